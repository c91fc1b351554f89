/*
 * Binds class-circle posts into RecyclerView rows: author name and avatar, send time, long text
 * that can expand, clickable links, a single image or an image grid, a praise line and a comment
 * list. Clicks open the post detail, the image viewer, a praise/comment pop menu or a delete
 * confirmation, but the pop menu, delete and detail clicks on a post whose id is "-1" only show a
 * waiting toast. Praising or unpraising calls the network helper, reloads the praise list and
 * redraws that row. mTempViewHolder holds the row the user last acted on, so EventBus events and
 * onCommentChange redraw that row's praise or comment area. One fixed school id turns comments and
 * the praise/comment divider off everywhere.
 */
package com.braritor.xxt.clazz.parentCircle.adapter;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsatro.mothership.assit.ClipboardHelper;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.braritor.xxt.R;
import com.braritor.xxt.about.feedback.DisplayPhotoActivity;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.bean.ZanListBeanDao;
import com.braritor.xxt.clazz.parentCircle.activity.ParentCircleDetialActivity;
import com.braritor.xxt.clazz.parentCircle.event.DeletePostEvent;
import com.braritor.xxt.clazz.parentCircle.event.DiscussOrPariseChangeEvent;
import com.braritor.xxt.clazz.parentCircle.util.ParentCircleNetworkUtil;
import com.braritor.xxt.clazz.parentCircle.view.MyGridView;
import com.braritor.xxt.clazz.parentCircle.view.ParentCircleCommentListView;
import com.braritor.xxt.clazz.parentCircle.view.ParentCirclePopMenu;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.URLClickSpanHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

/**
 * Row adapter over a list it does not copy, so the caller's list and this adapter see the same
 * posts. The constructor registers it on the EventBus, and freeResource must be called to
 * unregister it.
 */
public class ParentCircleListAdapter extends ClickableAdapter<ParentCircleListAdapter.ParentCircleViewHolder> {

    /**
     * Class id compared with each DiscussOrPariseChangeEvent, so only changes for this class
     * redraw a row.
     */
    private String mClazzId;
    private static final String TAG = ParentCircleListAdapter.class.getSimpleName();

    /**
     * Implemented by the host screen, which opens the comment input or handles the delete for a
     * row. position is the adapter position of the post, not of the comment.
     */
    public interface OnDiscoverLayoutListener {
        void onCommentClick(int position);

        void onReplyUserClick(DiscussListBean mDiscussListBean, int position);

        boolean onDeleteLongClick(DiscussListBean discussListBean, int position);
    }


    /**
     * Set when a delete confirmation is shown.
     */
    private DialogFragment mDeleteDialogFragment;
    /**
     * Shared by deletePost and postOrDeleteParise, so a newer request replaces the dialog its
     * callbacks will dismiss.
     */
    private DialogFragment mLoadDialogFragment;

    private UserManager mUserManager;
    private Context mContext;

    private List<ParentCircleListBean> mParentCircleList;
    private DaoManager mDaoManager;
    /**
     * Written only by hasZan, which resets it on each call before returning it.
     */
    private boolean mAloneZanFlag;
    private OnDiscoverLayoutListener mDiscoverLayoutListener;

    private boolean isTeacher;

    private FragmentManager mFmManager;

    public ParentCircleListAdapter(Context context, String clazzId, List<ParentCircleListBean> parentCircleList, boolean isTeacher, FragmentManager
            fmManager) {

        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }

        mContext = context;
        mUserManager = UserManager.getInstance(mContext.getApplicationContext());
        mDaoManager = mUserManager.getDaoManager();

        mClazzId = clazzId;
        mParentCircleList = parentCircleList;

        this.isTeacher = isTeacher;

        mFmManager = fmManager;
    }

    @Override
    public ParentCircleViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating with a null root drops the layout_* attributes of the item's root view, so
        // RecyclerView supplies its default layout params for the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_parent_circle_main, null);
        ParentCircleViewHolder viewholder = new ParentCircleViewHolder(view);
        return viewholder;
    }


    @Override
    public int getItemCount() {
        return mParentCircleList.size();
    }

    /**
     * Row the user last touched. It is set by the comment, reply, long-click and detail listeners,
     * read by onReceiverDiscussOrPariseChangeEvent and onCommentChange, and cleared by
     * freeResource.
     */
    private ParentCircleViewHolder mTempViewHolder;
    /**
     * One list shared by every row. The image click listeners clear and refill it before handing
     * it to the photo viewer.
     */
    private List<String> mPhotoList = new ArrayList<>();

    @Override
    public void onBindVH(final ParentCircleViewHolder holder, final int position) {
        final ParentCircleListBean parentCircleListBean = mParentCircleList.get(position);
        // Praise runs before comment layout because both set mDivider, and initCommentLayout makes
        // the final choice.
        initPariseLayout(holder, parentCircleListBean);
        initCommentLayout(holder, parentCircleListBean);

        holder.mNameText.setText(parentCircleListBean.getSendTeacherName());
        holder.mSendTimeText.setText(parentCircleListBean.getSendTime());
        // getIsTeacher is a Boolean, and a null value is treated as not a teacher.
        if (parentCircleListBean.getIsTeacher() != null && parentCircleListBean.getIsTeacher()) {
            // 表示为老师的家长圈记录
            holder.mTeacherIndicateIv.setVisibility(View.VISIBLE);
        } else {
            holder.mTeacherIndicateIv.setVisibility(View.GONE);
        }
        // Avatar choice has four cases. A stored image path that matches the current user's image
        // is loaded with the host prefix. If the poster is the current user but the path differs,
        // the user's own image value is used as is. Other posters get host prefix plus path. With
        // no stored path, the current user gets their own image and everyone else gets a fixed
        // drawable URI.
        if (parentCircleListBean.getSendTeacherImage() != null) {
            if (parentCircleListBean.getSendTeacherId().equals(mUserManager.getUserId())) {
                if (parentCircleListBean.getSendTeacherImage().equals(mUserManager.getUserImage())) {
                    CommonImageLoader.displayImage(AppConstant.HOST_URL + parentCircleListBean.getSendTeacherImage(), holder.mPhotoImage, CommonImageLoader
                            .DOUBLE_CACHE_OPTIONS);
                }else{
                    CommonImageLoader.displayImage(mUserManager.getUserImage(), holder.mPhotoImage, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
                }
            }else{
                CommonImageLoader.displayImage(AppConstant.HOST_URL + parentCircleListBean.getSendTeacherImage(), holder.mPhotoImage, CommonImageLoader
                        .DOUBLE_CACHE_OPTIONS);
            }
        }else{
            if(parentCircleListBean.getSendTeacherId().equals(mUserManager.getUserId())){
                CommonImageLoader.displayImage(mUserManager.getUserImage(), holder.mPhotoImage, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            }else{
                CommonImageLoader.displayImage("drawable://2130837597", holder.mPhotoImage, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            }
        }

        /**
         * 判断文本内容是否可展开，如可展开则显示 ”全文“
         */
        ViewTreeObserver vto = holder.mContentText.getViewTreeObserver();
        // A listener is added on each bind and removes itself after its first run. Returning true
        // lets drawing go on once the "全文" toggle is set from the line count (more than 6 lines).
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                holder.mContentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (holder.mContentText.getLineCount() > 6) {
                    holder.mFullText.setVisibility(View.VISIBLE);
                } else {
                    holder.mFullText.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Toggles by the label's current text. "全文" lifts the line cap and switches the label to
        // "收起", and the other state goes back to 6 lines, the same threshold the pre-draw listener
        // uses.
        holder.mFullText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mFullText.getText().toString().equals("全文")) {
                    holder.mFullText.setText("收起");
                    holder.mContentText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    holder.mFullText.setText("全文");
                    holder.mContentText.setMaxLines(6);
                }
            }
        });


        String content = parentCircleListBean.getSentText();
        // Each span's start and end come from the helper's scan of the same text.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the link.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        List<URLClickSpanHelper.URLClickSpanBean> urlClickSpanBeans = URLClickSpanHelper.getAllURLClickSpan(content);
        for (URLClickSpanHelper.URLClickSpanBean urlClickSpanBean : urlClickSpanBeans) {
            spannableStringBuilder.setSpan(urlClickSpanBean.getUrlClickSpan(), urlClickSpanBean.getStart(), urlClickSpanBean.getEnd(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the URL click spans would be drawn but would not react to
        // taps.
        holder.mContentText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mContentText.setText(spannableStringBuilder);
        // Copies the raw sent text, not the spanned copy. Returning true consumes the long press.
        holder.mContentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardHelper.copyToClipboard(mContext, parentCircleListBean.getSentText());
                Toast.makeText(mContext, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        //九宫图操作
        if (parentCircleListBean.getUrls().size() > 1) {
            holder.mImage.setVisibility(View.GONE);
            holder.mGridView.setVisibility(View.VISIBLE);
            holder.mGridView.setAdapter(new ImageGridViewAdapter(mContext, parentCircleListBean.getUrls()));
            for (int i = 0; i < mParentCircleList.get(position).getUrls().size(); i++) {
                mPhotoList.add(mParentCircleList.get(position).getUrls().get(i).getImage());
            }
            // Each click rebuilds mPhotoList as full-size paths for every image of this post.
            // clickPosition in the grid is therefore the index the viewer opens at.
            holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int clickPosition, long id) {
                    mPhotoList.clear();
                    for (int i = 0; i < mParentCircleList.get(position).getUrls().size(); i++) {
                        // Splitting on "thumb" removes the thumbnail segment. For example
                        // "a/thumb/b.jpg" gives ["a/", "/b.jpg"], and joining "a/" with "b.jpg"
                        // gives "a/b.jpg". Only the first two pieces are kept, and a path without
                        // "thumb" is used unchanged.
                        String[] photos = mParentCircleList.get(position).getUrls().get(i).getImage().split("thumb");
                        if(photos.length > 1){
                            String newPhotoPath = photos[0] + photos[1].replace("/","");
                            mPhotoList.add(newPhotoPath);
                        }else{
                            mPhotoList.add(mParentCircleList.get(position).getUrls().get(i).getImage());
                        }
                    }
                    imageBrower(mPhotoList, clickPosition);
                }
            });

         /* 照片只有一张   */
        } else if (parentCircleListBean.getUrls().size() == 1) {
            holder.mGridView.setVisibility(View.GONE);
            holder.mImage.setVisibility(View.VISIBLE);

            //calculate the size of ImageView
            int width = ((ImageGridViewBean) parentCircleListBean.getUrls().get(0)).getWidth();
            int height = ((ImageGridViewBean) parentCircleListBean.getUrls().get(0)).getHeight();

            int defaultImageWidth = 450;
            // Height keeps the image's aspect ratio at a fixed 450 px width using integer math.
            // For example, 800x600 gives 600*100/800 = 75, then 75*450/100 = 337.
            int layoutHeight = height * 100 / width * defaultImageWidth / 100;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultImageWidth, layoutHeight);
            holder.mImage.setLayoutParams(params);
            // Same thumb-stripping as in the grid click, so the single image is shown at full
            // size.
            String[] photos = mParentCircleList.get(position).getUrls().get(0).getImage().split("thumb");
            if(photos.length > 1){
                String newPhotoPath = photos[0] + photos[1].replace("/","");
                Log.d(TAG, "onBindVH: new path" + newPhotoPath);
                CommonImageLoader.displayImage(newPhotoPath, holder.mImage, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            }else{
                Log.d(TAG, "onBindVH: " + parentCircleListBean.getUrls().get(0).getImage());
                CommonImageLoader.displayImage(parentCircleListBean.getUrls().get(0).getImage(), holder.mImage, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            }
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets a one-item list and always opens at index 0.
                    mPhotoList.clear();
                    String[] photos = mParentCircleList.get(position).getUrls().get(0).getImage().split("thumb");
                    if(photos.length > 1){
                        String newPhotoPath = photos[0] + photos[1].replace("/","");
                        mPhotoList.add(newPhotoPath);
                    }else{
                        mPhotoList.add(mParentCircleList.get(position).getUrls().get(0).getImage());
                    }
                    imageBrower(mPhotoList, 0);
                }
            });
            /* 这里是没有传图片的情况   */
        } else {
            holder.mGridView.setVisibility(View.GONE);
            holder.mImage.setVisibility(View.GONE);
        }

        // A new pop menu is made on each bind, and its listeners capture this row's holder and
        // bean.
        final ParentCirclePopMenu popMenu = new ParentCirclePopMenu(mContext);
        holder.mPariseAndCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post id of "-1" marks a post still being uploaded. It cannot be praised,
                // commented on, deleted or opened.
                if(parentCircleListBean.getPostId().equals("-1")){
                    Toast.makeText(mContext, "后台正在上传该帖子，请耐心等待...", Toast.LENGTH_SHORT).show();
                }else {
                    // The local praise record decides which state the menu shows.
                    popMenu.showAtLeft(v, hasZan(parentCircleListBean.getPostId()));
                }
            }
        });

        popMenu.setPariseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.dismiss();
                // 判断是否已经点赞，true: 已点赞，false，未点赞
                boolean hasZan = hasZan(parentCircleListBean.getPostId());
                postOrDeleteParise(hasZan, holder, parentCircleListBean);
            }
        });

        popMenu.setCommentOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For this fixed school id commenting is off, so the menu only closes.
                if (SchoolInfoManager.getInstance(mContext).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
                    popMenu.dismiss();
                } else {
                    // Remembered so a later onCommentChange or change event redraws this row's
                    // comments.
                    mTempViewHolder = holder;
                    popMenu.dismiss();
                    if (mDiscoverLayoutListener != null) {
                        mDiscoverLayoutListener.onCommentClick(position);
                    }
                }
            }
        });

        // Delete is offered only on posts sent by the current user.
        if (mParentCircleList.get(position).getSendTeacherId().equals(mUserManager.getUserId())) {
            holder.mDeleteText.setVisibility(View.VISIBLE);
            holder.mDeleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(parentCircleListBean.getPostId().equals("-1")){
                        Toast.makeText(mContext, "后台正在上传该帖子，请耐心等待...", Toast.LENGTH_SHORT).show();
                    }else{
                        mDeleteDialogFragment = DialogFragmentHelper.showConfirmDailog(mFmManager, "是否删除该帖子", new IDialogResultListener<Integer>() {
                            @Override
                            public void onDataResult(Integer result) {
                                // Only a dialog result of -1 deletes; any other value leaves the
                                // post.
                                if (result == -1) {
                                    deletePost(parentCircleListBean, position);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            holder.mDeleteText.setVisibility(View.GONE);
        }

        //给回复用户列表监听器
        holder.mParentCircleCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int discussPosition, long id) {
                mTempViewHolder = holder;
                if (mDiscoverLayoutListener != null) {
                    // Passes the tapped discussion entry and the post's position, so the host can
                    // reply to that user.
                    mDiscoverLayoutListener.onReplyUserClick(parentCircleListBean.getDiscussListBeanArrayList().get(discussPosition), position);
                }
            }
        });

        //删除回复
        holder.mParentCircleCommentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int discussPosition, long id) {
                mTempViewHolder = holder;
                // Only replies written by the current user are forwarded for deletion. Other long
                // presses return false, so they are not consumed.
                if (mDiscoverLayoutListener != null && parentCircleListBean.getDiscussListBeanArrayList().get(discussPosition)
                        .getReplyerId().equals(mUserManager.getUserId())) {
                    return mDiscoverLayoutListener.onDeleteLongClick(parentCircleListBean.getDiscussListBeanArrayList()
                            .get(discussPosition), position);
                }
                return false;
            }
        });


        //跳转到帖子详情点击
        holder.mSendTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(parentCircleListBean.getPostId().equals("-1")){
                    Toast.makeText(mContext, "后台正在上传该帖子，请耐心等待...", Toast.LENGTH_SHORT).show();
                }else{
                    mTempViewHolder = holder;
                    // The post bean and its position go to the detail screen.
                    ParentCircleDetialActivity.startDetialActivity(mContext,mParentCircleList.get(position), position);
                }
            }
        });

        // Tapping the avatar behaves the same as tapping the send-time area.
        holder.mPhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(parentCircleListBean.getPostId().equals("-1")){
                    Toast.makeText(mContext, "后台正在上传该帖子，请耐心等待...", Toast.LENGTH_SHORT).show();
                }else{
                    mTempViewHolder = holder;
                    ParentCircleDetialActivity.startDetialActivity(mContext,mParentCircleList.get(position), position);
                }
            }
        });

        //跳转到帖子详情点击
        holder.mNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(parentCircleListBean.getPostId().equals("-1")){
                    Toast.makeText(mContext, "后台正在上传该帖子，请耐心等待...", Toast.LENGTH_SHORT).show();
                }else {
                    mTempViewHolder = holder;
                    ParentCircleDetialActivity.startDetialActivity(mContext,mParentCircleList.get(position), position);
                }
            }
        });
    }

    /**
     * Joins praiser names with ", ", so ["A", "B", "C"] becomes "A, B, C". An empty praise list
     * hides both the praise layout and the divider. Also called from the praise callbacks and
     * change events to redraw a single row.
     */
    private void initPariseLayout(ParentCircleViewHolder mViewHolder, ParentCircleListBean mParentCircleListBean) {
        LinearLayout mPariseLayout = mViewHolder.mPariseLayout;
        View divider = mViewHolder.mDivider;

        if (mParentCircleListBean.getZanListBeanArrayList().size() == 0) {
            mPariseLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mParentCircleListBean.getZanListBeanArrayList().size(); i++) {
                if (i == 0) {
                    stringBuffer.append(mParentCircleListBean.getZanListBeanArrayList().get(i).getPraiserName());
                } else {
                    stringBuffer.append(", " + mParentCircleListBean.getZanListBeanArrayList().get(i).getPraiserName());
                }
            }
            mPariseLayout.setVisibility(View.VISIBLE);

            final TextView pariseTv = mViewHolder.mPariseText;
            pariseTv.setText(stringBuffer.toString());

            // Only turns the divider on, and never for the school that hides comments. Hiding it
            // when there are no comments is left to initCommentLayout.
            if (mParentCircleListBean.getDiscussListBeanArrayList().size() > 0
                    && !SchoolInfoManager.getInstance(mContext).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
                divider.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * For the fixed school id the comment list and divider are always hidden. Otherwise comments
     * show in a new DisscussListAdapter, and the divider appears only when both praises and
     * comments exist. No comments hides the list and divider even if initPariseLayout showed them.
     */
    private void initCommentLayout(ParentCircleViewHolder viewHolder, ParentCircleListBean mParentCircleListBean) {

        if (SchoolInfoManager.getInstance(mContext).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
            viewHolder.mParentCircleCommentListView.setVisibility(View.GONE);
            viewHolder.mDivider.setVisibility(View.GONE);
        } else {
            View divider = viewHolder.mDivider;

            if (mParentCircleListBean.getDiscussListBeanArrayList().size() > 0) {
                viewHolder.mParentCircleCommentListView.setVisibility(View.VISIBLE);
                if (mParentCircleListBean.getZanListBeanArrayList().size() > 0) {
                    divider.setVisibility(View.VISIBLE);
                }

                DisscussListAdapter disscussListAdapter = new DisscussListAdapter(mContext, mParentCircleListBean);

                viewHolder.mParentCircleCommentListView.setAdapter(disscussListAdapter);

            } else {
                viewHolder.mParentCircleCommentListView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a progress dialog, then asks the network helper to delete. On success a
     * DeletePostEvent with the class id and position is posted; this adapter does not remove the
     * item itself.
     */
    private void deletePost(final ParentCircleListBean mParentCircleListBean, final int position) {
        mLoadDialogFragment = DialogFragmentHelper.showProgress(mFmManager, "删除帖子中...", false);
        ParentCircleNetworkUtil.deletePost(mParentCircleListBean, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                mLoadDialogFragment.dismiss();
                Toast.makeText(mContext, "删除帖子成功", Toast.LENGTH_SHORT).show();
                EventBus.getInstance().post(new DeletePostEvent(mParentCircleListBean.getClazzId(), position));
            }

            @Override
            public void onError(Call call, Exception e) {
                mLoadDialogFragment.dismiss();
                Toast.makeText(mContext, "删除帖子失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * @param isZan 是否已经点击赞了，true: 已点赞，false, 未点赞
     */
    private void postOrDeleteParise(boolean isZan, final ParentCircleViewHolder mViewHolder, final ParentCircleListBean mParentCircleListBean) {
        // After a praise or unpraise succeeds, the full praise list is fetched again. The list
        // replaces the bean's list and redraws this row. If the request fails, the row is left as
        // it was. If the request succeeds but the reload fails, only a toast is shown.
        mLoadDialogFragment = DialogFragmentHelper.showProgress(mFmManager, "正在加载中...", false);

        if (!isZan) {
            ParentCircleNetworkUtil.pressPraise(mParentCircleListBean, mUserManager.getUserId(), mUserManager.getUserName(), new Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    ParentCircleNetworkUtil.getParise(mUserManager, mParentCircleListBean, new Callback<List<ZanListBean>>() {
                        @Override
                        public void onSuccess(List<ZanListBean> zanListBeen) {
                            mLoadDialogFragment.dismiss();
                            mParentCircleListBean.setZanListBeanArrayList(zanListBeen);
                            initPariseLayout(mViewHolder, mParentCircleListBean);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            mLoadDialogFragment.dismiss();
                            Toast.makeText(mContext, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void onError(Call call, Exception e) {
                    mLoadDialogFragment.dismiss();
                    Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ParentCircleNetworkUtil.cancelPraise(mUserManager, mParentCircleListBean, mUserManager.getUserId(), new Callback<String>() {

                @Override
                public void onSuccess(String s) {
                    ParentCircleNetworkUtil.getParise(mUserManager, mParentCircleListBean, new Callback<List<ZanListBean>>() {
                        @Override
                        public void onSuccess(List<ZanListBean> zanListBeen) {
                            mLoadDialogFragment.dismiss();
                            mParentCircleListBean.setZanListBeanArrayList(zanListBeen);
                            initPariseLayout(mViewHolder, mParentCircleListBean);

                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            mLoadDialogFragment.dismiss();
                            Toast.makeText(mContext, "获取失败", Toast.LENGTH_SHORT).show();

                        }
                    });

                }

                @Override
                public void onError(Call call, Exception e) {
                    mLoadDialogFragment.dismiss();
                    Toast.makeText(mContext, "取消点赞失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Looks in the local database for at most one praise by the current user on this post. Any
     * record found counts as already praised.
     */
    private boolean hasZan(String postId) {
        ZanListBean mBean = mDaoManager.query(ZanListBean.class)
                .where(ZanListBeanDao.Properties.PostId.eq(postId))
                .where(ZanListBeanDao.Properties.PraiserId.eq(mUserManager.getUserId()))
                .limit(1).unique();
        mAloneZanFlag = false;
        //已经点过赞
        if (mBean != null) {
            mAloneZanFlag = true;
        }
        return mAloneZanFlag;
    }

    /**
     * 监听接收的事件
     *
     * @param event
     */
    @Subscribe
    public void onReceiverDiscussOrPariseChangeEvent(DiscussOrPariseChangeEvent event) {
        // Events for another class are ignored. A matching event redraws mTempViewHolder with the
        // event's bean, so it only updates the row last acted on.
        if (mClazzId.equals(event.mBean.getClazzId())) {    //如果是相同班级的话才会刷新
            if (event.isDiscussChange) {
                initCommentLayout(mTempViewHolder, event.mBean);
            } else {
                initPariseLayout(mTempViewHolder, event.mBean);
            }
        }
    }

    /**
     * Looks up each child view once per row, so binds avoid findViewById.
     */
    public static class ParentCircleViewHolder extends RecyclerView.ViewHolder {
        TextView mNameText;
        TextView mContentText;
        TextView mSendTimeText;
        TextView mFullText;
        TextView mDeleteText;
        TextView mPariseText;
        ImageView mPhotoImage;
        LinearLayout mPariseLayout;
        RelativeLayout mSendTimeLayout;
        MyGridView mGridView;
        ParentCircleCommentListView mParentCircleCommentListView;
        ImageView mImage;
        Button mPariseAndCommentBtn;
        View mDivider;
        LinearLayout mItemLayout; //外布局
        ImageView mTeacherIndicateIv;

        public ParentCircleViewHolder(View itemView) {
            super(itemView);
            mItemLayout = (LinearLayout) itemView.findViewById(R.id.parent_circle_item_ll);
            mNameText = (TextView) itemView.findViewById(R.id.send_teacher);
            mContentText = (TextView) itemView.findViewById(R.id.send_text);
            mSendTimeText = (TextView) itemView.findViewById(R.id.send_time);
            mFullText = (TextView) itemView.findViewById(R.id.full_text);
            mDeleteText = (TextView) itemView.findViewById(R.id.delete);
            mPariseText = (TextView) itemView.findViewById(R.id.parise_text);
            mPhotoImage = (ImageView) itemView.findViewById(R.id.send_teacher_image);
            mPariseLayout = (LinearLayout) itemView.findViewById(R.id.parise_layout);
            mSendTimeLayout = (RelativeLayout) itemView.findViewById(R.id.send_time_rl);
            mGridView = (MyGridView) itemView.findViewById(R.id.sent_image_gv);
            mParentCircleCommentListView = (ParentCircleCommentListView) itemView.findViewById(R.id.comment_listview);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mPariseAndCommentBtn = (Button) itemView.findViewById(R.id.comment_parise_btn);
            mDivider = itemView.findViewById(R.id.parise_comment_divider);
            mTeacherIndicateIv = (ImageView) itemView.findViewById(R.id.teacher_indicate_iv);
        }
    }


    private void imageBrower(List<String> photoList, int clickItemPosition) {
        // The cast works for mPhotoList, which is an ArrayList. Callers must pass an ArrayList or
        // the cast throws ClassCastException.
        DisplayPhotoActivity.startActivity(mContext, (ArrayList<String>) photoList, clickItemPosition);
    }

    /**
     * Called by the host after a comment is added or removed. It redraws the row stored in
     * mTempViewHolder using the bean at position.
     */
    public void onCommentChange(int position) {
        initCommentLayout(mTempViewHolder, mParentCircleList.get(position));
    }

    /**
     * Call when the host is torn down. It unregisters from the EventBus and drops the context,
     * listeners and saved row, so the adapter must not bind again afterwards.
     */
    public void freeResource() {
        if (EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().unregister(this);
        }
        mLoadDialogFragment = null;
        mTempViewHolder = null;
        mOnItemClickListener = null;
        mDiscoverLayoutListener = null;
        mContext = null;
    }

    /**
     * Replaces any earlier listener. Null turns off the comment, reply and delete callbacks, since
     * each call site checks for null.
     */
    public void setOnDiscoverLayoutListener(OnDiscoverLayoutListener listener) {
        mDiscoverLayoutListener = listener;
    }
}
