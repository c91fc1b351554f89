/*
 * Shows one exam result as a four-bar comparison and a score trend as a line chart, using a
 * ScoreChartBean passed in through the launching Intent. startActivity puts the bean under
 * KEY_SCORE_CHART, and init reads it back after calling the base class's init. init then fills the
 * bar chart, the line chart and the two caption labels; a missing bean only raises a toast and
 * leaves the charts empty. Colours are kept as resource ids until generateColors or getColorById
 * resolve them through the activity's resources.
 */
package com.braritor.xxt.mine.score.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.chartlibrary.BarChart;
import com.braritor.chartlibrary.BarData;
import com.braritor.chartlibrary.BarDataSet;
import com.braritor.chartlibrary.BarEntry;
import com.braritor.chartlibrary.BarLineChartBase;
import com.braritor.chartlibrary.Entry;
import com.braritor.chartlibrary.LineChart;
import com.braritor.chartlibrary.LineData;
import com.braritor.chartlibrary.LineDataSet;
import com.braritor.chartlibrary.MyMarkerView;
import com.braritor.chartlibrary.XLabels;
import com.braritor.chartlibrary.YLabels;
import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.mine.common.MathHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 成绩图表活动类
 */
@Deprecated
public class ScoreChartActivity extends BaseActivity {

    /**
     * The view binder sets these fields during bind, so they are non-null only once binding has
     * run; they are package-private so that the binder can assign them.
     */
    @Bind(R.id.details_bc_score)
    BarChart mBcScore;
    @Bind(R.id.details_lc_trend)
    LineChart mLcTrend;
    @Bind(R.id.details_tv_score)
    TextView mTvExamName;
    @Bind(R.id.details_tv_trend)
    TextView mTvSubjectName;

    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;
    private static final String KEY_SCORE_CHART = "score_chart";
    /**
     * The line and the unmarked circles share one colour resource, so only the marked point stands
     * out against the line.
     */
    private static final int LINE_COLOR_ID = R.color.orange_line_chart_node;
    private static final int NOTE_NORMAL_COLOR_ID = R.color.orange_line_chart_node;
    private static final int NOTE_MARK_COLOR_ID = R.color.blue_line_chart_node;


    /**
     * The bean travels as a Serializable extra, so every object it holds must be serializable as
     * well.
     */
    @Deprecated
    public static void startActivity(Context context, ScoreChartBean bean) {
        Intent intent = new Intent(context, ScoreChartActivity.class);
        intent.putExtra(KEY_SCORE_CHART, bean);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_score_chart;
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        // finish closes this screen and returns to whatever started it.
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTvTitle.setText("学习成绩");
        mIbBack.setVisibility(View.VISIBLE);
        ScoreChartBean bean = (ScoreChartBean) getIntent()
                .getSerializableExtra(KEY_SCORE_CHART);
        // The bean is null when the activity is started without the extra under KEY_SCORE_CHART.
        if (null != bean) {
            initBarChart(bean.getHighestScore(), bean.getLowestScore(), bean.getAverageScore(), bean
                            .getMyScore()
            );
            initLineChart(bean.getTrendScoreList(), bean.getMarkPosition());
            initTextView(bean.getExamName(), bean.getSubjectName());
        } else {
            showToast("数据非法");
        }
    }

    /**
     * Captions are built by appending a fixed suffix, so a null name shows as the text null.
     */
    private void initTextView(String examName, String subjectName) {
        mTvExamName.setText(examName + "成绩:");
        mTvSubjectName.setText(subjectName + "成绩综合趋势:");
    }

    /**
     * 初始化柱状图
     *
     * @param highestScore 最高分
     * @param lowestScore  最低分
     * @param averageScore 平均分
     * @param myScore      我的分数
     */
    private void initBarChart(String highestScore, String lowestScore, String averageScore, String myScore) {

        mBcScore.setDescription("");
        mBcScore.setDrawYValues(true);
        mBcScore.setMaxVisibleValueCount(60);
        mBcScore.set3DEnabled(false);
        mBcScore.setPinchZoom(false);
        mBcScore.setValueTextSize(20.f);
        mBcScore.setDrawBarShadow(false);
        mBcScore.setDrawVerticalGrid(false);
        mBcScore.setDrawHorizontalGrid(false);
        mBcScore.setDrawGridBackground(false);

        XLabels xl = mBcScore.getXLabels();
        xl.setPosition(XLabels.XLabelPosition.BOTTOM);
        xl.setCenterXLabelText(true);
        xl.setTextSize(30);
        xl.setSpaceBetweenLabels(0);

        YLabels yl = mBcScore.getYLabels();
        yl.setLabelCount(10);
        yl.setPosition(YLabels.YLabelPosition.LEFT);
        mBcScore.setDrawYLabels(true);

        mBcScore.setDrawLegend(false);

        mBcScore.animateY(2500);
        // 最高分
        float fHighestScore = MathHelper.round(highestScore);
        // 最低分
        float fLowestScore = MathHelper.round(lowestScore);
        // 我的成绩
        float fMyScore = MathHelper.round(myScore);
        // 平均分
        float fAverageScore = MathHelper.round(averageScore);
        //  准备数据,即柱子的值
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>(4);
        //  准备数据,即x轴的标签
        ArrayList<String> xVals = new ArrayList<>();
        //  柱子的颜色
        ArrayList<Integer> barchartColorsId = new ArrayList<>();
        //  添加最低分
        int position = 0;
        // Bars are laid out as lowest, then the smaller of my score and the average, then the
        // larger of the two, then highest. yVals1, xVals and barchartColorsId grow in step, so
        // index i of each list describes the same bar; the scores were turned into floats by
        // MathHelper.round above.
        yVals1.add(new BarEntry(fLowestScore, position++));
        xVals.add("最低分");
        barchartColorsId.add(R.color.orange_lowest_score);
        //  添加我的分数和平均分,较小者在前
        if (fAverageScore > fMyScore) {
            // Example: an average of 80 and my score of 75 give lowest, my score, average, highest
            // at x positions 0 to 3; when the two are equal, the else branch puts the average
            // first.
            yVals1.add(new BarEntry(fMyScore, position++));
            xVals.add("我的分数");
            barchartColorsId.add(R.color.blue_bar_chart_my_score);
            yVals1.add(new BarEntry(fAverageScore, position++));
            xVals.add("平均分");
            barchartColorsId.add(R.color.orange_average);
        } else {
            yVals1.add(new BarEntry(fAverageScore, position++));
            xVals.add("平均分");
            barchartColorsId.add(R.color.orange_average);
            yVals1.add(new BarEntry(fMyScore, position++));
            xVals.add("我的分数");
            barchartColorsId.add(R.color.blue_bar_chart_my_score);
        }

        //  添加最高分
        yVals1.add(new BarEntry(fHighestScore, position));
        xVals.add("最高分");
        barchartColorsId.add(R.color.orange_highest);

        BarDataSet set1;
        // create a dataset and give it a type
        set1 = new BarDataSet(yVals1, "Data Set");
        // generateColors keeps list order, so each bar gets the colour added alongside its entry.
        set1.setColors(generateColors(barchartColorsId));
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);

        mBcScore.setData(data);
        mBcScore.invalidate();
    }

    /**
     * 颜色 Id 转换为 color
     *
     * @return 颜色列表
     */
    private ArrayList<Integer> generateColors(ArrayList<Integer> barchartColorsId) {
        // Maps each colour resource id to its colour value in the same order, so the result is
        // exactly as long as the input.
        ArrayList<Integer> colors = new ArrayList<>();
        for (int colorId : barchartColorsId) {
            colors.add(getColorById(colorId));
        }
        return colors;
    }

    /**
     * 初始化折线图
     *
     * @param trendScoreList 折线图数据
     * @param markPosition   标注数据的位置
     */
    private void initLineChart(List<Float> trendScoreList, int markPosition) {
        // Styling is applied first, then the data and the per-point circle colours are attached.
        initLineChartView();
        setDataIntoLineChartView(trendScoreList, markPosition);
    }

    /**
     * 设置数据到折线图当中
     *
     * @param trendScoreList 折线图数据
     * @param markPosition   标注数据的位置
     */
    private void setDataIntoLineChartView(List<Float> trendScoreList, int markPosition) {
        // One colour per point, with the marked index in the mark colour; setLineChartData hands
        // this list to the data set's circles.
        ArrayList<Integer> color = generateNoteColors(trendScoreList.size(), markPosition);
        setLineChartData(trendScoreList, color);
    }

    /**
     * 初始化折线图视图
     */
    private void initLineChartView() {
        mLcTrend.setUnit("");
        mLcTrend.setDescription("");
        mLcTrend.setDrawUnitsInChart(true);
        mLcTrend.setStartAtZero(false);

        mLcTrend.setDrawYValues(false);
        mLcTrend.setBackgroundColor(getColorById(R.color.white));
        mLcTrend.setDrawBorder(true);
        mLcTrend.setDrawVerticalGrid(true);
        mLcTrend.setDrawGridBackground(false);
        mLcTrend.setGridWidth(1.25f);
        mLcTrend.setBorderPositions(new BarLineChartBase.BorderPosition[]{
                BarLineChartBase.BorderPosition.BOTTOM});

        // This replaces the empty description set at the top of this method, so the chart shows
        // this text.
        mLcTrend.setDescription("Time");
        mLcTrend.setDescriptionTextSize(15);

        mLcTrend.setHighlightEnabled(true);
        mLcTrend.setTouchEnabled(true);
        mLcTrend.setDragEnabled(true);
        mLcTrend.setScaleEnabled(true);
        mLcTrend.setPinchZoom(false);

        MyMarkerView mv = new MyMarkerView(this);

        // set the marker to the chart
        mLcTrend.setMarkerView(mv);

        XLabels xLabels = mLcTrend.getXLabels();
        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
        xLabels.setSpaceBetweenLabels(0);
        xLabels.setTextSize(20);
        mLcTrend.animateX(2500);
        mLcTrend.setHighlightIndicatorEnabled(false);
    }

    /**
     * 设置 LineChart 的数据
     */
    private void setLineChartData(List<Float> scoreList, ArrayList<Integer> colors) {
        // X labels are generated from the number of entries, so there is one label per score.
        ArrayList<Entry> yVals = generateYValues(scoreList);
        ArrayList<String> xVals = generateXValues(yVals.size());
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "成绩趋势");
        set1.setColor(getColorById(LINE_COLOR_ID));
        // colors is expected to hold one entry per point, as built by generateNoteColors.
        set1.setCircleColors(colors);
        set1.setLineWidth(3f);
        set1.setCircleSize(5.f);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setFillAlpha(65);
        set1.setFillColor(Color.rgb(244, 117, 117));
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        // set data
        mLcTrend.setData(data);
    }

    /**
     * 生成 X 轴坐标
     *
     * @param size 数据长度
     * @return 横坐标的数据( "1" "2" ...)
     */
    private ArrayList<String> generateXValues(int size) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            // Labels are 1-based: a size of 3 gives "1", "2", "3", while the matching entries use
            // x indices 0 to 2.
            xVals.add((i + 1) + "");
        }
        return xVals;
    }

    /**
     * 生成 Y 轴数据
     *
     * @param data 已知的数据
     * @return 生成的Y轴数据
     */
    private ArrayList<Entry> generateYValues(List<Float> data) {
        ArrayList<Entry> scoreNumberList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            // Each score becomes an entry whose x index is its list position, matching the labels
            // from generateXValues.
            scoreNumberList.add(new Entry(data.get(i), i));
        }
        return scoreNumberList;
    }

    /**
     * 生成点的颜色
     *
     * @param size     数据长度
     * @param position 标注数据的位置
     * @return 对应节点的颜色
     */
    public ArrayList<Integer> generateNoteColors(int size, int position) {
        // Example: size 5 and position 2 give normal, normal, mark, normal, normal. The list has
        // exactly size entries only when position is between 0 and size minus 1; outside that
        // range it still holds one mark colour, and its length differs from size.
        ArrayList<Integer> color = new ArrayList<>();
        int normalColor = getColorById(NOTE_NORMAL_COLOR_ID);
        int markColor = getColorById(NOTE_MARK_COLOR_ID);
        for (int i = 0; i < position; i++) {
            color.add(normalColor);
        }
        color.add(markColor);
        for (int i = position + 1; i < size; i++) {
            color.add(normalColor);
        }
        return color;
    }

    /**
     * 根据 id 获取颜色
     *
     * @param colorId 颜色资源 id
     * @return 颜色值
     */
    public int getColorById(int colorId) {
        // Resources.getColor throws Resources.NotFoundException when the id does not exist.
        return getResources().getColor(colorId);
    }
}
