/*
 * Shows one parent-circle post in full: the poster's avatar and name, a teacher badge, the text, a
 * photo grid, the send time, a delete entry, the praise grid and the comment list. Users can
 * praise, comment, reply, copy a comment or delete. The activity is the view for a presenter. init
 * reads the post bean, its list position, the entry source and an optional reply target from the
 * launching intent and passes them to the presenter. It then asks the presenter to push each part
 * back through the show, hide and set methods here. User actions go to the presenter, which
 * responds with refresh, message and dismissLoadings calls. The flag isCommentClickFromPopWindow
 * is written by the popup, by comment rows and by the intent, and is sent along with every
 * comment.
 */
package com.braritor.xxt.clazz.parentcircle.detail;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.assit.InputMethodHelper;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.clazz.parentcircle.common.DefaultListener;
import com.braritor.xxt.clazz.parentcircle.common.view.ExpandableTextView;
import com.braritor.xxt.clazz.parentcircle.common.view.popup.CommonPopupWindow;
import com.braritor.xxt.clazz.parentcircle.common.view.popup.ICommonPopupWindow;
import com.braritor.xxt.clazz.parentcircle.common.view.popup.PWBaseBuilder;
import com.braritor.xxt.clazz.parentcircle.common.view.popup.PopupWindowCreator;
import com.braritor.xxt.clazz.parentcircle.parentside.ImageGridViewAdapter;
import com.braritor.xxt.clazz.parentcircle.saveimage.LongClickToSaveImageActivity;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.image.CommonImageLoader;

import java.util.List;

public class ParentCircleDetailActivity extends BaseMvpActivity<ParentCircleDetailPresenter>
        implements ParentCircleDetailContract.View {

    /**
     * Intent extra keys. They are written by the startActivity overloads and read back in init and
     * initCommentHint.
     */
    private static final String KEY_BEAN = "bean_key";
    private static final String KEY_POSITION = "position_key";
    /**
     * 进入详情页的来源
     */
    private static final String KEY_ENTRY_SOURCE = "key_entry_source";

    /**
     * 被回复人的id
     */
    public static final String KEY_REPLYER_ID = "key_replyer_id";
    /**
     * 被回复人的姓名
     */
    public static final String KEY_REPLYER_NAME = "key_replyer_name";

    /**
     * Log tag used by the visibility and adapter callbacks below.
     */
    private static final String TAG = ParentCircleDetailActivity.class.getSimpleName();

    /**
     * 返回
     */
    @Bind(R.id.titlebar_btn_left)
    ImageButton mIbBack;
    /**
     * 标题
     */
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    /**
     * 点赞Layout
     */
    @Bind(R.id.ac_parent_circle_parise_image_layout)
    LinearLayout mLlPraiseLayout;
    /**
     * 评论Layout
     */
    @Bind(R.id.ac_parent_circle_discuss_layout)
    LinearLayout mLlCommentLayout;
    /**
     * 头像
     */
    @Bind(R.id.ac_parent_circle_send_teacher_image)
    ImageView mIvAvatar;
    /**
     * 发帖人姓名
     */
    @Bind(R.id.parent_circle_tv_user_name)
    TextView mTvName;
    /**
     * 内容
     */
    @Bind(R.id.parent_circle_etv_content)
    ExpandableTextView mTvContent;
    /**
     * 发帖时间
     */
    @Bind(R.id.parent_circle_tv_send_time)
    TextView mTvSentTime;
    /**
     * 删除按钮
     */
    @Bind(R.id.parent_circle_tv_delete)
    TextView mTvDelete;
    /**
     * 评论编辑框
     */
    @Bind(R.id.parent_circle_et_content)
    EditText mEtComment;
    /**
     * 评论发送按钮
     */
    @Bind(R.id.parent_circle_btn_send)
    Button mBtSendReplay;
    /**
     * 分割线
     */
    @Bind(R.id.ac_parent_circle_divider)
    View mDivider;
    /**
     * 评论/赞按钮
     */
    @Bind(R.id.parent_circle_bt_comment_or_praise)
    Button mBtDiscussAndPraise;
    /**
     * 家长圈照片
     */
    @Bind(R.id.parent_circle_rv_sent_images)
    RecyclerView mRvAlbum;
    /**
     * 点赞列表
     */
    @Bind(R.id.ac_parent_circle_parise_gridview)
    RecyclerView mRvPraiserAlbum;
    /**
     * 评论List
     */
    @Bind(R.id.ac_parent_circle_comment_listview)
    RecyclerView mRvCommentsList;

    /**
     * 评论所在的layout
     */
    @Bind(R.id.parent_circle_ll_comment)
    LinearLayout mRlCommentRelativeLayout;
    /**
     * 教师帖的标识
     */
    @Bind(R.id.parent_circle_iv_teacher_indicator)
    ImageView mIvTeacherIndicator;
    /**
     * Praise grid adapter. It is created on the first setPraiseAdapter call, and refreshPraise and
     * getImageGridAdapter both rely on that call having happened.
     */
    private ImageGridViewAdapter mImageGridViewAdapter;
    /**
     * Praise/comment popup. It is built lazily on the first press of the comment-or-praise button
     * and reused after that.
     */
    private ICommonPopupWindow mPopupWindow;
    private ParentCircleCommentListAdapter mCommentAdapter;
    /**
     * Passed to the presenter with every sent comment. It is true after the popup's comment entry
     * is used. It is false after a reply target arrives in the intent or a comment row is tapped,
     * and both of those paths also call setCommentBean.
     */
    private boolean isCommentClickFromPopWindow = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_parent_circle_detail;
    }

    @Override
    protected void init(ParentCircleDetailPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // STATE_HIDDEN keeps the keyboard closed when the screen opens. ADJUST_RESIZE shrinks the
        // window so the comment bar stays above the keyboard once it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The bean and position must reach the presenter before any show call below, because those
        // calls render from it. The position falls back to 0 when the extra is missing.
        getPresenter().initBeanAndPosition((ParentCircleListBean) getIntent().getSerializableExtra
                (KEY_BEAN), getIntent().getIntExtra(KEY_POSITION, 0));
        getPresenter().setEntrySource(getIntent().getStringExtra(KEY_ENTRY_SOURCE));

        initTitle();

        // Runs after the presenter has the bean, since it may call setCommentBean for the reply
        // target.
        initCommentHint();

        getPresenter().showAvatar();
        getPresenter().showPosterName();
        getPresenter().showTeacherIndicatorIfIsTeacher();
        getPresenter().showContent();
        getPresenter().showAlbum();
        getPresenter().showSendTime();
        getPresenter().showDeleteText();
        // 点赞评论按钮
        showPraiseAndCommentBtn();

        // The send bar is made visible first, and the presenter may then hide it through
        // hideSendCommentLayout. The order matters: swapping these two calls would always leave
        // the bar showing.
        showSendCommentLayout();
        getPresenter().shouldShowSendCommentLayout();

        // The spinner covers the praise and comment loading. The presenter closes it through
        // dismissLoadings.
        showLoading("正在加载中...");
        // 点赞列表
        getPresenter().showPraises();
        //评论列表
        getPresenter().showComments();
        // 初始化评论Layout
        initCommentLayout();
        //初始化监听器
        initListener();
    }

    /**
     * 初始化评论回复的提示
     */
    private void initCommentHint() {
        String replyerId = getIntent().getStringExtra(KEY_REPLYER_ID);
        String replyerName = getIntent().getStringExtra(KEY_REPLYER_NAME);
        // Reply mode applies only when both extras are present. The hint then reads "回复" followed
        // by the name, and the flag switches to reply.
        if (!Check.isNull(replyerId) && !Check.isNull(replyerName)) {
            getPresenter().setCommentBean(replyerId, replyerName);
            mEtComment.setHint("回复" + replyerName);
            isCommentClickFromPopWindow = false;
        }
    }

    /**
     * 初始化评论layout
     */
    private void initCommentLayout() {
        // Turning off nested scrolling lets the outer scroll container scroll the list along with
        // the rest of the page.
        mRvCommentsList.setNestedScrollingEnabled(false);
        mRvCommentsList.setHasFixedSize(true);
    }

    private void initListener() {
        mEtComment.addTextChangedListener(new DefaultListener.DefaultTextWatcher(mEtComment));
    }

    private void initTitle() {
        mTvTitle.setText("详情");
        mIbBack.setVisibility(View.VISIBLE);
    }

    /**
     * 设置点赞/评论的按钮.
     */
    private void showPraiseAndCommentBtn() {
        // Plain View listener, unlike the bound back and send buttons. The praise label is reset
        // on every show because the praise state can change between openings.
        mBtDiscussAndPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mPopupWindow == null) {
                    mPopupWindow = buildPW(v);
                }

                mPopupWindow.getTextView(R.id.parent_circle_tv_praise_text)
                        .setText(getPresenter().getPraiseText());
                mPopupWindow.show();
            }
        });
    }

    /**
     * 构造展示点赞/评论的按钮的PopupWindow
     *
     * @param v the view to show this popupWindow
     * @return popupWindow，you can set into attributes you want to set.
     */
    private CommonPopupWindow buildPW(View v) {
        // The popup opens to the left of the pressed button, closes after any item is clicked or
        // on an outside touch, and uses the platform dialog animation.
        return PopupWindowCreator.selectNormalMode()
                .layoutId(R.layout.activity_parent_circle_popmenu)
                .focusable(true)
                .isAutoDismissWhenClick(true)
                .outsideTouchable(true)
                .animationStyle(android.R.style.Animation_Dialog)
                .update(true)
                .showAtLeft(v)
                .initCallBack(new PWBaseBuilder.InitCallBack() {
                    @Override
                    public void init(View view) {
                        // When the stored school id equals this one fixed id, the comment entry is
                        // removed from the popup and only praise remains.
                        if (SchoolInfoManager.getInstance(view.getContext())
                                .getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
                            view.findViewById(R.id.comment_layout).setVisibility(View.GONE);
                        }
                    }
                })
                .clickListener(R.id.parent_circle_ll_praise_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spinner stays up until the presenter reports back after toggling the
                        // praise.
                        showLoading("正在加载中...");
                        getPresenter().giveOrCancelPraise();
                    }
                })
                .clickListener(R.id.comment_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the next sent comment as coming from the popup. The focus request
                        // plus the two keyboard calls bring up the keyboard on the comment box.
                        isCommentClickFromPopWindow = true;
                        mEtComment.requestFocus();
                        InputMethodHelper.showSoftInput(mEtComment);
                        InputMethodHelper.toggleSoftInput(ParentCircleDetailActivity.this);
                    }
                })
                .build(this);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        finish();
    }

    /**
     * 确认发送评论
     */
    @OnClick(R.id.parent_circle_btn_send)
    public void sendComment() {
        String discussText = mEtComment.getText().toString();
        // Rejects empty text and text longer than 150 characters. For example, 151 characters
        // shows the limit toast and keeps the text in the box.
        if (discussText.equals(""))
            showToast("内容不能为空");
        else if (discussText.length() > 150) {
            showToast("评论不能超过150个字!");
        } else {
            // The keyboard is hidden and the box cleared before the presenter call. discussText
            // still holds the text to send.
            if (InputMethodHelper.isActive(this)) {
                InputMethodHelper.hideSoftInput(mEtComment);
            }
            showLoading("正在加载中...");
            mEtComment.setText("");
            getPresenter().performSendCommentClick(discussText, isCommentClickFromPopWindow);
        }
    }

    /**
     * 跳转到长按保存图片界面
     */
    private void displayImages(List<String> photoList, int clickItemPosition) {
        LongClickToSaveImageActivity.startActivity(ParentCircleDetailActivity.this,
                photoList, clickItemPosition);
    }

    /**
     * Start this Activity
     *
     * @param bean     传送ParentCircleListBean实例，用以填充本界面信息
     * @param position 传送Bean实例在List中的位置
     */
    public static void startActivity(Context context, ParentCircleListBean bean, int position, String entrySource) {
        // Starts the screen without a reply target, so initCommentHint leaves the hint and flag as
        // they are.
        Intent starter = new Intent(context, ParentCircleDetailActivity.class);
        starter.putExtra(KEY_BEAN, bean);
        starter.putExtra(KEY_POSITION, position);
        starter.putExtra(KEY_ENTRY_SOURCE, entrySource);
        context.startActivity(starter);
    }

    /**
     * Also passes the reply target's id and name. When both are present the screen opens ready to
     * reply to that person.
     */
    public static void startActivity(Context context, ParentCircleListBean bean, int position, String entrySource, String replyerId, String replyerName) {
        Intent starter = new Intent(context, ParentCircleDetailActivity.class);
        starter.putExtra(KEY_BEAN, bean);
        starter.putExtra(KEY_POSITION, position);
        starter.putExtra(KEY_ENTRY_SOURCE, entrySource);
        starter.putExtra(KEY_REPLYER_ID, replyerId);
        starter.putExtra(KEY_REPLYER_NAME, replyerName);
        context.startActivity(starter);
    }

    @Override
    public void showAvatar(String url) {
        CommonImageLoader.displayImage(url, mIvAvatar, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
    }

    @Override
    public void showPosterName(String name) {
        mTvName.setText(name);
    }

    @Override
    public void showTeacherIndicatorIfIsTeacher(int showFlag) {
        // showFlag goes straight into setVisibility, so the presenter must pass one of the View
        // visibility constants.
        mIvTeacherIndicator.setVisibility(showFlag);
    }

    @Override
    public void showContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * Uses a three-column grid with a fresh adapter on each call. A tapped cell's position becomes
     * the start index into photoList, so both lists are expected to be in the same order.
     */
    @Override
    public void showAlbum(List<ImageGridViewBean> list, final List<String> photoList) {
        mRvAlbum.setVisibility(View.VISIBLE);
        mRvAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        ImageGridViewAdapter adapter = new ImageGridViewAdapter(list);
        mRvAlbum.setAdapter(adapter);
        adapter.setOnItemClickListener(new MSClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                displayImages(photoList, position);
            }
        });
    }

    @Override
    public void hideAlbum() {
        mRvAlbum.setVisibility(View.GONE);
    }

    @Override
    public void showSendTime(String sendTime) {
        mTvSentTime.setText(sendTime);
    }

    /**
     * Deletion happens only when the dialog returns the positive button. Any other result leaves
     * the post untouched.
     */
    @Override
    public void showDeleteText() {
        mTvDelete.setVisibility(View.VISIBLE);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "是否删除该帖子?",
                        new IDialogResultListener<Integer>() {
                            @Override
                            public void onDataResult(Integer result) {
                                if (result == DialogInterface.BUTTON_POSITIVE) {
                                    showLoading("正在删除帖子...");
                                    getPresenter().deletePost();
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void hideDeleteText() {
        mTvDelete.setVisibility(View.GONE);
    }

    @Override
    public void hideSendCommentLayout() {
        Log.d(TAG, "hideSendCommentLayout: ");
        mRlCommentRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSendCommentLayout() {
        mRlCommentRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCommentsLayout() {
        Log.d(TAG, "showCommentsLayout: ");
        mLlCommentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCommentsLayout() {
        Log.d(TAG, "hideCommentsLayout: ");
        mLlCommentLayout.setVisibility(View.GONE);
    }

    @Override
    public void setCommentAdapter(ParentCircleListBean bean) {
        Log.d(TAG, "setCommentAdapter: ");
        // The adapter is built only on the first call, with that call's bean. Later calls reuse
        // it, while the layout manager and listeners are reset each time.
        if (mCommentAdapter == null) {
            mCommentAdapter = new ParentCircleCommentListAdapter(this, bean);
        }
        mRvCommentsList.setLayoutManager(new LinearLayoutManager(this));
        mRvCommentsList.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnLongClickListener(new MSClickableAdapter.OnItemLongClickListener() {

            // Returning true consumes the long press, so the row's normal click does not fire as
            // well.
            @Override
            public boolean onItemLongClick(View v, int position) {
                showCopyOrDeleteDialog(position);
                return true;
            }

        });
        mCommentAdapter.setOnItemClickListener(new MSClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a comment row switches to reply mode. setCommentBean(position) lets the
                // presenter pick the comment being replied to.
                isCommentClickFromPopWindow = false;
                mEtComment.requestFocus();
                InputMethodHelper.showSoftInput(mEtComment);
                getPresenter().setCommentBean(position);
            }
        });
    }

    private void showCopyOrDeleteDialog(final int position) {
        final String[] items;
        // Only the user's own comments offer delete. The dialog index follows the array order, so
        // 0 is always copy and 1 can only be chosen when delete is listed.
        boolean isMine = getPresenter().getIsMine(position);
        if (!isMine) {
            items = new String[]{"复制"};
        } else {
            items = new String[]{"复制", "删除"};
        }

        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        @SuppressWarnings("deprecation")
                        ClipboardManager clipboardManager  = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                        if(clipboardManager != null){
                            // Copies the comment text into the system clipboard. The toast appears
                            // only when the clipboard service was obtained.
                            clipboardManager.setText(mPresenter.getDiscussString(position));
                            Toast.makeText(ParentCircleDetailActivity.this,"复制成功",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // The presenter decides the next step for deleting a comment.
                        getPresenter().performCommentLongClick(position);
                        break;
                }
            }
        });
        listDialog.show();
    }

    @Override
    public void showPraiseLayout() {
        mLlPraiseLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePraiseLayout() {
        // Hiding the praise section also hides the divider. showDivider must be called on its own
        // to bring the divider back.
        mLlPraiseLayout.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
    }

    @Override
    public void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPraiseAdapter(List<ImageGridViewBean> list) {
        // Only the first call's list reaches the adapter. The eight-column grid fits the praiser
        // avatars.
        if (mImageGridViewAdapter == null) {
            mImageGridViewAdapter = new ImageGridViewAdapter(list);
        }
        mRvPraiserAlbum.setLayoutManager(new GridLayoutManager(this,8));
        mRvPraiserAlbum.setAdapter(mImageGridViewAdapter);
    }

    @Override
    public void dismissLoadings() {
        dismissLoading();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void refreshPraise(List<ImageGridViewBean> list) {
        // Must be called after setPraiseAdapter, because the adapter is only created there.
        mImageGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * 删除评论事件结果被处理
     */
    @Override
    public void showDeleteConfirmDialog(final DiscussListBean bean) {
        // Deletes the given comment only when the dialog returns the positive button.
        DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "是否删除该评论?",
                new IDialogResultListener<Integer>() {
                    @Override
                    public void onDataResult(Integer result) {
                        if (result == DialogInterface.BUTTON_POSITIVE) {
                            getPresenter().deleteComment(bean);
                        }
                    }
                });

    }

    @Override
    public ImageGridViewAdapter getImageGridAdapter() {
        return mImageGridViewAdapter;
    }

    @Override
    public ParentCircleCommentListAdapter getCommentListAdapter() {
        return mCommentAdapter;
    }

    /**
     * 刷新评论列表
     */
    @Override
    public void refreshComment() {
        // Must be called after setCommentAdapter, because the adapter is only created there.
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected ParentCircleDetailPresenter onCreatePresenter() {
        // Passes this activity as both constructor arguments.
        return new ParentCircleDetailPresenter(this,this);
    }
}
