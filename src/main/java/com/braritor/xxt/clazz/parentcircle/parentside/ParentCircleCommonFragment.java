/*
 * Shows the class circle feed for one class: a pull-to-refresh list of posts with praise and
 * comment actions, a scrolling announcement bar, and a comment input bar that appears above the
 * keyboard. The fragment is the view half of an MVP pair. Adapter callbacks, clicks and EventBus
 * events are forwarded to the presenter, which does the loading and then calls back into the show,
 * refresh and navigate methods here. The presenter also owns the post list and the new-message
 * list that the adapter draws, so both sides share that data. The class id must arrive in the
 * arguments, as newInstance sets it, and the EventBus registration made in init is undone in
 * onDestroyViewLazy.
 */
package com.braritor.xxt.clazz.parentcircle.parentside;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.assit.InputMethodHelper;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.clazz.parentcircle.common.DefaultListener;
import com.braritor.xxt.clazz.parentcircle.common.event.DeletePostEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UpdateDiscussEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UpdateImmediatelyEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UpdateNewMsgEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UpdatePraiseEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostErrorEvent;
import com.braritor.xxt.clazz.parentcircle.common.event.UploadPostSuccessEvent;
import com.braritor.xxt.clazz.parentcircle.common.view.HornView;
import com.braritor.xxt.clazz.parentcircle.common.view.ResizeRelativeLayout;
import com.braritor.xxt.clazz.parentcircle.common.view.popup.CommonPopupWindow;
import com.braritor.xxt.clazz.parentcircle.common.view.popup.PWBaseBuilder;
import com.braritor.xxt.clazz.parentcircle.common.view.popup.PopupWindowCreator;
import com.braritor.xxt.clazz.parentcircle.detail.ParentCircleDetailActivity;
import com.braritor.xxt.clazz.parentcircle.newmessage.ParentCircleNewsMsgActivity;
import com.braritor.xxt.clazz.parentcircle.personalhistory.PersonalPostHistoryActivity;
import com.braritor.xxt.clazz.parentcircle.postparentcircle.PostParentCircleActivity;
import com.braritor.xxt.clazz.parentcircle.saveimage.LongClickToSaveImageActivity;
import com.braritor.xxt.common.component.BaseMvpListFragment;
import com.braritor.xxt.common.dao.SchoolInfoManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParentCircleCommonFragment extends BaseMvpListFragment<ParentCircleCommonPresenter>
        implements ParentCircleListAdapter.OnPostLayoutListener, ParentCircleCommonContract.View,
        ParentCircleListAdapter.OnNewMsgLayoutListener {
    private static final String TAG = ParentCircleCommonFragment.class.getSimpleName();
    /**
     * Upper bound on comment length, counted in Java chars and checked in onSendClick. A 150-char
     * comment passes; a 151-char comment is rejected with a toast.
     */
    private static final int MAX_CONTENT_LENGTH = 150;
    /**
     * Argument key under which newInstance stores the class id and from which init reads it back.
     */
    private static final String KET_CLASS_ID = "class_id_key";

    @Bind(R.id.parent_circle_layout_empty)
    LinearLayout mLlEmptyLayout;
    @Bind(R.id.parent_circle_rs_layout)
    ResizeRelativeLayout mRrlResizeRelativeLayout;
    @Bind(R.id.parent_cirlce_title_bar)
    RelativeLayout mRlTitle;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;
    @Bind(R.id.parent_circle_rv_layout)
    MultiRecyclerViewLayout mMultiRecyclerViewLayout;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_tv_send)
    TextView mTvPostParentCircle;
    @Bind(R.id.parent_circle_ll_comment)
    LinearLayout mRlComment;
    @Bind(R.id.parent_circle_et_content)
    EditText mEtContent;
    @Bind(R.id.parent_circle_abl_horn)
    AppBarLayout mAblHorn;
    @Bind(R.id.parent_circle_hv_horn)
    HornView mHornView;
    /**
     * Kept from getAdapter so later refresh calls can reach the list. Those calls assume
     * getAdapter has already run.
     */
    private ParentCircleListAdapter mAdapter;
    /**
     * The comment being replied to, set by onReplyUserClick. It is sent only when the comment bar
     * was not opened from the popup.
     */
    private DiscussListBean mDiscussListBean;
    private int mCurrentPos;

    /**
     * 正在评论的班级圈的position
     */
    private int mUserClickCommentPosition;
    /**
     * True when the comment bar was opened from the praise/comment popup, which means a new
     * comment on the post. False when it was opened by replying to a user. onSendClick chooses the
     * presenter overload from this flag.
     */
    private boolean isCommentClickFromPopWindow;
    /**
     * Set on every lazy resume so that the resize listener ignores the first keyboard show that
     * follows.
     */
    private boolean mIsResume;

    @Override
    protected void doPreRefresh() {
        Log.d(TAG, "doPreRefresh: ");
        // Reloads the cached posts and starts a fetch before the base class does its own
        // pre-refresh work.
        getPresenter().refreshCachePostList();
        getPresenter().fetchPostList();
        super.doPreRefresh();
    }

    @Override
    protected void doRefresh(int currentPage, int size) {
        Log.d(TAG, "doRefresh: ");
        // Pull-to-refresh reloads the announcements, then the cached posts, then the remote list.
        // The page and size arguments are not used here.
        getPresenter().getHornList();
        getPresenter().refreshCachePostList();
        getPresenter().getPostListFromRemote();
    }

    @Override
    protected void doLoreMore(int currentPage, int size) {
        // Page and size are not passed on, because getMorePostList takes no arguments.
        getPresenter().getMorePostList();
    }

    /**
     * @param event UpdateImmediatelyEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateImmediately(UpdateImmediatelyEvent event) {
        getPresenter().performUpdateImmediately(event);
    }

    /**
     * 接受回帖成功的消息
     *
     * @param event 回帖成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChangComment(UpdateDiscussEvent event) {
        Log.d(TAG, "onReceiveChangComment: position: " + event.mPosition);
        // Any successful reply refetches the whole list from the server rather than updating only
        // the row at event.mPosition.
        getPresenter().getPostListFromRemote();
    }

    /**
     * 当某一个fragment点击了赞或取消赞的时候。
     * 需要及时刷新所有缓存数据和观察了该事件的fragment的赞布局。
     *
     * @param event 点赞取消赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChangePraise(UpdatePraiseEvent event) {
        Log.d(TAG, "onReceiveChangePraise: ");
        // When the event's source tag equals this class's simple name, which is the tag
        // navigateToDetailActivity passes on, the change is applied in place through the adapter.
        // Praise changes from any other source trigger a full remote reload.
        if (event.entrySource.equals(this.getClass().getSimpleName())) {
            mAdapter.refreshPraiseLayout(event.praiseList, getPresenter().getClassId());
        } else {
            getPresenter().getPostListFromRemote();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_parent_circle_parent;
    }

    private void initListener() {
        //初始化监听者事件
        mRrlResizeRelativeLayout.setmOnResizeChangeListener(new ResizeRelativeLayout.OnResizeChangeListener() {
            @Override
            public void show() {
                //刚恢复界面后的第一次弹出不显示评论布局
                if (mIsResume) {
                    // The flag is cleared here, so only the first show after a resume is skipped
                    // and later keyboard shows open the bar.
                    mIsResume = false;
                } else {
                    mRlComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hide() {
                // A hide from the resize layout always hides the comment bar, whatever opened it.
                mRlComment.setVisibility(View.GONE);
            }
        });
        // The watcher from DefaultListener is built around the same EditText it watches.
        mEtContent.addTextChangedListener(new DefaultListener.DefaultTextWatcher(mEtContent));
    }

    /**
     * 接收删除帖子的通知消息
     *
     * @param event 删除帖子事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDeletePost(DeletePostEvent event) {
        Log.d(TAG, "onReceiveDeletePost: ");
        // A deletion signalled through the bus goes straight to the presenter with no
        // confirmation, unlike the path through showDeletePostDialog.
        getPresenter().deletePost(event.mPosition);
    }

    /**
     * 通过观察者模式，观察帖子发布成功。
     *
     * @param event 是否上传成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePostSuccessEvent(UploadPostSuccessEvent event) {
        getPresenter().performUploadPostSuccess(event);
    }

    /**
     * 新消息的更新事件
     *
     * @param bean 新消息的bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateNewMsgEvent(UpdateNewMsgEvent bean) {
        Log.d(TAG, "onReceiveUpdateNewMsgEvent: handleContent " + bean.parentCircleNewMsgBean.getPostPic());
        getPresenter().performUpdateNewMsg(bean.parentCircleNewMsgBean);
    }

    /**
     * 通过观察者模式，帖子发布失败
     *
     * @param event 上传帖子失败的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePostErrorEvent(UploadPostErrorEvent event) {
        showPostErrorNotification(event.getPostContent(), event.getPhotoList());
        getPresenter().performUploadPostError(event);
    }

    /**
     * 上传帖子失败后，构建重新发送帖子页面的Intent。
     *
     * @param postContent 帖子失败内容
     * @param photoList   失败的图片列表
     */
    private void showPostErrorNotification(String postContent, List<String> photoList) {
        PostParentCircleActivity.getPostErrorIntent(getActivity(), postContent, photoList)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * 关闭当前activity
     */
    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        // Finishes the hosting activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * 发布班级圈。跳转到PostParentCircleActivity
     */
    @OnClick(R.id.titlebar_tv_send)
    public void postParentCircle() {
        // The new-post screen receives the class id the presenter was given in init.
        PostParentCircleActivity.startActivity(getActivity(), getPresenter().getClassId());
    }

    @OnClick(R.id.parent_circle_btn_send)
    public void onSendClick() {
        // The text is captured here, before the field is cleared below, so clearing it does not
        // change what is sent.
        String comment = mEtContent.getText().toString();
        // The checks run in order, empty first and then length, so only text of 1 to 150 chars
        // reaches the presenter.
        if (mEtContent.getText().toString().equals("")) {
            showMsg("评论不能为空");
        } else if (comment.length() > MAX_CONTENT_LENGTH) {
            showMsg("评论不能超过" + MAX_CONTENT_LENGTH + "个字!");
        } else {
            // The keyboard is hidden only if the input method is currently active.
            if (InputMethodHelper.isActive(getActivity())) {
                InputMethodHelper.hideSoftInput(mEtContent);
            }
            mRlComment.setVisibility(View.GONE);
            mEtContent.setText("");
            showLoading("正在加载中");
            // A comment opened from the popup goes to the two-argument overload. A reply also
            // passes the stored mDiscussListBean.
            if (isCommentClickFromPopWindow) {
                getPresenter().performSendCommentClick(mUserClickCommentPosition, comment);
            } else {
                getPresenter().performSendCommentClick(mUserClickCommentPosition, comment, mDiscussListBean);
            }
        }
    }

    @Override
    public void showEmptyLayout() {
        // Guards against the field being null, as it is before binding and after unbind.
        if (mLlEmptyLayout != null) {
            mLlEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showHorn(List<HornBean> list) {
        // The horn view receives this fragment along with the announcement list.
        mHornView.setHorn(this, list);
    }

    @Override
    public void showTitle() {
        mTvTitle.setText("班级圈");
        mIbBack.setVisibility(View.VISIBLE);
        mTvPostParentCircle.setVisibility(View.VISIBLE);
        // For the one school id compared here, the post button is hidden. Every other school gets
        // a visible button labelled 发布.
        if (!SchoolInfoManager.getInstance(getActivity()).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
            mTvPostParentCircle.setVisibility(View.VISIBLE);
            mTvPostParentCircle.setText("发布");
        } else {
            mTvPostParentCircle.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideTitle() {
        mRlTitle.setVisibility(View.GONE);
    }

    @Override
    public void showDeletePostDialog(String msg, final int position) {
        DialogFragmentHelper.showConfirmDailog(getFragmentManager(), msg, new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {
                // Only the positive button starts deletion. Any other result leaves the post alone
                // and shows no loading.
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    showLoading("帖子正在删除中...");
                    getPresenter().deletePost(position);
                }
            }
        });
    }

    @Override
    public void dismissLoadingDialog() {
        dismissLoading();
    }

    @Override
    public void showDeleteCommentDialog(String msg, final int clickPosition, final DiscussListBean bean) {
        DialogFragmentHelper.showConfirmDailog(getFragmentManager(), msg, new IDialogResultListener<Integer>() {
            @Override
            public void onDataResult(Integer result) {
                // As with posts, only a positive result shows loading and deletes. The bean tells
                // the presenter which comment to remove.
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    showLoading("评论正在删除中...");
                    getPresenter().deleteComment(clickPosition, bean);
                }
            }
        });
    }

    @Override
    public void refreshCommentLayout(int clickPosition, List<DiscussListBean> discussList) {
        mAdapter.refreshCommentLayout(clickPosition, discussList);
    }

    @Override
    public void refreshPraiseLayout(int clickPosition) {
        mAdapter.refreshPraiseLayout(clickPosition);
    }

    @Override
    public void navigateToDetailActivity(ParentCircleListBean parentCircleListBean, int clickPosition) {
        // The simple class name is passed as the source tag, and onReceiveChangePraise compares
        // returning praise events against it.
        ParentCircleDetailActivity.startActivity(getActivity(), parentCircleListBean, clickPosition
                , ParentCircleCommonFragment.class.getSimpleName());
    }

    @Override
    public void updateNewPost() {
        Log.d(TAG, "updateNewPost: finish update");
        // Ends the refresh state once the presenter reports the new-post update.
        mMultiRecyclerViewLayout.onRefreshFinish(true);
    }

    @Override
    public void navigateToNewMsgActivity(List<ParentCircleNewMsgBean> newsList) {
        // newsList is not forwarded; the new-message screen receives only the class id.
        ParentCircleNewsMsgActivity.startActivity(getActivity(), getPresenter().getClassId());
    }

    @Override
    public void removeNewMsgLayout() {
        //当点击了新消息布局之后，结束下拉刷新。
        mMultiRecyclerViewLayout.onRefreshFinish(true);
    }


    private void hideEmptyLayout() {
        if (mLlEmptyLayout != null) {
            mLlEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 当点击了回复某个评论人的时候
     *
     * @param bean         评论的用户的信息
     * @param clickPostion 所在班级圈的position
     */
    @Override
    public void onReplyUserClick(final DiscussListBean bean, int clickPostion) {
        // Stores the reply target and post position and clears the popup flag, so onSendClick
        // sends a reply to this user.
        mDiscussListBean = bean;
        showCommentLayout();
        mUserClickCommentPosition = clickPostion;
        isCommentClickFromPopWindow = false;
    }

    @Override
    protected void init(ParentCircleCommonPresenter presenter, Bundle savedInstanceState) {
        // The base init runs first. The class id is then read from the arguments, which must be
        // set as newInstance does, because getArguments would otherwise return null and the call
        // would fail.
        super.init(presenter, savedInstanceState);
        // This registration is undone in onDestroyViewLazy. The @Subscribe handlers receive events
        // on the main thread only between the two calls.
        EventBus.register(this);
        //获取到classId
        getPresenter().setClassId(getArguments().getString(KET_CLASS_ID));
        // 设置公告栏
        mHornView.setParent(mAblHorn);
        initListener();
        getPresenter().showOrHideTitle();
    }

    /**
     * 弹出复制或删除的dialog
     *
     * @param clickPosition 所在班级圈的position
     * @param bean          点击事件的评论
     * @return 消耗长按的点击事件
     */
    @Override
    public boolean onDeleteLongClick(DiscussListBean bean, int clickPosition, View itemView) {
        showCopyOrDeleteDialog(clickPosition, bean);
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }

    /**
     * 进入到个人历史记录界面
     */
    @Override
    public void onAvatarClick(ParentCircleListBean parentCircleListBean, int clickPosition, boolean isLocalPost) {
        // Always opens the post sender's history using the sendTeacher fields, whatever
        // isLocalPost is.
        PersonalPostHistoryActivity.startActivity(getContext(), parentCircleListBean.getClazzId()
                , parentCircleListBean.getSendTeacherId(), parentCircleListBean.getSendTeacherName());
    }

    /**
     * 进入点赞用户的个人历史记录界面
     *
     * @param zanListBean 点赞人的信息
     * @param classId     班级ID
     */
    @Override
    public void onPraiseNameClick(ZanListBean zanListBean, String classId) {
        Log.d(TAG, "onPraiseNameClick: ");
        // Unlike onAvatarClick, the class id comes from the caller rather than from a post bean.
        PersonalPostHistoryActivity.startActivity(getContext(), classId, zanListBean.getPraiserId()
                , zanListBean.getPraiserName());
    }

    @Override
    public void onNameClick(ParentCircleListBean parentCircleListBean, int clickPosition, boolean isLocalPost) {
        // The name, post and send-time handlers all pass isLocalPost and the position through to
        // the presenter, which decides what each click leads to.
        getPresenter().performNameClick(parentCircleListBean, isLocalPost, clickPosition);
    }

    @Override
    public void onPostClick(ParentCircleListBean parentCircleListBean, int clickPosition, boolean isLocalPost) {
        getPresenter().performPostClick(parentCircleListBean, isLocalPost, clickPosition);
    }

    @Override
    public void onSendTimeClick(ParentCircleListBean parentCircleListBean, int clickPosition, boolean isLocalPost) {
        getPresenter().performSendTimeClick(parentCircleListBean, isLocalPost, clickPosition);
    }

    @Override
    public void onImagesClick(List<String> imags, int clickPosition) {
        LongClickToSaveImageActivity.startActivity(getActivity(), imags, clickPosition);
    }

    /**
     * 当点击了删除某个班级圈的时候调用。
     *
     * @param deletingBean 正在删除的班级圈的bean。
     * @param isLocalPost  是否是尚未上传完成的本地帖子
     * @param position     在Adapter中的position
     */
    @Override
    public void onDeletePostClick(ParentCircleListBean deletingBean, boolean isLocalPost, int position) {
        getPresenter().performDeleteClick(deletingBean, isLocalPost, position);
    }

    /**
     * 当用户点击了弹出PopupWindow的点赞或者评论的时候
     *
     * @param targetView 要展示arrow的trip向上的View
     * @param position   所在班级圈的Position
     */
    @Override
    public void onPraiseAndCommentClick(View targetView, final int position) {
        //targetView即弹出栏要显示在的目标点View
        CommonPopupWindow commonPopupWindow = showPW(position, targetView);
        // The praise label is set after the popup is built and before it is shown, so it matches
        // whatever the presenter returns for this position at tap time.
        commonPopupWindow.getTextView(R.id.parent_circle_tv_praise_text)
                .setText(getPresenter().getPraiseText(position));
        commonPopupWindow.show();
    }

    /**
     * 弹出复制文字的dialog。
     *
     * @param context 文字内容
     */
    private void showCopyDialog(final String context) {
        // The list has a single item, so index 0 is the only case that can be reached.
        String[] items = new String[]{"复制"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(getContext());
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        ClipboardManager clipboardManager = (ClipboardManager)
                                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // getSystemService may return null. In that case nothing is copied and no
                        // toast appears.
                        if (clipboardManager != null) {
                            clipboardManager.setText(context);
                            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        listDialog.show();
    }

    /**
     * 弹出复制和删除的提示
     */
    private void showCopyOrDeleteDialog(final int clickPosition, final DiscussListBean bean) {
        String[] items;
        // Only the user's own comments get a second "删除" item, so case 1 is reachable only for
        // them.
        if (!getPresenter().getIsMine(bean)) {
            items = new String[]{"复制"};
        } else {
            items = new String[]{"复制", "删除"};
        }
        AlertDialog.Builder listDialog = new AlertDialog.Builder(getContext());
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        ClipboardManager clipboardManager = (ClipboardManager)
                                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        //将评论的内容复制
                        if (clipboardManager != null) {
                            clipboardManager.setText(bean.getDiscussText());
                            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // Delete is routed through the presenter's performDeleteComment with the
                        // comment bean and the post position.
                        getPresenter().performDeleteComment(bean, clickPosition);
                        break;
                }
            }
        });
        listDialog.show();
    }

    /**
     * @param position 所在班级圈的Position
     * @param v        显示在v上的PopupWindow
     */
    private CommonPopupWindow showPW(final int position, View v) {
        // Builds a focusable popup that dismisses on outside touch, anchored to the left of v.
        // position is captured by both click handlers so they act on the post that opened the
        // popup.
        return PopupWindowCreator.selectNormalMode()
                .layoutId(R.layout.activity_parent_circle_popmenu)
                .focusable(true)
                .outsideTouchable(true)
                .animationStyle(android.R.style.Animation_Dialog)
                .update(true)
                .showAtLeft(v)
                .initCallBack(new PWBaseBuilder.InitCallBack() {
                    @Override
                    public void init(View view) {
                        //该学校隐藏评论入口
                        if (SchoolInfoManager.getInstance(view.getContext()).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
                            view.findViewById(R.id.divider).setVisibility(View.GONE);
                            view.findViewById(R.id.comment_layout).setVisibility(View.GONE);
                        }
                    }
                })
                .clickListener(R.id.parent_circle_ll_praise_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Loading is shown before the praise request is made for this position.
                        showLoading("正在加载中...");
                        getPresenter().giveOrCancelPraise(position);
                    }
                })
                .clickListener(R.id.comment_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks the bar as opened from the popup, so onSendClick sends a new
                        // comment on the post rather than a reply.
                        showCommentLayout();
                        mUserClickCommentPosition = position;
                        isCommentClickFromPopWindow = true;
                    }
                })
                .build(getActivity());

    }

    /**
     * @param content 当点击了复制文字之后调用
     */
    @Override
    public void onContentLongClick(String content) {
        Log.d(TAG, "onContentLongClick: ");
        showCopyDialog(content);
    }

    /**
     * 显示输入评论的界面
     */
    private void showCommentLayout() {
        mRlComment.setVisibility(View.VISIBLE);
        // Focus is requested before the soft input is shown so the keyboard attaches to this
        // field.
        mEtContent.requestFocus();
        InputMethodHelper.showSoftInput(mEtContent);
        InputMethodHelper.toggleSoftInput(getActivity());
    }

    /**
     * {@link ParentCircleCommonPresenter#getPostListFromRemote()}调用成功之后会调用此方法
     *
     * @param parentCircleListBeanList 班级圈的Bean
     */
    @Override
    public void showPostList(List<ParentCircleListBean> parentCircleListBeanList) {
        // The list size drives both the refresh completion and the empty view. An empty list shows
        // the empty layout.
        doRefreshFinish(parentCircleListBeanList.size());
        showOrHideEmptyLayout(parentCircleListBeanList.size());
    }

    /**
     * {@link ParentCircleCommonPresenter#getMorePostList()}调用成功之后会调用此方法
     *
     * @param parentCircleListBeanList 班级圈的Bean
     */
    @Override
    public void showLoadMorePostList(List<ParentCircleListBean> parentCircleListBeanList, int addSize) {
        // Load-more completion uses only the newly added count, while the empty view depends on
        // the full list. For example, 20 posts with 0 added still hides the empty layout.
        doLoadMoreFinish(addSize);
        showOrHideEmptyLayout(parentCircleListBeanList.size());
    }

    /**
     * 当用户点击了内容，展开或者收起部分的时候，调用此方法。
     *
     * @param isCollapse    是否收起
     * @param clickPosition 所在班级圈的Position
     */
    @Override
    public void onContentClick(boolean isCollapse, int clickPosition) {
        // Only collapsing scrolls; expanding leaves the scroll position unchanged. The list
        // scrolls to one row above the post, so position 5 goes to 4 and position 0 stays at 0.
        if (isCollapse) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)
                    mMultiRecyclerViewLayout.getMultiRecyclerView().getLayoutManager();
            linearLayoutManager.scrollToPosition(
                    clickPosition >= 1
                            ? clickPosition - 1 : clickPosition);
        }
    }

    private void showOrHideEmptyLayout(int size) {
        // Any size above zero hides the empty view, and zero shows it.
        if (size > 0) {
            Log.d(TAG, "mParentCircleList的数量 ：" + size);
            hideEmptyLayout();
        } else {
            showEmptyLayout();
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with the register call in init so this fragment stops receiving bus events here.
        EventBus.unregister(this);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter draws the presenter's own post and news lists, and this fragment listens for
        // both post callbacks and new-message callbacks.
        mAdapter = new ParentCircleListAdapter(getContext(), getPresenter().getPostList(), getPresenter().getNewsList());
        mAdapter.setOnDiscoverLayoutListener(this);
        mAdapter.setOnNewMsgLayoutListener(this);
        return mAdapter;
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.parent_circle_rv_layout;
    }

    @Override
    public void onNewMsgClick() {
        getPresenter().performNewMsgClick();
    }

    @Override
    protected ParentCircleCommonPresenter onCreatePresenter() {
        return new ParentCircleCommonPresenter(getActivity(), this);
    }

    public static ParentCircleCommonFragment newInstance(String mClassId) {
        // Use this factory rather than the constructor, because init needs the class id from these
        // arguments.
        ParentCircleCommonFragment fragment = new ParentCircleCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KET_CLASS_ID, mClassId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Sets the flag that the resize listener's show callback checks.
        mIsResume = true;
    }
}
