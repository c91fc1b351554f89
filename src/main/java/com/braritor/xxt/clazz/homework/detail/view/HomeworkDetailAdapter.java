/*
 * Shows homework in a RecyclerView in one of two modes, fixed at construction: a plain list of
 * submitted homework, or a detail page that puts header rows (teacher counters or the assignment's
 * requirements, the student's own homework, a new-message bar) above the submissions. Item counts,
 * view types and data indexes are all worked out from the same flags and optional data, so
 * getItemCount, getItemViewType and onBindViewHolder must shift positions the same way. Clicks,
 * long clicks and seek-bar drags from every row, and from the nested voice and discuss adapters,
 * come back here and are passed to one HomeworkDetailListener. Views and indexes travel with them
 * as view tags. The adapter also remembers which homework and voice were last played, so a row
 * rebound after scrolling can get its playing state back.
 */
package com.braritor.xxt.clazz.homework.detail.view;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.common.HomeworkBean;
import com.braritor.xxt.clazz.homework.common.HomeworkFileBean;
import com.braritor.xxt.clazz.homework.common.HomeworkImageAdapter;
import com.braritor.xxt.clazz.homework.common.HomeworkVoiceBean;
import com.braritor.xxt.clazz.homework.common.HwTimeUtil;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkDetailBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowBean;
import com.braritor.xxt.clazz.homework.detail.bean.HomeworkShowNewMsgBean;
import com.braritor.xxt.clazz.parentcircle.common.view.ExpandableTextView;
import com.braritor.xxt.clazz.parentcircle.common.view.PCommonViewHolder;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.image.CommonImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 作业详情列表的适配器
 */
public class HomeworkDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, HomeworkDiscussAdapter.OnItemClickListener, View.OnLongClickListener, HwDetailVoiceAdapter.VoiceListener {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. Submission rows use single, top, normal or bottom, chosen by where the row
     * sits in the submission data.
     */
    private static final int TYPE_COUNTER = 1;
    private static final int TYPE_DEMAND = 2;
    private static final int TYPE_MY_HOMEWORK = 3;
    private static final int TYPE_NEW_MSG = 4;
    private static final int TYPE_SINGLE_HOMEWORK = 5;
    private static final int TYPE_TOP_HOMEWORK = 6;
    private static final int TYPE_NORMAL_HOMEWORK = 7;
    private static final int TYPE_BOTTOM_HOMEWORK = 8;
    private static final int TYPE_NO_DATA = 9;
    /**
     * Negative homework indexes that never clash with a data index (always 0 or more): -1 marks
     * the student's own homework row and -2 the voice attached to the assignment requirements.
     */
    public static final int INDEX_MINE_VOICE = -1;
    public static final int INDEX_DEMAND_VOICE = -2;

    /**
     * Optional data set by the owner. A null or empty new-message list means no new-message row,
     * and a null mMyHomework means no "my homework" row on the student page.
     */
    private List<HomeworkShowNewMsgBean> mHomeworkShowNewMsg;
    private List<HomeworkShowBean> mHomeworkShowData;
    private HomeworkBean mHomeworkDemand;
    private HomeworkDetailBean mMyHomework;
    /**
     * Receives every user action from this adapter. While it is null, clicks, long clicks and
     * drags are ignored.
     */
    private HomeworkDetailListener mListener;
    /**
     * Homework index and voice index of the voice the user last started or dragged. showDetail
     * compares them with each row's index so a rebound row can restore its playing state. They
     * start at the demand/mine sentinels, so at first no submission row (index 0 or more) matches.
     */
    private int mCurrentHomeWorkIndex = INDEX_DEMAND_VOICE;
    private int mCurrentVoiceIndex = INDEX_MINE_VOICE;

    /**
     * True only when built with the two-argument constructor (detail page). False gives the plain
     * submission list.
     */
    private boolean mIsHomeworkDetail;
    private boolean mIsTeacher;

    /**
     * Maps each submission data index to the HomeworkViewHolder currently bound to it, so
     * notifyDiscussDataChanged can refresh one row's discussion without rebinding it.
     */
    private SparseArrayCompat<HomeworkViewHolder> mHomeworkHolders;

    /**
     * List mode: no demand bean, and mIsTeacher stays false, so no header rows are ever counted.
     */
    public HomeworkDetailAdapter() {
        mIsHomeworkDetail = false;
        mHomeworkHolders = new SparseArrayCompat<>();
    }

    /**
     * Detail mode for an assignment. isTeacher picks the counter row plus demand row, or the
     * demand row plus optional "my homework" row, as the header.
     */
    public HomeworkDetailAdapter(HomeworkBean homeworkDemand, boolean isTeacher) {
        this.mHomeworkDemand = homeworkDemand;
        this.mIsTeacher = isTeacher;
        this.mIsHomeworkDetail = true;
        mHomeworkHolders = new SparseArrayCompat<>();
    }

    /**
     * These setters only store the reference and do not notify RecyclerView, so the caller must
     * refresh the adapter after changing data.
     */
    public void setHomeworkShowData(List<HomeworkShowBean> mHomeworkShowData) {
        this.mHomeworkShowData = mHomeworkShowData;
    }

    public void setMyHomework(HomeworkDetailBean myHomework) {
        this.mMyHomework = myHomework;
    }

    public void setHomeworkShowNewMsg(List<HomeworkShowNewMsgBean> homeworkShowNewMsg) {
        this.mHomeworkShowNewMsg = homeworkShowNewMsg;
    }

    public void setHomeworkDetailListener(HomeworkDetailListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Callbacks for the owning screen. contentPosition/detailPosition is a submission data index
     * or one of the negative INDEX_ constants. voicePosition is the voice's index inside that
     * item: 0 for the demand voice, -1 for the teacher's voice on a submission.
     */
    public interface HomeworkDetailListener {

        void clickCorrected();

        void clickFinished();

        void clickUnfinished();

        void clickNotCorrected();

        void clickNewMsg();

        void clickTeaVoice(int contentPosition, View ivTeaVoice);

        void clickLongVoice(TextView tvCurrentTime, TextView tvTotalTime, ImageView ivPlay,
                            SeekBar sbProgress, int contentPosition, int voicePosition);

        void updateTeaVoiceView(View view);

        void clickModifyComment(int contentPosition);

        void clickStuRanking();

        void clickDiscuss(View ivDiscuss, int detailPosition);

        void longVoiceProgressChanged(TextView tvCurrentTime, TextView tvTotalTime,
                                      ImageView ivPlay, SeekBar sbProgress, int contentPosition, int voicePosition, int progress);

        void longClickDemandContent(String textDemandContent);

        void updateStuVoiceView(TextView tvCurrentTime, TextView tvTotalTime,
                                ImageView ivPlay, SeekBar sbProgress);

        void clickDiscussComment(int detailPosition, int commentPosition);

        void longClickDiscussComment(int detailPosition, int commentPosition);
    }

    /**
     * Counts submission rows plus header rows. Example: a student page with my homework, new
     * messages and 3 submissions gives 3 + 1 + 1 + 1 = 6. A teacher page with no submissions and
     * no messages gives 2.
     */
    @Override
    public int getItemCount() {

        int itemCount = 0;

        // When there are no submissions, list mode still shows one no-data row. Detail mode shows
        // only its header rows.
        if (Check.isEmpty(this.mHomeworkShowData)) {
            if (!this.mIsHomeworkDetail)
                itemCount = 1;
        } else
            itemCount = this.mHomeworkShowData.size();

        int countOfNewMsg = Check.isEmpty(this.mHomeworkShowNewMsg) ? 0 : 1;

        // Teachers get two fixed header rows, counter and demand. Students get the demand row plus
        // the optional my-homework row. Either may add one new-message row, however many messages
        // there are.
        if (this.mIsTeacher) {
            if (this.mIsHomeworkDetail) {
                itemCount += 2;
                itemCount += countOfNewMsg;//新消息item(如果有)
            }
        } else {
            if (this.mIsHomeworkDetail) {
                itemCount += (this.mMyHomework == null ? 0 : 1);//我的作业item(如果有)
                itemCount++;//作业要求item
                itemCount += countOfNewMsg;//新消息item(如果有)
            }
        }

        return itemCount;
    }

    /**
     * Peels the header rows off the front in a fixed order (counter/demand, then demand/my
     * homework, then new message) and classifies what is left as a submission. Example for the
     * 6-row student page above: 0 demand, 1 my homework, 2 new message, 3 top, 4 normal, 5 bottom.
     */
    @Override
    public int getItemViewType(int position) {

        if (!this.mIsHomeworkDetail) {//作业展示列表
            // In list mode an empty list has exactly one row (see getItemCount), so TYPE_NO_DATA
            // is returned for it.
            return Check.isEmpty(this.mHomeworkShowData) ? TYPE_NO_DATA : this.getHomeworkDetailViewType(position);
        }

        //作业详情列表
        if (position == 0)//老师作业计数/学生作业要求
            return this.mIsTeacher ? TYPE_COUNTER : TYPE_DEMAND;

        // Position with the first header removed. It is decremented once for each further header
        // that is present, so it ends up as the index into mHomeworkShowData.
        int homeworkPosition = position - 1;
        if (this.mIsTeacher) {
            if (position == 1)//作业要求
                return TYPE_DEMAND;
            homeworkPosition--;
        } else if (this.mMyHomework != null) {
            if (position == 1)//我的作业
                return TYPE_MY_HOMEWORK;
            homeworkPosition--;
        }
        if (!Check.isEmpty(this.mHomeworkShowNewMsg) && this.mIsHomeworkDetail) {//新消息
            if (homeworkPosition == 0)
                return TYPE_NEW_MSG;
            homeworkPosition--;
        }

        return this.getHomeworkDetailViewType(homeworkPosition);//其他作业详情
    }

    /**
     * Chooses the layout variant by where the submission sits in the data. One item is always
     * single; otherwise the first is top, the last is bottom and the rest are normal. With 2
     * items, 0 is top and 1 is bottom.
     */
    private int getHomeworkDetailViewType(int position) {

        if (this.mHomeworkShowData.size() == 1)
            return TYPE_SINGLE_HOMEWORK;
        if (position == 0)
            return TYPE_TOP_HOMEWORK;
        if (position == this.mHomeworkShowData.size() - 1)
            return TYPE_BOTTOM_HOMEWORK;

        return TYPE_NORMAL_HOMEWORK;
    }

    /**
     * Inflates a layout per view type and wires the nested adapters' listeners once per holder.
     * Per-item data and tags are set later in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder result = null;

        switch (viewType) {
            case TYPE_COUNTER: {
                View itemView = inflater.inflate(R.layout.item_homework_detail_counter, parent, false);
                result = new TeaCounterViewHolder(itemView);
                break;
            }
            case TYPE_DEMAND: {
                View itemView = inflater.inflate(R.layout.item_homework_detail_demand, parent, false);
                result = new DemandViewHolder(itemView);
                break;
            }
            // The student's own homework uses the single layout, with its discussion area hidden
            // and a fixed title. Its discussAdapter never gets a click listener because there is
            // no discussion to click.
            case TYPE_MY_HOMEWORK: {
                View itemView = inflater.inflate(R.layout.item_homework_detail_single, parent, false);
                HomeworkViewHolder viewHolder = new HomeworkViewHolder(itemView, this.mIsHomeworkDetail);
                // In detail mode the holder constructor has already inflated the discuss stub, so
                // this hides the inflated discussion area.
                viewHolder.vsDiscuss.setVisibility(View.GONE);
                viewHolder.voiceAdapter.setListener(this);
                TextView textTitle = (TextView) itemView.findViewById(R.id.homework_detail_single_tv_title);
                textTitle.setText("我的作业");
                result = viewHolder;
                break;
            }
            case TYPE_NEW_MSG: {
                View itemView = inflater.inflate(R.layout.item_parent_circle_rv_new_msg, parent, false);
                result = new NewMsgViewHolder(itemView);
                break;
            }
            // The title view inside the single and top layouts is only shown on the detail page.
            case TYPE_SINGLE_HOMEWORK: {
                result = this.onCreateHomeworkViewHolder(parent, inflater, R.layout.item_homework_detail_single);
                if (!this.mIsHomeworkDetail)
                    result.itemView.findViewById(R.id.homework_detail_single_tv_title).setVisibility(View.GONE);
                break;
            }
            case TYPE_TOP_HOMEWORK: {
                result = this.onCreateHomeworkViewHolder(parent, inflater, R.layout.item_homework_detail_top);
                if (!this.mIsHomeworkDetail)
                    result.itemView.findViewById(R.id.homework_detail_top_tv_title).setVisibility(View.GONE);
                break;
            }
            case TYPE_NORMAL_HOMEWORK:
                result = this.onCreateHomeworkViewHolder(parent, inflater, R.layout.item_homework_detail_normal);
                break;
            case TYPE_BOTTOM_HOMEWORK:
                result = this.onCreateHomeworkViewHolder(parent, inflater, R.layout.item_homework_detail_bottom);
                break;
            case TYPE_NO_DATA: {
                View itemView = inflater.inflate(R.layout.part_nodata, parent, false);
                result = new NoDataViewHolder(itemView);
                break;
            }
        }

        return result;
    }

    /**
     * Shared creation for submission rows. The discuss adapter exists only in detail mode (see
     * HomeworkViewHolder), so its listener is set only then.
     */
    private HomeworkViewHolder onCreateHomeworkViewHolder(ViewGroup parent, LayoutInflater inflater, int resId) {

        View itemView = inflater.inflate(resId, parent, false);
        HomeworkViewHolder viewHolder = new HomeworkViewHolder(itemView, this.mIsHomeworkDetail);
        viewHolder.voiceAdapter.setListener(this);
        if (this.mIsHomeworkDetail)
            viewHolder.discussAdapter.setOnItemClickListener(this);
        return viewHolder;
    }

    /**
     * Binds by recomputing the view type for the position. The index arithmetic below must mirror
     * getItemViewType and getItemCount.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (this.getItemViewType(position)) {
            case TYPE_COUNTER: {
                TeaCounterViewHolder counterViewHolder = (TeaCounterViewHolder) holder;
                // Fills the four counters and makes each counter area clickable. onClick tells
                // them apart by view id.
                counterViewHolder.tvUncorrected.setText(this.mHomeworkDemand.getUnMarkedCount());//未批改数量
                counterViewHolder.tvCorrected.setText(this.mHomeworkDemand.getMarkedCount());//已批改数量
                counterViewHolder.tvFinished.setText(this.mHomeworkDemand.getCountOfSubmitStudent());//已完成数量
                counterViewHolder.tvUnfinished.setText(this.mHomeworkDemand.getCountOfUnsubmitted());//未完成数量

                counterViewHolder.llUncorrected.setOnClickListener(this);
                counterViewHolder.llCorrected.setOnClickListener(this);
                counterViewHolder.llFinished.setOnClickListener(this);
                counterViewHolder.llUnfinished.setOnClickListener(this);
                break;
            }
            case TYPE_DEMAND: {
                DemandViewHolder demandViewHolder = (DemandViewHolder) holder;
                //发布时间
                if (!Check.isEmpty(this.mHomeworkDemand.getCreateTime()))
                    demandViewHolder.tvTime.setText(HwTimeUtil.formatHwDemandDate(this.mHomeworkDemand.getCreateTime()));
                //作业内容
                demandViewHolder.etvContentText.setText(this.mHomeworkDemand.getContent());
                demandViewHolder.tvContent.setOnLongClickListener(this);
                //完成要求
                demandViewHolder.tvLimit.setText(HomeworkBean.LIMIT[Integer.valueOf(this.mHomeworkDemand.getRequirements())]);
                //录音
                if (this.mHomeworkDemand.getVoiceUrls() != null) {
                    demandViewHolder.llVoice.setVisibility(View.VISIBLE);
                    demandViewHolder.llVoice.setOnClickListener(this);
                    // The total time is written only for a positive duration; the current time
                    // always starts at zero.
                    if (this.mHomeworkDemand.getVoiceUrls().getTime() > 0) {
                        demandViewHolder.tvVoiceTotalTime.setText(HwTimeUtil.formatLongTime(demandViewHolder.itemView.getContext(), this.mHomeworkDemand.getVoiceUrls().getTime()));
                    }
                    demandViewHolder.tvVoiceCurrentTime.setText(HwTimeUtil.formatLongTime(demandViewHolder.itemView.getContext(), 0));
                    //语音播放
                    demandViewHolder.ivPlayVoice.setTag(R.id.tag_tv_total_time, demandViewHolder.tvVoiceTotalTime);
                    demandViewHolder.ivPlayVoice.setTag(R.id.tag_tv_current_time, demandViewHolder.tvVoiceCurrentTime);
                    demandViewHolder.ivPlayVoice.setTag(R.id.tag_sb_progress, demandViewHolder.sbVoiceProgress);
                    demandViewHolder.ivPlayVoice.setTag(R.id.tag_homework_position, INDEX_DEMAND_VOICE);
                    demandViewHolder.ivPlayVoice.setTag(R.id.tag_position, 0);
                    demandViewHolder.ivPlayVoice.setOnClickListener(this);
                    //语音进度条
                    demandViewHolder.sbVoiceProgress.setTag(R.id.tag_homework_position, INDEX_DEMAND_VOICE);
                    demandViewHolder.sbVoiceProgress.setTag(R.id.tag_position, 0);
                    demandViewHolder.sbVoiceProgress.setTag(R.id.tag_tv_current_time, demandViewHolder.tvVoiceCurrentTime);
                    demandViewHolder.sbVoiceProgress.setTag(R.id.tag_tv_total_time, demandViewHolder.tvVoiceTotalTime);
                    demandViewHolder.sbVoiceProgress.setTag(R.id.tag_iv_play, demandViewHolder.ivPlayVoice);
                    demandViewHolder.sbVoiceProgress.setOnSeekBarChangeListener(this);
                }

                //图片
                List<HomeworkFileBean> demandFiles = this.mHomeworkDemand.getPhotoUrls();
                if (!Check.isEmpty(demandFiles)) {
                    demandViewHolder.rvImages.setVisibility(View.VISIBLE);
                    demandViewHolder.adapter.setImages(demandFiles);
                    demandViewHolder.adapter.notifyDataSetChanged();
                }
                break;
            }
            case TYPE_MY_HOMEWORK: {
                HomeworkViewHolder myHomeworkHolder = (HomeworkViewHolder) holder;
                // The ranking label exists only on detail holders. It is shown here for the
                // student's own homework, joining time rank and total submitted with a slash, and
                // blanked if either the begin or end time is missing.
                myHomeworkHolder.tvStuRanking.setVisibility(View.VISIBLE);
                myHomeworkHolder.tvStuRanking.setOnClickListener(this);
                if (!Check.isEmpty(mMyHomework.getBeginTime()) && !Check.isEmpty(mMyHomework.getEndTime())) {
                    StringBuilder rankSb = new StringBuilder(mMyHomework.getTimeRank());
                    myHomeworkHolder.tvStuRanking.setText(rankSb.append("/").append(mMyHomework.getTotalSubmit()));
                } else {
                    //没有开始或结束时间
                    myHomeworkHolder.tvStuRanking.setText("");
                }
                // INDEX_MINE_VOICE (-1) stands in for the data index so voice state and tags for
                // this row never collide with a submission.
                this.showDetail(this.mMyHomework, myHomeworkHolder, INDEX_MINE_VOICE);
                break;
            }
            case TYPE_NEW_MSG: {
                // Only the container is wired. onClick forwards clicks on it to clickNewMsg.
                NewMsgViewHolder msgViewHolder = (NewMsgViewHolder) holder;
                msgViewHolder.mLlNewMsgContainer.setOnClickListener(this);
                break;
            }
            case TYPE_SINGLE_HOMEWORK:
            case TYPE_TOP_HOMEWORK:
            case TYPE_NORMAL_HOMEWORK:
            case TYPE_BOTTOM_HOMEWORK: {
                int index;
                HomeworkDetailBean bean;
                HomeworkViewHolder contentViewHolder = (HomeworkViewHolder) holder;

                // Turns the adapter position into a data index by removing the header rows.
                // Example: a student page with my homework and new messages, position 3 → 3 - 1 -
                // 1 - 1 = 0. A teacher page with new messages, position 4 → 4 - 2 - 1 = 1.
                if (this.mIsHomeworkDetail) {
                    int countOfNewMsg = Check.isEmpty(this.mHomeworkShowNewMsg) ? 0 : 1;
                    if (this.mIsTeacher)
                        index = position - 2 - countOfNewMsg;
                    else
                        index = position - 1 - countOfNewMsg - (this.mMyHomework == null ? 0 : 1);
                    HomeworkShowBean homeworkShow = this.mHomeworkShowData.get(index);
                    bean = homeworkShow.getHomeworkDetail();
                    // The discuss button carries the data index for clickDiscuss. The discuss
                    // adapter is told the same index so its comment callbacks report it back.
                    contentViewHolder.ivDiscuss.setTag(R.id.tag_homework_position, index);
                    contentViewHolder.ivDiscuss.setOnClickListener(this);
                    contentViewHolder.discussAdapter.setDetailPosition(index);
                    contentViewHolder.discussAdapter.setComments(homeworkShow.getHomeworkReplies());
                    contentViewHolder.discussAdapter.setPraises(homeworkShow.getHomeworkPraises());
                    contentViewHolder.discussAdapter.notifyDataSetChanged();
                    // The discussion list is hidden when there are neither replies nor praises.
                    if (Check.isEmpty(homeworkShow.getHomeworkReplies()) && Check.isEmpty(homeworkShow.getHomeworkPraises()))
                        contentViewHolder.rvDiscuss.setVisibility(View.GONE);
                    else
                        contentViewHolder.rvDiscuss.setVisibility(View.VISIBLE);
                } else {
                    // In list mode, position equals the data index. Rows there get the modify
                    // button instead of discussion.
                    index = position;
                    bean = this.mHomeworkShowData.get(index).getHomeworkDetail();
                    contentViewHolder.tvModify.setTag(R.id.tag_homework_position, index);
                    contentViewHolder.tvModify.setOnClickListener(this);
                }
                // A recycled holder may still be mapped under its previous index. Removing that
                // entry first keeps each holder registered under exactly one index, so
                // notifyDiscussDataChanged never updates a row that now shows other data.
                int cacheIndex = this.mHomeworkHolders.indexOfValue(contentViewHolder);
                if (cacheIndex >= 0)
                    this.mHomeworkHolders.removeAt(cacheIndex);
                this.mHomeworkHolders.put(index, contentViewHolder);
                this.showDetail(bean, contentViewHolder, index);
                break;
            }
        }
    }

    /**
     * Fills one homework row and tags its teacher-voice views with index. If index matches the
     * last played homework, the listener gets the teacher-voice view, and the voice adapter gets
     * the remembered voice index; other rows get -1.
     */
    private void showDetail(HomeworkDetailBean bean, HomeworkViewHolder holder, int index) {

        if (this.mCurrentHomeWorkIndex == index && this.mListener != null)
            this.mListener.updateTeaVoiceView(holder.ivTeaVoice);

        // The avatar URL is the app host prefix joined to the bean's relative picture path.
        CommonImageLoader.displayImage(AppConstant.HOST_URL + bean.getPicUrl(), holder.civAvatar,
                CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        holder.tvName.setText(bean.getStudentName());

        // Each optional part (text, pictures, student voices, teacher voice, comment, rating) is
        // shown or hidden explicitly. A recycled holder would otherwise keep the previous item's
        // visibility.
        if (Check.isEmpty(bean.getContent()))
            holder.tvContent.setVisibility(View.GONE);
        else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(bean.getContent());
        }
        List<HomeworkFileBean> files = bean.getStuPhotoUrls();

        if (!Check.isEmpty(files)) {
            holder.rvImages.setVisibility(View.VISIBLE);
            holder.imageAdapter.setImages(files);
            holder.imageAdapter.notifyDataSetChanged();
        } else
            holder.rvImages.setVisibility(View.GONE);

        List<HomeworkVoiceBean> voices = bean.getStuVoiceUrls();
        holder.rvStuVoices.setVisibility(Check.isEmpty(voices) ? View.GONE : View.VISIBLE);
        if (this.mCurrentHomeWorkIndex == index)
            holder.voiceAdapter.setCurrentVoiceIndex(this.mCurrentVoiceIndex);
        else
            holder.voiceAdapter.setCurrentVoiceIndex(-1);
        // The voice adapter gets the homework index so its callbacks (clickPlayStuVoice,
        // changeStuVoiceProgress, updateStuVoiceView) can report which row they come from.
        holder.voiceAdapter.setHomeworkIndex(index);
        holder.voiceAdapter.setVoices(voices);
        holder.voiceAdapter.notifyDataSetChanged();

        holder.ivExcellent.setVisibility(bean.getExcellent() == HomeworkDetailBean.EXCELLENT ? View.VISIBLE : View.GONE);

        if (bean.getTeaVoiceUrls() != null) {
            if (bean.getTeaVoiceUrls().getTime() > 0)
                holder.tvTeaVoice.setText(HwTimeUtil.formatShortTime(holder.itemView.getContext(), bean.getTeaVoiceUrls().getTime()));
            else
                holder.tvTeaVoice.setText("");
            // The teacher-voice icon's background is an AnimationDrawable. If it is still running,
            // it is rewound to its first frame and stopped, so a recycled view does not keep
            // animating for another item.
            AnimationDrawable voiceAnimation = (AnimationDrawable) holder.ivTeaVoice.getBackground();
            if (voiceAnimation.isRunning()) {
                voiceAnimation.selectDrawable(0);
                voiceAnimation.stop();
            }
            holder.llTeaVoice.setVisibility(View.VISIBLE);
            // Voice index -1 marks the teacher voice. onClick copies these tags into the current
            // homework/voice fields.
            holder.flTeaVoice.setTag(R.id.tag_homework_position, index);
            holder.flTeaVoice.setTag(R.id.tag_position, -1);
            holder.ivTeaVoice.setTag(R.id.tag_homework_position, index);
            holder.ivTeaVoice.setTag(R.id.tag_position, -1);
            holder.flTeaVoice.setTag(R.id.tag_iv_play, holder.ivTeaVoice);
            holder.flTeaVoice.setOnClickListener(this);
        } else
            holder.llTeaVoice.setVisibility(View.GONE);

        if (!Check.isEmpty(bean.getComment())) {
            holder.llComment.setVisibility(View.VISIBLE);
            holder.tvComment.setText(bean.getComment());
        } else
            holder.llComment.setVisibility(View.GONE);

        if (!Check.isEmpty(bean.getScore())) {
            holder.rbRating.setVisibility(View.VISIBLE);
            // The score string is scaled by 20 for the rating bar: "100" gives 5.0 and "60" gives
            // 3.0. A non-numeric score would make Float.valueOf throw.
            holder.rbRating.setRating(Float.valueOf(bean.getScore()) / 20);
        } else
            holder.rbRating.setVisibility(View.GONE);
    }

    /**
     * Dispatches by view id. The casts read tags set during binding, so every view wired here must
     * have been tagged first.
     */
    @Override
    public void onClick(View v) {

        if (this.mListener != null) {
            switch (v.getId()) {
                case R.id.item_homework_ll_corrected:
                    this.mListener.clickCorrected();
                    break;
                case R.id.item_homework_ll_finished:
                    this.mListener.clickFinished();
                    break;
                case R.id.item_homework_ll_unfinished:
                    this.mListener.clickUnfinished();
                    break;
                case R.id.item_homework_ll_uncorrected:
                    this.mListener.clickNotCorrected();
                    break;
                case R.id.parent_circle_ll_new_msg_go:
                    this.mListener.clickNewMsg();
                    break;
                case R.id.item_homework_show_tv_modify:
                    this.mListener.clickModifyComment((int) v.getTag(R.id.tag_homework_position));
                    break;
                case R.id.homework_detail_fl_tea_voice:
                    // Teacher-voice and long-voice clicks update the remembered playing item
                    // before notifying, so later rebinds of that row restore its state.
                    this.mCurrentHomeWorkIndex = (int) v.getTag(R.id.tag_homework_position);
                    this.mCurrentVoiceIndex = (int) v.getTag(R.id.tag_position);
                    this.mListener.clickTeaVoice(this.mCurrentHomeWorkIndex, (View) v.getTag(R.id.tag_iv_play));
                    break;
                case R.id.homework_voice_iv_play:
                    this.mCurrentHomeWorkIndex = (int) v.getTag(R.id.tag_homework_position);
                    this.mCurrentVoiceIndex = (int) v.getTag(R.id.tag_position);
                    this.mListener.clickLongVoice((TextView) v.getTag(R.id.tag_tv_current_time),
                            (TextView) v.getTag(R.id.tag_tv_total_time), (ImageView) v,
                            (SeekBar) v.getTag(R.id.tag_sb_progress), this.mCurrentHomeWorkIndex, this.mCurrentVoiceIndex);
                    break;
                case R.id.item_homework_show_tv_ranking:
                    this.mListener.clickStuRanking();
                    break;
                case R.id.item_homework_show_iv_liked:
                    this.mListener.clickDiscuss(v, (int) v.getTag(R.id.tag_homework_position));
                    break;
            }
        }
    }

    /**
     * Comment callbacks from the nested discuss adapter, forwarded with the data index set in
     * onBindViewHolder.
     */
    @Override
    public void onCommentClick(int detailPosition, int commentPosition) {

        if (this.mListener != null)
            this.mListener.clickDiscussComment(detailPosition, commentPosition);
    }

    @Override
    public void onCommentLongClick(int detailPosition, int commentPosition) {

        if (this.mListener != null)
            this.mListener.longClickDiscussComment(detailPosition, commentPosition);
    }

    /**
     * Refreshes one submission's discussion in place. If no holder is currently mapped to
     * detailPosition (row off-screen), nothing is done and the next bind reads the new data.
     * mHomeworkShowData must hold that index.
     */
    public void notifyDiscussDataChanged(int detailPosition) {

        HomeworkViewHolder viewHolder = this.mHomeworkHolders.get(detailPosition);
        HomeworkShowBean bean = this.mHomeworkShowData.get(detailPosition);

        if (viewHolder != null)
            if (Check.isEmpty(bean.getHomeworkPraises()) && Check.isEmpty(bean.getHomeworkReplies())) {
                viewHolder.rvDiscuss.setVisibility(View.GONE);
            } else {
                viewHolder.discussAdapter.setComments(bean.getHomeworkReplies());
                viewHolder.discussAdapter.setPraises(bean.getHomeworkPraises());
                viewHolder.discussAdapter.notifyDataSetChanged();
                viewHolder.rvDiscuss.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Reacts only to drags by the user. Progress set from code during playback is ignored, so
     * updating the bar does not call the listener again. The seek bar's tags supply its views and
     * indexes.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (this.mListener != null && fromUser) {
            this.mCurrentHomeWorkIndex = (int) seekBar.getTag(R.id.tag_homework_position);
            this.mCurrentVoiceIndex = (int) seekBar.getTag(R.id.tag_position);
            this.mListener.longVoiceProgressChanged((TextView) seekBar.getTag(R.id.tag_tv_current_time),
                    (TextView) seekBar.getTag(R.id.tag_tv_total_time),
                    (ImageView) seekBar.getTag(R.id.tag_iv_play),
                    seekBar, (Integer) seekBar.getTag(R.id.tag_homework_position), this.mCurrentVoiceIndex, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Long clicks are registered only on the demand text view in the shown binding, so this always
     * reports the demand content. It returns true to consume the event only when a listener
     * exists.
     */
    @Override
    public boolean onLongClick(View v) {

        boolean result = false;
        if (this.mListener != null) {
            this.mListener.longClickDemandContent(this.mHomeworkDemand.getContent());
            result = true;
        }
        return result;
    }

    /**
     * Called by a row's voice adapter when a student voice is played. Unlike
     * changeStuVoiceProgress, the playing item is recorded even without a listener.
     */
    @Override
    public void clickPlayStuVoice(TextView tvCurrentTime, TextView tvTotalTime,
                                  ImageView ivPlay, SeekBar sbProgress, int hwIndex, int voiceIndex) {

        this.mCurrentHomeWorkIndex = hwIndex;
        this.mCurrentVoiceIndex = voiceIndex;
        if (this.mListener != null)
            this.mListener.clickLongVoice(tvCurrentTime, tvTotalTime, ivPlay,
                    sbProgress, hwIndex, voiceIndex);
    }

    @Override
    public void changeStuVoiceProgress(TextView tvCurrentTime, TextView tvTotalTime,
                                       ImageView ivPlay, SeekBar sbProgress,
                                       int hwIndex, int voiceIndex, int progress) {

        if (this.mListener != null) {
            this.mCurrentHomeWorkIndex = hwIndex;
            this.mCurrentVoiceIndex = voiceIndex;
            this.mListener.longVoiceProgressChanged(tvCurrentTime, tvTotalTime, ivPlay, sbProgress, hwIndex, voiceIndex, progress);
        }
    }

    /**
     * Hands a voice row's views to the listener only when they belong to the homework that is
     * playing. Other rows are left alone.
     */
    @Override
    public void updateStuVoiceView(TextView tvCurrentTime, TextView tvTotalTime,
                                   ImageView ivPlay, SeekBar sbProgress, int mHwIndex) {

        if (this.mCurrentHomeWorkIndex == mHwIndex && this.mListener != null)
            this.mListener.updateStuVoiceView(tvCurrentTime, tvTotalTime, ivPlay, sbProgress);
    }

    /**
     * Views for one homework row, reused by the single, top, normal and bottom layouts and the
     * my-homework row. Ranking, discuss button, discuss list and discuss adapter exist only in
     * detail mode; tvModify exists only in list mode. The other mode leaves them null.
     */
    static class HomeworkViewHolder extends RecyclerView.ViewHolder {

        CircleImageView civAvatar;
        TextView tvName;
        TextView tvContent;
        RecyclerView rvImages;
        ImageView ivExcellent;
        HomeworkImageAdapter imageAdapter;
        FrameLayout flTeaVoice;
        TextView tvTeaVoice;
        LinearLayout llTeaVoice;
        ImageView ivTeaVoice;
        RatingBar rbRating;
        LinearLayout llComment;
        TextView tvComment;
        ViewStub vsDiscuss;
        RecyclerView rvDiscuss;
        HomeworkDiscussAdapter discussAdapter;
        RecyclerView rvStuVoices;
        HwDetailVoiceAdapter voiceAdapter;
        TextView tvModify;
        ImageView ivDiscuss;
        TextView tvStuRanking;

        HomeworkViewHolder(View itemView, boolean isHomeworkDetail) {

            super(itemView);
            this.civAvatar = (CircleImageView) itemView.findViewById(R.id.item_homework_show_civ_avatar);
            this.tvName = (TextView) itemView.findViewById(R.id.item_homework_show_tv_name);
            this.tvContent = (TextView) itemView.findViewById(R.id.item_homework_list_tv_content);
            this.rvImages = (RecyclerView) itemView.findViewById(R.id.item_homework_show_rv_images);
            this.ivExcellent = (ImageView) itemView.findViewById(R.id.item_homework_show_iv_excellent);
            this.imageAdapter = new HomeworkImageAdapter();
            this.rvImages.setAdapter(this.imageAdapter);
            // Pictures are laid out as a vertical grid of three columns.
            this.rvImages.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3, LinearLayoutManager.VERTICAL, false));

            this.rvStuVoices = (RecyclerView) itemView.findViewById(R.id.homework_record_rv_stu_voices);
            this.voiceAdapter = new HwDetailVoiceAdapter();
            this.rvStuVoices.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            this.rvStuVoices.setAdapter(this.voiceAdapter);

            this.rbRating = (RatingBar) itemView.findViewById(R.id.homework_show_rb_rating);
            this.flTeaVoice = (FrameLayout) itemView.findViewById(R.id.homework_detail_fl_tea_voice);
            this.ivTeaVoice = (ImageView) itemView.findViewById(R.id.homework_detail_iv_tea_voice);
            this.tvTeaVoice = (TextView) itemView.findViewById(R.id.homework_detail_tv_tea_voice);
            this.llTeaVoice = (LinearLayout) itemView.findViewById(R.id.item_homework_show_ll_tea_voice);
            this.llComment = (LinearLayout) itemView.findViewById(R.id.item_homework_show_ll_comment);
            this.tvComment = (TextView) itemView.findViewById(R.id.item_homework_show_tv_comment);
            this.vsDiscuss = (ViewStub) itemView.findViewById(R.id.item_homework_show_vs_comment);

            // Making the ViewStub visible inflates it, and only then can the discuss views inside
            // it be found, so this order is required.
            if (isHomeworkDetail) {
                this.tvStuRanking = (TextView) itemView.findViewById(R.id.item_homework_show_tv_ranking);
                this.vsDiscuss.setVisibility(View.VISIBLE);
                this.ivDiscuss = (ImageView) itemView.findViewById(R.id.item_homework_show_iv_liked);
                this.rvDiscuss = (RecyclerView) itemView.findViewById(R.id.item_homework_show_rv_discuss);
                this.discussAdapter = new HomeworkDiscussAdapter();
                this.rvDiscuss.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
                this.rvDiscuss.setAdapter(this.discussAdapter);
            } else {
                this.tvModify = (TextView) itemView.findViewById(R.id.item_homework_show_tv_modify);
                this.tvModify.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Views for the assignment-requirements row, including its player (play icon, times, seek bar)
     * and a three-column picture grid.
     */
    static class DemandViewHolder extends RecyclerView.ViewHolder {


        TextView tvTime;
        ExpandableTextView etvContentText;
        TextView tvContent;
        RecyclerView rvImages;
        ImageView ivPlayVoice;
        TextView tvVoiceCurrentTime;
        SeekBar sbVoiceProgress;
        TextView tvVoiceTotalTime;
        LinearLayout llVoice;
        TextView tvLimit;
        HomeworkImageAdapter adapter;

        DemandViewHolder(View itemView) {

            super(itemView);
            this.tvTime = (TextView) itemView.findViewById(R.id.homework_demand_tv_time);
            this.etvContentText = (ExpandableTextView) itemView.findViewById(R.id.homework_demand_etv_content);
            // The plain text view is looked up inside the ExpandableTextView so a long click on
            // the text can be caught.
            this.tvContent = (TextView) itemView.findViewById(R.id.expandable_text);
            this.rvImages = (RecyclerView) itemView.findViewById(R.id.homework_demand_rv_image);
            this.ivPlayVoice = (ImageView) itemView.findViewById(R.id.homework_voice_iv_play);
            this.tvVoiceCurrentTime = (TextView) itemView.findViewById(R.id.homework_voice_tv_current_time);
            this.sbVoiceProgress = (SeekBar) itemView.findViewById(R.id.homework_voice_sb_progress);
            this.tvVoiceTotalTime = (TextView) itemView.findViewById(R.id.homework_voice_tv_total_time);
            this.llVoice = (LinearLayout) itemView.findViewById(R.id.homework_record_ll_voice);
            this.tvLimit = (TextView) itemView.findViewById(R.id.homework_demand_tv_limit);
            this.rvImages.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3,
                    LinearLayoutManager.VERTICAL, false));
            this.adapter = new HomeworkImageAdapter();
            this.rvImages.setAdapter(this.adapter);
        }
    }

    /**
     * The new-message bar row. Its views are found through the helper lookups of the
     * PCommonViewHolder base.
     */
    private static class NewMsgViewHolder extends PCommonViewHolder {
        CircleImageView mCivAvatar;
        TextView mTvNewMsgCounts;
        LinearLayout mLlNewMsgContainer;

        NewMsgViewHolder(View itemView) {

            super(itemView);
            this.mCivAvatar = (CircleImageView) this.getView(R.id.parent_circle_new_msg_civ_praise_avatar);
            this.mTvNewMsgCounts = this.getTextView(R.id.parent_circle_new_msg_tv_msg_counts);
            this.mLlNewMsgContainer = this.getLinearLayout(R.id.parent_circle_ll_new_msg_go);
        }
    }

    /**
     * Views for the teacher's four counters. Each count has a clickable container, and onClick
     * tells them apart by container id.
     */
    static class TeaCounterViewHolder extends RecyclerView.ViewHolder {

        TextView tvCorrected;
        LinearLayout llCorrected;
        TextView tvUncorrected;
        LinearLayout llUncorrected;
        TextView tvFinished;
        LinearLayout llFinished;
        TextView tvUnfinished;
        LinearLayout llUnfinished;

        TeaCounterViewHolder(View itemView) {

            super(itemView);
            this.tvCorrected = (TextView) itemView.findViewById(R.id.item_homework_count_tv_corrected);
            this.llCorrected = (LinearLayout) itemView.findViewById(R.id.item_homework_ll_corrected);
            this.tvUncorrected = (TextView) itemView.findViewById(R.id.item_homework_count_tv_uncorrected);
            this.llUncorrected = (LinearLayout) itemView.findViewById(R.id.item_homework_ll_uncorrected);
            this.tvFinished = (TextView) itemView.findViewById(R.id.item_homework_count_tv_finished);
            this.llFinished = (LinearLayout) itemView.findViewById(R.id.item_homework_ll_finished);
            this.tvUnfinished = (TextView) itemView.findViewById(R.id.item_homework_count_tv_unfinished);
            this.llUnfinished = (LinearLayout) itemView.findViewById(R.id.item_homework_ll_unfinished);
        }
    }

    /**
     * Holds the placeholder layout shown in list mode when there is no submission data; nothing is
     * bound to it.
     */
    static class NoDataViewHolder extends RecyclerView.ViewHolder {

        NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }
}
