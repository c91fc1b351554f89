/*
 * Lists learning resources as a vertical list and opens the tapped one's link in the in-app web
 * view activity under the same page title. The list is hard-coded and chosen once in init from the
 * stored school type, primary or middle school. The same list instance backs both the adapter and
 * onItemClick, so a row position maps straight to its bean. Page start and end are reported to the
 * analytics agent in onResume and onPause.
 */
package com.braritor.xxt.clazz.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.web.CommonWebViewProgressActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习园地
 */
public class StudyParkActivity extends BaseActivity implements ClickableAdapter.OnItemClickListener {


    @Bind(R.id.park_rv_type)
    RecyclerView mRvLeaning;

    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIvBack;

    private List<CourseBean> mCourseList;

    /**
     * 开启StudyParkActivity
     * @param context
     */
    public static void startActivity(Context context){
        Intent i = new Intent(context,StudyParkActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name so the analytics agent can
        // time each visit; changing one name without the other breaks the pairing.
        MobclickAgent.onPageStart("学习园地");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("学习园地");

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_study_park;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTvTitle.setText("学习园地");
        mIvBack.setVisibility(View.VISIBLE);
        // The list must be built before the adapter is created, since the adapter keeps this same
        // reference; a false flag from school info selects the middle-school list.
        if (isPrimarySchool()) {
            mCourseList = getPrimarySchoolCourseList();
        } else {
            mCourseList = getMiddleSchoolCourseList();
        }
        CourseAdapter adapter = new CourseAdapter(this, mCourseList);
        adapter.setOnItemClickListener(this);

        mRvLeaning.setLayoutManager(new LinearLayoutManager(this));
        mRvLeaning.setAdapter(adapter);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter built over mCourseList, so it indexes the same list the
        // row was bound from. The title passed is the page title, not the course subject.
        String url = mCourseList.get(position).getUrl();
        CommonWebViewProgressActivity.startActivity(StudyParkActivity.this, "学习园地", url);
    }
    /**
     * 是否是小学
     */
    private boolean isPrimarySchool() {
        // Reads the flag from SchoolInfoManager; init calls this once to pick the list.
        return SchoolInfoManager.getInstance(this).getIsPrimarySch();
    }

    private List<CourseBean> getPrimarySchoolCourseList() {
        // Builds six entries. Each CourseBean takes a drawable id, subject, description and link,
        // and insertion order is the display order.
        List<CourseBean> courseList = new ArrayList<>();
        CourseBean courseBean1 = new CourseBean(R.drawable.park_child_literature, "儿童文学", "文学殿堂，相伴成长；精彩的内容、倾听成长的声音，为当代儿童少年打造文学盛宴", "http://m.tom61.com/index.php?bclassid=33");
        CourseBean courseBean2 = new CourseBean(R.drawable.park_classic, "国学经典","读懂经典，孩子会形成博览群书的习惯。诵读经典，孩子能主动找书读！国学让我们视野开阔，智慧流溢。","http://m.tom61.com/list.php?classid=393");
        CourseBean courseBean3 = new CourseBean(R.drawable.park_ebook, "小学电子课本", "电子课本以活跃的图音文，多角度、多维度地呈现教材内容，方便学生理解和掌握教材知识",
                "http://m.tom61.com/index.php?bclassid=585");
        CourseBean courseBean4 = new CourseBean(R.drawable.park_lac_why, "十万个为什么", "新中国几代青少年的科学启蒙读物，在传播知识、普及科学方面发挥了积极的作用。", "http://m.tom61.com/index.php?bclassid=685");
        CourseBean courseBean5 = new CourseBean(R.drawable.park_course, "微课堂", "孩子的移动课堂，随时随地学习", "http://wkt.96yx.com");
        CourseBean courseBean6 = new CourseBean(R.drawable.park_library, "图书馆", "移动图书馆，用零碎的时间丰富自己的视野，给你一个能装进口袋的图书世界", "http://kids.chineseall.cn/");
        courseList.add(courseBean1);
        courseList.add(courseBean2);
        courseList.add(courseBean3);
        courseList.add(courseBean4);
        courseList.add(courseBean5);
        courseList.add(courseBean6);
        return courseList;
    }

    /**
     * 获取中学学习园地list
     */
    public List<CourseBean> getMiddleSchoolCourseList() {
        // Builds five entries in display order; the library entry repeats the primary list's text
        // and link with a different drawable.
        List<CourseBean> courseList = new ArrayList<>();
        CourseBean courseBean1 = new CourseBean(R.drawable.park_mid_bookroom, "最美书房", "中外文学名著在线阅读系统", "http://www.xiexingcun.net/");
        CourseBean courseBean2 = new CourseBean(R.drawable.park_mid_toolbook, "语文工具书大全", "阅读写作、文言文手册、在线学习、字典词典都在工具书大全", "http://ch.eywedu.com/");
        CourseBean courseBean3 = new CourseBean(R.drawable.park_mid_physics, "物理自诊断学习系统", "不管在什么地方，都可以拿出手机来学习物理。别人在刷微信，你却在刷知识点。这是物理自诊断学习系统希望能够帮你的", "http://x.gaozhongwuli.com/#rd");
        CourseBean courseBean4 = new CourseBean(R.drawable.park_mid_library, "图书馆", "移动图书馆，用零碎的时间丰富自己的视野，给你一个能装进口袋的图书世界", "http://kids.chineseall.cn/");
        CourseBean courseBean5 = new CourseBean(R.drawable.park_mid_dic, "百度词典", "汉语字词成语-权威在线词典", "http://dict.baidu.com/#rd");
        courseList.add(courseBean1);
        courseList.add(courseBean2);
        courseList.add(courseBean3);
        courseList.add(courseBean4);
        courseList.add(courseBean5);
        return courseList;
    }
}
