/*
 * Binds a parent-circle feed into a RecyclerView as an optional header row summarizing new
 * messages, followed by one row per post. When the new-message list is non-empty, position 0 is
 * the header and every post row shifts down by one, so onBindVH subtracts one before indexing the
 * post list. Each post row is filled by a fixed sequence of init helpers that set or hide every
 * part of the row and route taps to one OnPostLayoutListener. Most tap handlers remember their row
 * in mTempHolder, and the public refresh methods redraw praise or comment sections on that
 * remembered holder. So a caller must invoke them after a tap from the row it means to update.
 */
package com.braritor.xxt.clazz.parentcircle.parentside;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.seldaro.imagepicker.ImagePicker;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.clazz.parentcircle.common.view.CommonClickableSpan;
import com.braritor.xxt.clazz.parentcircle.common.view.ExpandableTextView;
import com.braritor.xxt.clazz.parentcircle.common.view.PCommonViewHolder;
import com.braritor.xxt.clazz.parentcircle.postparentcircle.PostParentCircleHelper;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.common.utils.URLClickSpanHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ParentCircleListAdapter extends ClickableRecyclerAdapter<PCommonViewHolder> {
    /**
     * View type of the header row, which only ever occupies position 0.
     */
    private static final int TYPE_NEW_MSG = 0;
    private static final int TYPE_POST = 1;
    private static final String TAG = ParentCircleListAdapter.class.getSimpleName();
    private Context mContext;
    private UserManager mUserManager;
    private List<ParentCircleListBean> mParentCircleList;
    private List<ParentCircleNewMsgBean> mNewMsgBean;


    /**
     * Comment adapters keyed by post index, with the header offset already removed.
     * setCommentsLayout fills this, initCommentLayout removes entries for posts without comments,
     * and the refresh methods read it to choose between updating and rebuilding.
     */
    private SparseArray<DiscussListAdapter> mDiscussListAdapterSparseArray;
    /**
     * showAlbum checks this for the post index before it builds a new image grid adapter.
     */
    private SparseArray<ImageGridViewAdapter> mImageGridViewAdapterSparseArray;

    /**
     * Holder of the post row whose listener fired last. The refresh methods redraw this holder
     * instead of locating a row by position.
     */
    private ParentCircleViewHolder mTempHolder;

    /**
     * One list instance, handed to onImagesClick on every image tap. It is cleared and refilled on
     * each tap, so every call receives the same object.
     */
    private List<String> mPhotoList = new ArrayList<>();

    /**
     * Set by initPraiseLayout to whether the post it last laid out had any praises.
     */
    private boolean mZanBoolean;

    private LayoutInflater mLayoutInflater;

    /**
     * The post and new-message lists are stored by reference, not copied, so the item count and
     * bindings follow whatever the caller later changes in them.
     */
    public ParentCircleListAdapter(
            Context context,
            List<ParentCircleListBean> list,
            List<ParentCircleNewMsgBean> newMsgBeanList) {

        mContext = context;

        mUserManager = UserManager.getInstance(context.getApplicationContext());
        mParentCircleList = list;
        mNewMsgBean = newMsgBeanList;
        mDiscussListAdapterSparseArray = new SparseArray<>();
        mImageGridViewAdapterSparseArray = new SparseArray<>();

        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public PCommonViewHolder onCreateVH(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two constants, and getItemViewType never
        // returns one.
        PCommonViewHolder holder = null;

        switch (viewType) {
            case TYPE_NEW_MSG:
                final View view = mLayoutInflater.inflate(R.layout.item_parent_circle_rv_new_msg, parent, false);
                holder = new ParentCircleNewMsgViewHolder(view);
                break;

            case TYPE_POST:
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_circle_main, parent, false);
                holder = new ParentCircleViewHolder(contentView);
                break;

            default:

                break;
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // The header adds a row only when there are new messages. For example, 5 posts with 3 new
        // messages give 6 rows, and 5 posts with none give 5.
        return mNewMsgBean.size() == 0 ? mParentCircleList.size() : mParentCircleList.size() + 1;
    }

    @Override
    public void onBindVH(PCommonViewHolder holder, int position) {

        int type = getItemViewType(position);

        switch (type) {
            case TYPE_NEW_MSG:
                ParentCircleNewMsgViewHolder newMsgViewHolder =
                        (ParentCircleNewMsgViewHolder) holder.convertViewHolder();

                initNewMsgViewHolder(newMsgViewHolder);
                break;
            case TYPE_POST:

                // Removes the header offset. With a header, adapter position 3 maps to post index
                // 2, and that post index is what every helper and listener callback receives.
                if (!isNewMsgEmpty()) {
                    position = position - 1;
                }

                ParentCircleListBean parentCircleListBean = mParentCircleList.get(position);
                ParentCircleViewHolder parentCircleViewHolder =
                        (ParentCircleViewHolder) holder.convertViewHolder();

                initPostViewHolder(parentCircleViewHolder, position, parentCircleListBean);
                break;

            default:
                break;
        }
    }

    private void initNewMsgViewHolder(ParentCircleNewMsgViewHolder holder) {
        // The header shows the avatar of the first new message. A picture path that does not start
        // with "http" is treated as relative and prefixed with the host URL.
        if (mNewMsgBean.get(0).getUserPic().startsWith("http")) {
            CommonImageLoader.displayImage(mNewMsgBean.get(0).getUserPic(), holder.mCivAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        } else {
            CommonImageLoader.displayImage(AppConstant.HOST_URL + mNewMsgBean.get(0).getUserPic(), holder.mCivAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);

        }

        // The count shown is the total number of new messages, not only the first one.
        holder.mTvNewMsgCounts.setText(mNewMsgBean.size() + "条新消息");

        holder.mLlNewMsgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != mNewMsgLayoutListener) {
                    mNewMsgLayoutListener.onNewMsgClick();
                }
            }
        });
    }

    /**
     * Each helper sets or hides its own views on every bind, because recycled holders would
     * otherwise keep the previous post's visibility, text and listeners.
     */
    private void initPostViewHolder(
            ParentCircleViewHolder holder,
            int position,
            ParentCircleListBean parentCircleListBean) {

        initAvatar(holder, parentCircleListBean, position);
        initName(holder, parentCircleListBean, position);
        initTeacherIndicator(holder, parentCircleListBean);
        initContent(holder, parentCircleListBean, position);
        initAlbumOrVideo(holder, parentCircleListBean.getUrls(), position);
        initSendTime(holder, parentCircleListBean, position);
        initDeleteText(holder, parentCircleListBean, position);
        // Must run before initCommentLayout: initPraiseLayout sets the praise layout's visibility,
        // and showCommentLayout reads it to decide whether the divider between praises and comments
        // is shown.
        initPraiseLayout(holder, parentCircleListBean.getZanListBeanArrayList(),
                parentCircleListBean.getClazzId());
        initCommentLayout(holder, parentCircleListBean, position);
        // The praise/comment button only reports the post index and the pressed view. The caller
        // then decides what to show and later calls the refresh methods.
        initPraiseAndCommentBtn(holder, position);
        initPostItemListener(holder, parentCircleListBean, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the header type only when the list is non-null and non-empty, the same test
        // isNewMsgEmpty uses when positions are adjusted.
        if (mNewMsgBean != null && mNewMsgBean.size() != 0) {
            return position == 0 ? TYPE_NEW_MSG : TYPE_POST;
        } else {
            return TYPE_POST;
        }
    }

    private boolean isNewMsgEmpty() {
        return mNewMsgBean == null || mNewMsgBean.size() == 0;
    }

    /**
     * 校本帖子的点击事件
     *
     * @param holder
     */
    private void initPostItemListener(
            final ParentCircleViewHolder holder,
            final ParentCircleListBean bean,
            final int position) {

        // A post id of "-1" is reported as a local post (isLocalPost true), and any other id as
        // false. The avatar, name, time and delete handlers use the same rule.
        holder.itemView.setOnClickListener(v -> {
            if (mPostLayoutListener != null) {
                mTempHolder = holder;

                if (bean.getPostId().equals("-1")) {
                    mPostLayoutListener.onPostClick(bean, position, true);
                } else {
                    mPostLayoutListener.onPostClick(bean, position, false);
                }
            }
        });
    }

    /**
     * 头像
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void initAvatar(ParentCircleViewHolder holder, ParentCircleListBean bean, int position) {
        initAvatarImage(holder, bean);
        initAvatarListener(holder, bean, position);
    }

    /**
     * 头像图片加载
     *
     * @param holder
     * @param parentCircleListBean
     */
    private void initAvatarImage(ParentCircleViewHolder holder, ParentCircleListBean parentCircleListBean) {

        Log.d(TAG, "initAvatarImage: " + parentCircleListBean.getSentText()
                + ", " + parentCircleListBean.getSendTeacherImage());
        // When a picture path exists and the post belongs to the current user, a path equal to the
        // stored user image is prefixed with the host URL. A differing path is replaced by the
        // user's current image, which is loaded as stored. Other users' paths are always prefixed.
        if (parentCircleListBean.getSendTeacherImage() != null) {

            // 发送家长家长圈家长头像
            if (parentCircleListBean.getSendTeacherId().equals(mUserManager.getUserId())) {

                if (parentCircleListBean.getSendTeacherImage().equals(mUserManager.getUserImage())) {
                    CommonImageLoader.displayImage(
                            AppConstant.HOST_URL + parentCircleListBean.getSendTeacherImage(),
                            holder.mIvAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);

                } else {
                    CommonImageLoader.displayImage(
                            mUserManager.getUserImage(),
                            holder.mIvAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
                }
            } else {

                CommonImageLoader.displayImage(
                        AppConstant.HOST_URL + parentCircleListBean.getSendTeacherImage(),
                        holder.mIvAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            }
        } else {
            // Without a picture path, the current user's own posts still show the stored user
            // image, and everyone else gets a fixed drawable resource URI.
            if (parentCircleListBean.getSendTeacherId().equals(mUserManager.getUserId())) {
                CommonImageLoader.displayImage(
                        mUserManager.getUserImage(),
                        holder.mIvAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            } else {
                CommonImageLoader.displayImage("drawable://2131165286",
                        holder.mIvAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            }
        }
    }

    /**
     * 头像被点击事件
     *
     * @param holder
     * @param parentCircleListBean
     * @param position
     */
    private void initAvatarListener(final ParentCircleViewHolder holder,
                                    final ParentCircleListBean parentCircleListBean, final int position) {

        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPostLayoutListener) {

                    mTempHolder = holder;

                    if (parentCircleListBean.getPostId().equals("-1")) {
                        mPostLayoutListener.onAvatarClick(parentCircleListBean, position, true);
                    } else {
                        mPostLayoutListener.onAvatarClick(parentCircleListBean, position, false);
                    }
                }
            }
        });
    }

    private void initName(ParentCircleViewHolder holder, ParentCircleListBean parentCircleListBean,
                          int position) {
        initNameText(holder, parentCircleListBean);
        initNameListener(holder, parentCircleListBean, position);
    }

    /**
     * 加入教师名称
     *
     * @param holder
     * @param bean
     */
    private void initNameText(ParentCircleViewHolder holder, ParentCircleListBean bean) {
        holder.mTvNameText.setText(bean.getSendTeacherName());
    }

    /**
     * 名字被点击事件
     *
     * @param holder
     * @param parentCircleListBean
     * @param position
     */
    private void initNameListener(final ParentCircleViewHolder holder,
                                  final ParentCircleListBean parentCircleListBean,
                                  final int position) {

        holder.mTvNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPostLayoutListener) {
                    mTempHolder = holder;
                    if (parentCircleListBean.getPostId().equals("-1")) {
                        mPostLayoutListener.onNameClick(parentCircleListBean, position, true);
                    } else {
                        mPostLayoutListener.onNameClick(parentCircleListBean, position, false);
                    }
                }
            }
        });
    }

    /**
     * 是否显示老师标志
     *
     * @param holder
     */
    private void initTeacherIndicator(ParentCircleViewHolder holder, ParentCircleListBean bean) {
        // getIsTeacher can return null. Checking for null first avoids unboxing a null Boolean,
        // and null counts as not a teacher.
        if (bean.getIsTeacher() != null && bean.getIsTeacher()) {
            holder.setViewVisible(holder.mIvTeacherIndicator);
        } else {
            holder.setViewGone(holder.mIvTeacherIndicator);
        }
    }

    /**
     * 内容
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void initContent(ParentCircleViewHolder holder, ParentCircleListBean bean, int position) {
        initContentText(holder, bean);
        initContentListener(holder, bean);
        // The expand/collapse toggle reports the collapse state and the post index. Unlike the
        // other handlers, it does not update mTempHolder.
        holder.mEtvContentText.setOnExpandableClickListener((isCollapse) -> {
            if (null != mPostLayoutListener) {
                mPostLayoutListener.onContentClick(isCollapse, position);
            }
        });
    }

    /**
     * 设置可以点击的span
     *
     * @param holder
     * @param bean
     */
    private void initContentText(ParentCircleViewHolder holder, ParentCircleListBean bean) {

        // Span offsets come from URLClickSpanHelper scanning the same text, so they line up with
        // the builder. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of a link.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(bean.getSentText());
        List<URLClickSpanHelper.URLClickSpanBean> urlSpanList = URLClickSpanHelper.getAllURLClickSpan(bean.getSentText());

        for (URLClickSpanHelper.URLClickSpanBean urlClickSpanBean : urlSpanList) {

            spannableStringBuilder.setSpan(urlClickSpanBean.getUrlClickSpan(), urlClickSpanBean.getStart(),
                    urlClickSpanBean.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod the URL spans would be drawn but would not receive taps.
        holder.mEtvContentText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mEtvContentText.setText(spannableStringBuilder);
    }

    /**
     * 长按事件
     *
     * @param holder
     * @param bean
     */
    private void initContentListener(final ParentCircleViewHolder holder, final ParentCircleListBean bean) {
        // The long press is attached to the inner text view looked up by expandable_text, not to
        // the expandable container. It returns true even without a listener, so the press is
        // always consumed.
        holder.mTvContextText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mPostLayoutListener != null) {
                    mTempHolder = holder;
                    mPostLayoutListener.onContentLongClick(bean.getSentText());
                }
                return true;
            }
        });
    }

    /**
     * 是否显示图片
     *
     * @param holder
     * @param list
     */
    private void initAlbumOrVideo(final ParentCircleViewHolder holder, final List<ImageGridViewBean> list, final int position) {

        // 显示图片
        if (list.size() > 0) {
            // The URL list must be non-null. An empty list hides the image grid, so a recycled row
            // never shows the previous post's images.
            showAlbum(holder, list, position);
            // 不显示图片
        } else {
            hideAlbum(holder);
        }

    }

    /**
     * 显示图片
     *
     * @param holder
     * @param list
     */
    private void showAlbum(final ParentCircleViewHolder holder, final List<ImageGridViewBean> list, final int position) {
        holder.setViewVisible(holder.mRvAlbum);

        // Media is laid out in a grid of three columns. A new layout manager is set on every bind.
        holder.mRvAlbum.setLayoutManager(new GridLayoutManager(mContext, 3));

        // A cached adapter for this post index is reused if present. Otherwise a new adapter is
        // built around this post's list.
        ImageGridViewAdapter adapter = mImageGridViewAdapterSparseArray.get(position);

        if (adapter == null) {
            adapter = new ImageGridViewAdapter(list);
        }

        holder.mRvAlbum.setAdapter(adapter);
        // The listener is set again on every bind so that it captures this post's list and holder.
        // Inside it, position is the tapped item's index within the grid, not the post index.
        adapter.setOnItemClickListener(new MSClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (PostParentCircleHelper.checkVideoType(list.get(position).getImage())) {

                    if (list.get(position).getPostId().equals("-1")) {
                        ImagePicker.playLocalVideo(mContext, "file://" + list.get(position).getImage());
                    } else {
                        ImagePicker.playOnlineVideo(mContext, list.get(position).getImage().replace("/thumb", ""));
                    }
                    return;
                }

                if (null != mPostLayoutListener) {
                    mTempHolder = holder;
                    // The shared list is cleared before it is refilled, so it holds only this
                    // post's images, in grid order.
                    mPhotoList.clear();
                    // 将缩略图的地址转为原图
                    addPhotoList(list);

                    mPostLayoutListener.onImagesClick(mPhotoList, position);
                }
            }
        });
    }

    /**
     * 隐藏图片
     *
     * @param holder
     */
    private void hideAlbum(ParentCircleViewHolder holder) {
        holder.setViewGone(holder.mRvAlbum);
    }

    /**
     * 创建地址列表, 并且将缩略图转为原图
     *
     * @param list
     */
    private void addPhotoList(List<ImageGridViewBean> list) {

        // Splits each address on "thumb". When the marker occurs, the part before it is joined to
        // the following part with its slashes removed. For example, "a/b/thumb/c.jpg" splits into
        // "a/b/" and "/c.jpg", which gives "a/b/c.jpg". Addresses without the marker are added
        // unchanged.
        for (int i = 0; i < list.size(); i++) {

            String[] photos = list.get(i).getImage().split("thumb");

            if (photos.length > 1) {
                String newPhotoPath = photos[0] + photos[1].replace("/", "");
                mPhotoList.add(newPhotoPath);
            } else {
                mPhotoList.add(list.get(i).getImage());
            }
        }
    }

    /**
     * 发送时间
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void initSendTime(ParentCircleViewHolder holder, ParentCircleListBean bean, int position) {
        initSendTimeText(holder, bean.getSendTime());
        initSendTimeListener(holder, bean, position);
    }

    /**
     * 将发送时间和格式设置呈文字
     *
     * @param holder
     * @param time
     */
    private void initSendTimeText(ParentCircleViewHolder holder, String time) {
        holder.mTvSendTimeText.setText(time);
    }

    /**
     * 发送时间点击事件
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void initSendTimeListener(final ParentCircleViewHolder holder,
                                      final ParentCircleListBean bean, final int position) {

        // mTvSendTime is looked up with the same id as mTvSendTimeText, so the tap is received by
        // the same text that initSendTimeText fills.
        holder.mTvSendTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPostLayoutListener) {
                    mTempHolder = holder;

                    if (bean.getPostId().equals("-1")) {
                        mPostLayoutListener.onSendTimeClick(bean, position, true);
                    } else {
                        mPostLayoutListener.onSendTimeClick(bean, position, false);
                    }
                }
            }
        });
    }

    /**
     * 是否显示删除文字
     *
     * @param holder
     */
    private void initDeleteText(ParentCircleViewHolder holder, ParentCircleListBean bean, int position) {

        String id;

        // Ownership compares the poster id with the user id for teachers and with the kid id for
        // everyone else. Only a match shows the delete text.
        if (mUserManager.isTeacher()) {
            id = mUserManager.getUserId();
        } else {
            id = mUserManager.getKidId();
        }
        // 是自己发的消息,则显示删除
        if (bean.getSendTeacherId().equals(id)) {
            holder.setViewVisible(holder.mTvDeleteText);
            // The listener is bound only while the delete text is visible. A hidden view keeps its
            // old listener but cannot be tapped.
            initDeleteListener(holder, bean, position);
            // 不是自己发的消息,则不显示删除
        } else {
            holder.setViewGone(holder.mTvDeleteText);
        }
    }

    /**
     * 删除文字点击事件
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void initDeleteListener(final ParentCircleViewHolder holder, final ParentCircleListBean bean, final int position) {

        holder.mTvDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other handlers, delete does not set mTempHolder. A refresh after
                // deleting would therefore act on whichever row was tapped before.
                if (null != mPostLayoutListener) {

                    if (bean.getPostId().equals("-1")) {
                        mPostLayoutListener.onDeletePostClick(bean, true, position);
                    } else {
                        mPostLayoutListener.onDeletePostClick(bean, false, position);
                    }
                }
            }
        });
    }

    /**
     * 显示点赞布局
     *
     * @param mViewHolder
     * @param zanListBeans
     */
    private void initPraiseLayout(ParentCircleViewHolder mViewHolder, List<ZanListBean> zanListBeans, String classId) {

        // 有人赞
        if (zanListBeans.size() > 0) {

            // 显示点赞布局
            showPraiseLayout(mViewHolder, zanListBeans, classId);
            mZanBoolean = true;
            return;
        }

        mZanBoolean = false;
        // 没有人赞, 隐藏点赞布局
        mViewHolder.setViewGone(mViewHolder.mLlPraiseLayout);
        mViewHolder.setViewGone(mViewHolder.mDivider);
    }

    private void showPraiseLayout(ParentCircleViewHolder holder, List<ZanListBean> listBeans, String classId) {
        holder.setViewVisible(holder.mLlPraiseLayout);
        holder.mTvPraiseText.setText(buildPraiserString(listBeans, classId));
        // LinkMovementMethod lets the per-name clickable spans built by buildPraiserString receive
        // taps.
        holder.mTvPraiseText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each span starts at the builder length before its segment is appended, so from the second
     * name on it covers the ", " separator too. For names Ann and Bob, the spans are [0,3) for
     * "Ann" and [3,8) for ", Bob". Each span captures its own bean, so a tap reports the matching
     * praiser with the class id.
     */
    private SpannableStringBuilder buildPraiserString(
            final List<ZanListBean> listBeen, final String classId) {
        Log.d(TAG, "buildPraiserString: ");

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        for (int i = 0; i < listBeen.size(); i++) {

            final ZanListBean bean = listBeen.get(i);

            int start = stringBuilder.length();

            if (i == 0) {
                stringBuilder.append(listBeen.get(i).getPraiserName());
            } else {
                stringBuilder.append(", ").append(listBeen.get(i).getPraiserName());
            }

            CommonClickableSpan clickableSpan = new CommonClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Log.d(TAG, "onClick: ");
                    if (mPostLayoutListener != null) {
                        mPostLayoutListener.onPraiseNameClick(bean, classId);
                    }
                }
            };

            stringBuilder.setSpan(clickableSpan, start,
                    stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return stringBuilder;
    }

    private void initCommentLayout(ParentCircleViewHolder viewHolder, ParentCircleListBean mParentCircleListBean, int position) {
        // 跳过
        if (SchoolInfoManager.getInstance(mContext).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
            hideCommentsLayout(viewHolder);

        } else {
            // 需要显示评论内容
            if (mParentCircleListBean.getDiscussListBeanArrayList().size() > 0) {
                setCommentsLayout(viewHolder, mParentCircleListBean.getDiscussListBeanArrayList(), position);
                // 不需要显示评论内容
            } else {
                // Dropping the cached adapter for a post with no comments makes a later refresh
                // for that index take the rebuild path through setCommentsLayout.
                mDiscussListAdapterSparseArray.remove(position);
                hideCommentsLayout(viewHolder);
            }
        }
    }

    private void hideCommentsLayout(ParentCircleViewHolder holder) {
        holder.setViewGone(holder.mRvComments);
        holder.setViewGone(holder.mDivider);
    }

    private void showCommentLayout(ParentCircleViewHolder holder) {
        holder.setViewVisible(holder.mRvComments);
        // The divider is shown only when the praise row is visible. This depends on
        // initPraiseLayout having run earlier in the same bind or refresh.
        if (holder.mLlPraiseLayout.getVisibility() == View.VISIBLE) {
            holder.setViewVisible(holder.mDivider);
        }
    }

    /**
     * 设置评论内容
     *
     * @param holder
     * @param list
     * @param postPosition
     */
    private void setCommentsLayout(final ParentCircleViewHolder holder,
                                   final List<DiscussListBean> list, final int postPosition) {

        showCommentLayout(holder);


        // A new layout manager and adapter are created on every call. The cache entry for this
        // post index is overwritten with the newest adapter, which the refresh methods then
        // update.
        holder.mRvComments.setLayoutManager(new LinearLayoutManager(mContext));

        DiscussListAdapter mDiscussListAdapter = new DiscussListAdapter(list);
        mDiscussListAdapterSparseArray.put(postPosition, mDiscussListAdapter);

        holder.mRvComments.setAdapter(mDiscussListAdapter);

        mDiscussListAdapter.setOnItemClickListener(new MSClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (null != mPostLayoutListener) {
                    mTempHolder = holder;
                    // Here position is the comment's index within this post's comment list, and
                    // postPosition is the post index.
                    mPostLayoutListener.onReplyUserClick(list.get(position), postPosition);
                }
            }
        });

        mDiscussListAdapter.setOnLongClickListener(new MSClickableAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {

                // The long press is consumed only when a listener exists. The boolean returned by
                // onDeleteLongClick is not used.
                boolean flag = false;

                if (mPostLayoutListener != null) {
                    mTempHolder = holder;
                    mPostLayoutListener.onDeleteLongClick(list.get(position),
                            postPosition, view);
                    flag = true;
                }


                return flag;
            }
        });
    }

    /**
     * 点赞或者评论按钮
     *
     * @param holder
     * @param position
     */
    private void initPraiseAndCommentBtn(final ParentCircleViewHolder holder, final int position) {

        holder.mBtPraiseOrComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPostLayoutListener) {

                    mTempHolder = holder;
                    mPostLayoutListener.onPraiseAndCommentClick(v, position);
                }
            }
        });
    }

    /**
     * Acts on mTempHolder, so position must be the post index of the row that was tapped last.
     * With a cached adapter, an empty list hides the section, which leaves the adapter cached, and
     * a non-empty list updates the adapter in place. Without one, setCommentsLayout builds and
     * caches a new adapter.
     */
    public void refreshCommentLayout(int position, List<DiscussListBean> list) {

        if (mDiscussListAdapterSparseArray.get(position) != null) {
            if (list.size() == 0) {
                Log.d(TAG, "refreshCommentLayout: hide comment layout");

                hideCommentsLayout(mTempHolder);

            } else {
                showCommentLayout(mTempHolder);

                mDiscussListAdapterSparseArray.get(position).refreshData(list);
                Log.d(TAG, "refreshCommentLayout: refresh comment layout");
            }

            Log.d(TAG, "refreshCommentLayout: in if");
        } else {
            Log.d(TAG, "refreshCommentLayout: in else");
            setCommentsLayout(mTempHolder, list, position);
        }
    }

    public void notifityByPosition() {

    }

    /**
     * Same flow as refreshCommentLayout, except that a cached adapter is updated through
     * detailRefeshData instead of refreshData.
     */
    public void detailRefreshCommentLayout(int position, List<DiscussListBean> list) {

        if (mDiscussListAdapterSparseArray.get(position) != null) {
            if (list.size() == 0) {
                Log.d(TAG, "refreshCommentLayout: hide comment layout");

                hideCommentsLayout(mTempHolder);

            } else {
                showCommentLayout(mTempHolder);

                mDiscussListAdapterSparseArray.get(position).detailRefeshData(list);
                Log.d(TAG, "refreshCommentLayout: refresh comment layout");
            }

            Log.d(TAG, "refreshCommentLayout: in if");
        } else {
            Log.d(TAG, "refreshCommentLayout: in else");
            setCommentsLayout(mTempHolder, list, position);
        }
    }

    /**
     * Reads the praise list and class id from the post at this index. The index is a post index
     * with no header offset, and the redraw goes onto mTempHolder.
     */
    public void refreshPraiseLayout(int position) {
        initPraiseLayout(mTempHolder, mParentCircleList.get(position).getZanListBeanArrayList(),
                mParentCircleList.get(position).getClazzId());
    }

    /**
     * Redraws mTempHolder's praise row from a list the caller supplies instead of from the stored
     * post.
     */
    public void refreshPraiseLayout(List<ZanListBean> listBeans, String classId) {
        initPraiseLayout(mTempHolder, listBeans, classId);
    }

    private ParentCircleListAdapter.OnPostLayoutListener mPostLayoutListener;
    private OnNewMsgLayoutListener mNewMsgLayoutListener;

    /**
     * One listener receives all post interactions. While it is null, the post tap handlers do
     * nothing.
     */
    public void setOnDiscoverLayoutListener(ParentCircleListAdapter.OnPostLayoutListener listener) {
        mPostLayoutListener = listener;
    }

    /**
     * Receives taps on the header row. While it is null, those taps do nothing.
     */
    public void setOnNewMsgLayoutListener(OnNewMsgLayoutListener listener) {
        mNewMsgLayoutListener = listener;
    }

    /**
     * In every callback, position arguments are post indexes without the header offset, and
     * isLocalPost is true exactly when the post id is "-1".
     */
    public interface OnPostLayoutListener {
        // 帖子被点击事件
        void onPostClick(ParentCircleListBean bean, int position, boolean isLocalPost);

        // 头像被点击
        void onAvatarClick(ParentCircleListBean bean, int position, boolean isLocalPost);

        // 名字被点击
        void onNameClick(ParentCircleListBean bean, int position, boolean isLocalPost);

        // 内容长按事件
        void onContentLongClick(String content);

        // 图片被点击
        void onImagesClick(List<String> imgList, int position);

        // 发送时间被点击
        void onSendTimeClick(ParentCircleListBean bean, int position, boolean isLocalPost);

        // 删除消息
        void onDeletePostClick(ParentCircleListBean bean, boolean isLocalPost, int position);

        // 点赞者名字被点击
        void onPraiseNameClick(ZanListBean bean, String classId);

        // 回复者名字被点击
        void onReplyUserClick(DiscussListBean bean, int postPosition);

        // 评论被长按
        boolean onDeleteLongClick(DiscussListBean bean, int postPosition, View view);

        // 点赞, 或者评论按钮被点击
        void onPraiseAndCommentClick(View v, int position);

        // 内容被点击
        void onContentClick(boolean isCollapse, int position);
    }


    public interface OnNewMsgLayoutListener {
        void onNewMsgClick();
    }

    /**
     * Views are resolved once per holder by id and reused across binds. mTvSendTimeText and
     * mTvSendTime refer to the same id.
     */
    static class ParentCircleViewHolder extends PCommonViewHolder {

        TextView mTvNameText;
        TextView mTvSendTimeText;
        TextView mTvDeleteText;
        TextView mTvPraiseText;
        ExpandableTextView mEtvContentText;
        TextView mTvContextText;

        ImageView mIvAvatar;
        ImageView mIvTeacherIndicator;
        LinearLayout mLlPraiseLayout;
        TextView mTvSendTime;
        Button mBtPraiseOrComment;
        View mDivider;
        RecyclerView mRvAlbum;
        RecyclerView mRvComments;

        public ParentCircleViewHolder(View itemView) {
            super(itemView);

            mTvNameText = getTextView(R.id.parent_circle_tv_user_name);
            mTvSendTimeText = getTextView(R.id.parent_circle_tv_send_time);
            mTvDeleteText = getTextView(R.id.parent_circle_tv_delete);
            mTvPraiseText = getTextView(R.id.parent_circle_tv_praise_text);

            // The cast compiles because ExpandableTextView is a LinearLayout subclass. The inner
            // text view with id expandable_text is looked up separately for long presses.
            mEtvContentText = (ExpandableTextView) getLinearLayout(R.id.parent_circle_etv_content);
            mTvContextText = getTextView(R.id.expandable_text);

            mIvAvatar = getImageView(R.id.parent_circle_iv_user_avatar);
            mIvTeacherIndicator = getImageView(R.id.parent_circle_iv_teacher_indicator);

            mLlPraiseLayout = getLinearLayout(R.id.parent_circle_ll_praise_layout);
            mTvSendTime = getTextView(R.id.parent_circle_tv_send_time);
            mBtPraiseOrComment = getButton(R.id.parent_circle_bt_comment_or_praise);

            mDivider = getView(R.id.parent_circle_v_praise_comment_divider);

            mRvAlbum = getRecyclerView(R.id.parent_circle_rv_sent_images);
            mRvComments = getRecyclerView(R.id.parent_circle_rv_comments);
        }
    }

    /**
     * Holder for the header row: the first new message's avatar, the new-message count, and the
     * container that reports taps to OnNewMsgLayoutListener.
     */
    private static class ParentCircleNewMsgViewHolder extends PCommonViewHolder {

        private CircleImageView mCivAvatar;
        private TextView mTvNewMsgCounts;
        private LinearLayout mLlNewMsgContainer;

        public ParentCircleNewMsgViewHolder(View itemView) {
            super(itemView);

            // getView returns a plain View, so the avatar is cast to CircleImageView for the image
            // loader.
            mCivAvatar = (CircleImageView) getView(R.id.parent_circle_new_msg_civ_praise_avatar);
            mTvNewMsgCounts = getTextView(R.id.parent_circle_new_msg_tv_msg_counts);
            mLlNewMsgContainer = getLinearLayout(R.id.parent_circle_ll_new_msg_go);
        }
    }
}
