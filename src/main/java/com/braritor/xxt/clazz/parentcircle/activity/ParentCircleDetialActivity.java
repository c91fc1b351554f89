/*
 * Shows one parent-circle post received through the intent and lets the user praise it, comment or
 * reply, delete their own comments and delete their own post. init reads the post bean and its
 * list position, fills the static views and builds the pop menu, loads comments and then praises
 * from the network, and finally wires the listeners, which need that menu to exist. Each change
 * goes to the server first. On success the activity refetches or edits the shared post bean,
 * refreshes the view, and posts an event carrying the list position so the list screen can update
 * the same item.
 */
package com.braritor.xxt.clazz.parentCircle.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.assit.InputMethodHelper;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.braritor.xxt.R;
import com.braritor.xxt.about.feedback.DisplayPhotoActivity;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.bean.DiscussListBean;
import com.braritor.xxt.bean.ImageGridViewBean;
import com.braritor.xxt.bean.ParentCircleListBean;
import com.braritor.xxt.bean.ZanListBean;
import com.braritor.xxt.bean.ZanListBeanDao;
import com.braritor.xxt.clazz.parentCircle.adapter.ImageGridViewAdapter;
import com.braritor.xxt.clazz.parentCircle.adapter.ParentCircleCommentListAdapter;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 点击一条发布信息的后显示的Activity
 */
public class ParentCircleDetialActivity extends BaseActivity {
    @Bind(R.id.ac_parent_circle_send_teacher_image)
    ImageView mPhotoImage;
    @Bind(R.id.ac_parent_circle_send_teacher_tv)
    TextView mNameTextView;
    @Bind(R.id.ac_parent_circle_send_text_tv)
    TextView mContentTextView;
    @Bind(R.id.ac_parent_circle_send_time_tv)
    TextView mSentTimeTextView;
    @Bind(R.id.ac_parent_circle_delete_tv)
    TextView mDeleteTextView;
    @Bind(R.id.ac_parent_circle_comment_parise_btn)
    Button mDiscussAndPraiseBtn;
    @Bind(R.id.ac_parent_circle_parise_image_layout)
    LinearLayout mPariseLayout;
    @Bind(R.id.ac_parent_circle_discuss_layout)
    LinearLayout mCommentLayout;
    @Bind(R.id.titlebar_tv_title)
    TextView mTitleText;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBackButton;

    @Bind(R.id.ac_parent_circle_discuss_edit_text)
    EditText mCommentEditText;
    @Bind(R.id.ac_parent_circle_comment_send)
    Button mSendReplayBtn;
    @Bind(R.id.ac_parent_circle_divider)
    View mDivider;
    @Bind(R.id.ac_parent_circle_alone_image)
    ImageView mAloneImg;
    @Bind(R.id.ac_parent_circle_send_images_gv)
    MyGridView mSendImages;
    @Bind(R.id.ac_parent_circle_parise_gridview)
    MyGridView mGridView;
    @Bind(R.id.ac_parent_circle_comment_listview)
    ParentCircleCommentListView mParentCircleCommentListView;
    @Bind(R.id.ac_parent_circle_rl_layout)
    RelativeLayout mCommentRelativeLayout;
    @Bind(R.id.teacher_indicate_iv)
    ImageView mTeacherIndicateIv;
    /**
     * Holds the most recently shown progress dialog. Each new request overwrites it, and the
     * callbacks of that request dismiss whatever dialog it refers to at that moment.
     */
    private DialogFragment mLoadDialogFragment;
    private DialogFragment mDeleteDialogFragment;
    private ParentCircleCommentListAdapter mCommentAdapter;
    /**
     * Avatars of the praisers. The praise grid adapter is built once over this exact list
     * instance, so setPariseData refills it in place instead of replacing it.
     */
    private List<ImageGridViewBean> mPariseImageList = new ArrayList<>();
    private ImageGridViewAdapter imageGridViewAdapter;
    private ParentCircleListBean mParentCircleListBean;
    private UserManager mUserManager;
    private DaoManager mDaoManager;
    /**
     * Set as a side effect of each hasZan call and otherwise only read back by it.
     */
    private boolean mAloneZanFlag;
    /**
     * The post's index in the list screen, sent back in every change event so the list can find
     * the item to update or drop.
     */
    private int mPosition;
    private List<ImageGridViewBean> imageList = new ArrayList<>();
    private List<String> mPhotoList = new ArrayList<>();
    /**
     * Comment being replied to. It is null when commenting on the post itself and is set when a
     * comment row is tapped; postDiscuss passes it to the server.
     */
    private DiscussListBean mDiscussListBean;
    private ParentCirclePopMenu mParentCirclePopMenu;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_parent_circle_detail;
    }

    /**
     * Order matters: initData creates mParentCirclePopMenu, which initListener then configures, so
     * swapping those calls would leave the menu null.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mUserManager = UserManager.getInstance(this);
        mDaoManager = mUserManager.getDaoManager();
        //获取出传入的对象
        Intent i = getIntent();
        // The bean arrives serialized under the key "data" that startDetialActivity writes. The
        // activity works on this copy, and changes reach the list screen only through the posted
        // events.
        mParentCircleListBean = (ParentCircleListBean) i.getSerializableExtra("data");
        // Defaults to 0 if the extra is missing, which would make events target the first list
        // item.
        mPosition = i.getIntExtra("position", 0);
        initTitle();
        initData();
        getData();
        initListener();
    }

    private void initTitle() {
        String title = "详情";
        mTitleText.setText(title);
        mBackButton.setVisibility(View.VISIBLE);
    }

    /**
     * 给各个按钮添加监听
     */
    private void initListener() {
        // Only the author of the post, matched by user id against the sender id, sees the delete
        // action. Everyone else has it hidden.
        if (mUserManager.getUserId().equals(mParentCircleListBean.getSendTeacherId())) {
            mDeleteTextView.setVisibility(View.VISIBLE);
            mDeleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeleteDialogFragment = DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "是否删除该帖子", new IDialogResultListener<Integer>() {
                        @Override
                        public void onDataResult(Integer result) {
                            // The listener receives the dialog's button code, and only the
                            // positive button triggers deletion. Any other result leaves the post
                            // untouched.
                            if (result == DialogInterface.BUTTON_POSITIVE) {
                                deletePost(mParentCircleListBean);
                            }
                        }
                    });
                }
            });
        } else {
            mDeleteTextView.setVisibility(View.GONE);
        }

        mDiscussAndPraiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasZan is queried on each tap so the menu shows praise or cancel according to
                // the local database at that moment.
                mParentCirclePopMenu.showAtLeft(v, hasZan(mParentCircleListBean.getPostId()));
            }
        });
        mParentCirclePopMenu.setCommentOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For this one fixed school id, commenting is switched off: the menu item just
                // closes. initData and setDiscussData also hide the input row and the comment list
                // for the same id.
                if (SchoolInfoManager.getInstance(ParentCircleDetialActivity.this).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
                    mParentCirclePopMenu.dismiss();
                } else {
                    // Clearing the reply target makes the next send a comment on the post, not a
                    // reply to the last tapped comment.
                    mDiscussListBean = null;
                    mParentCirclePopMenu.dismiss();
                    mCommentEditText.requestFocus();
                    InputMethodHelper.showSoftInput(mCommentEditText);
                    InputMethodHelper.toggleSoftInput(ParentCircleDetialActivity.this);
                }
            }
        });
        mParentCirclePopMenu.setPariseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mParentCirclePopMenu.dismiss();
                // The current state decides the action: not yet praised posts a praise, already
                // praised cancels it.
                boolean hasZan = hasZan(mParentCircleListBean.getPostId());
                postOrDeleteParise(hasZan);
            }
        });
        //发布评论
        mSendReplayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored, so no progress dialog or request is started.
                if (!mCommentEditText.getText().toString().equals("")) {
                    mLoadDialogFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在加载中...", false);
                    // The text is read before the field is cleared, and the progress dialog
                    // started here is the one postDiscuss's callbacks dismiss.
                    String s = mCommentEditText.getText().toString();
                    mCommentEditText.setText("");
                    if (InputMethodHelper.isActive(ParentCircleDetialActivity.this)) {
                        InputMethodHelper.hideSoftInput(mCommentEditText);
                    }
                    postDiscuss(s);
                }
            }
        });

        //回复该评论
        mParentCircleCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCommentEditText.requestFocus();
                InputMethodHelper.showSoftInput(mCommentEditText);
                // The tapped row's position is used directly as an index into the bean's comment
                // list, so it becomes the reply target for the next send.
                mDiscussListBean = mParentCircleListBean.getDiscussListBeanArrayList().get(position);
            }
        });
        mParentCircleCommentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only comments written by the current user open the delete confirmation.
                // Long-pressing anyone else's comment does nothing visible.
                if (mParentCircleListBean.getDiscussListBeanArrayList().get(position).getReplyerId().equals(mUserManager.getUserId())) {
                    mDeleteDialogFragment = DialogFragmentHelper.showConfirmDailog(getSupportFragmentManager(), "是否删除该评论", new IDialogResultListener<Integer>() {
                        @Override
                        public void onDataResult(Integer result) {
                            if (result == DialogInterface.BUTTON_POSITIVE) {
                                deleteDisscuss(mParentCircleListBean.getDiscussListBeanArrayList().get(position));
                            }
                        }
                    });
                }
                // Returning true consumes the long press, so the short-click handler does not also
                // set a reply target.
                return true;
            }
        });
    }

    /**
     * 将传进来的数据进行初始化，展示
     */
    private void initData() {
        // Created first because initListener attaches its click handlers.
        mParentCirclePopMenu = new ParentCirclePopMenu(this);

        if (mParentCircleListBean.getSentText() != null) {
            mContentTextView.setText(mParentCircleListBean.getSentText());
        }
        if (mParentCircleListBean.getSendTime() != null) {
            mSentTimeTextView.setText(mParentCircleListBean.getSendTime());
        }
        if (mParentCircleListBean.getSendTeacherName() != null) {
            mNameTextView.setText(mParentCircleListBean.getSendTeacherName());
        }
        // getIsTeacher is a boxed Boolean, so it is null-checked before unboxing. The indicator
        // stays at its layout default otherwise.
        if (mParentCircleListBean.getIsTeacher() != null && mParentCircleListBean.getIsTeacher()) {
            mTeacherIndicateIv.setVisibility(View.VISIBLE);
        }
        // Avatar choice: for someone else's post, the stored path is prefixed with HOST_URL. For
        // the user's own post, the prefixed path is used only if it still equals the user's
        // current image. Otherwise the user's image is loaded as is, without the prefix. With no
        // stored path, only the user's own posts get an avatar.
        if (mParentCircleListBean.getSendTeacherImage() != null) {
            if (mParentCircleListBean.getSendTeacherId().equals(mUserManager.getUserId())) {
                if (mParentCircleListBean.getSendTeacherImage().equals(mUserManager.getUserImage())) {
                    CommonImageLoader.displayImage(AppConstant.HOST_URL + mParentCircleListBean.getSendTeacherImage(), mPhotoImage, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
                } else {
                    CommonImageLoader.displayImage(mUserManager.getUserImage(), mPhotoImage, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
                }
            } else {
                CommonImageLoader.displayImage(AppConstant.HOST_URL + mParentCircleListBean.getSendTeacherImage(), mPhotoImage, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            }
        } else {
            if (mParentCircleListBean.getSendTeacherId().equals(mUserManager.getUserId()))
                CommonImageLoader.displayImage(mUserManager.getUserImage(), mPhotoImage, CommonImageLoader.DOUBLE_CACHE_OPTIONS);
        }

        //根据多少张图片，加载方案
        imageList = mParentCircleListBean.getUrls();
        // Several images go into the grid and one goes into the single ImageView. With zero images
        // neither branch runs, so both views keep their layout visibility.
        if (imageList.size() > 1) {
            mAloneImg.setVisibility(View.GONE);
            mSendImages.setVisibility(View.VISIBLE);
            mSendImages.setAdapter(new ImageGridViewAdapter(this, imageList));
            mSendImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list of URLs is rebuilt on each tap from imageList, so the viewer always
                    // gets every image with the tapped index.
                    mPhotoList.clear();
                    for (int i = 0; i < imageList.size(); i++) {
                        mPhotoList.add(imageList.get(i).getImage());
                    }
                    imageBrower(mPhotoList, position);
                }
            });

        } else if (imageList.size() == 1) {
            mAloneImg.setVisibility(View.VISIBLE);
            mSendImages.setVisibility(View.GONE);
            int mHeight = mParentCircleListBean.getUrls().get(0).getHeight();
            int mWidth = mParentCircleListBean.getUrls().get(0).getWidth();
            //处理图片
            int scale = mHeight * 100 / mWidth;
            int loadHeight = scale * 450 / 100;
            LinearLayout.LayoutParams lf = new LinearLayout.LayoutParams(450, loadHeight);
            mAloneImg.setLayoutParams(lf);
            CommonImageLoader.displayImage(imageList.get(0).getImage(), mAloneImg, CommonImageLoader.NO_CACHE_OPTIONS);
            mAloneImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhotoList.clear();
                    mPhotoList.add(imageList.get(0).getImage());
                    imageBrower(mPhotoList, 0);
                }
            });
        }
        // Hides the comment input row for the same fixed school id checked in the comment menu
        // handler.
        if (SchoolInfoManager.getInstance(this).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
            mCommentRelativeLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        finish();
    }

    /**
     * 根据获取到的Id来进行请求操作，按顺序获取
     */
    private void getData() {
        // Praises are fetched only after comments succeed. If the comment request fails, the
        // praise request is never made and both sections are drawn from whatever lists the bean
        // already carried.
        mLoadDialogFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在加载中...", false);
        ParentCircleNetworkUtil.getDisscuss(mUserManager, mParentCircleListBean, new Callback<List<DiscussListBean>>() {
            @Override
            public void onSuccess(List<DiscussListBean> discussListBeanList) {
                mParentCircleListBean.setDiscussListBeanArrayList(discussListBeanList);
                setDiscussData();
                ParentCircleNetworkUtil.getParise(mUserManager, mParentCircleListBean, new Callback<List<ZanListBean>>() {
                    @Override
                    public void onSuccess(List<ZanListBean> zanListBeanList) {
                        // The progress dialog is dismissed in each final callback of the chain,
                        // whether it succeeds or fails.
                        mLoadDialogFragment.dismiss();
                        mParentCircleListBean.setZanListBeanArrayList(zanListBeanList);
                        setPariseData();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        mLoadDialogFragment.dismiss();
                        setPariseData();
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e) {
                mLoadDialogFragment.dismiss();
                setPariseData();
                setDiscussData();
            }
        });
    }

    /**
     * 用于设置点赞信息，若返回了，信息就显示，没有就隐藏
     */
    private void setPariseData() {
        // A null or empty praise list hides both the praise row and its divider.
        if (mParentCircleListBean.getZanListBeanArrayList() == null || mParentCircleListBean.getZanListBeanArrayList().size() == 0) {
            mPariseLayout.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        } else {
            mPariseLayout.setVisibility(View.VISIBLE);
            if (mParentCircleListBean.getZanListBeanArrayList() == null || mParentCircleListBean.getZanListBeanArrayList().size() > 0) {
                mDivider.setVisibility(View.VISIBLE);
            }

            // Rebuilds the avatar list in place from each praiser image. The first call creates
            // the adapter over that list, and later calls only notify it.
            mPariseImageList.clear();
            for (int i = 0; i < mParentCircleListBean.getZanListBeanArrayList().size(); i++) {
                ImageGridViewBean imageGridViewBean = new ImageGridViewBean();
                imageGridViewBean.setImage(mParentCircleListBean.getZanListBeanArrayList().get(i).getPraiserImage());
                mPariseImageList.add(imageGridViewBean);
            }
            if (imageGridViewAdapter == null) {
                imageGridViewAdapter = new ImageGridViewAdapter(this, mPariseImageList);
                mGridView.setAdapter(imageGridViewAdapter);
            } else {
                imageGridViewAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * 用于设置评论信息的方法，判断无评论和有评论以及从哪进来完成显示的区别
     */
    private void setDiscussData() {
        // The fixed school id hides the comment list even when comments exist, and no adapter is
        // attached for that school.
        if (SchoolInfoManager.getInstance(this).getSchoolId().equals("3d2dc3ed7aa54bd4a62b2fd45f4c2ca4")) {
            mCommentLayout.setVisibility(View.GONE);
        } else {
            if (mParentCircleListBean.getDiscussListBeanArrayList() == null || mParentCircleListBean.getDiscussListBeanArrayList().size() <= 0) {
                mCommentLayout.setVisibility(View.GONE);
            } else {
                mCommentLayout.setVisibility(View.VISIBLE);
            }

            // The adapter is given the whole post bean, so the later in-place edits of its comment
            // list show up after notifyDataSetChanged.
            if (mCommentAdapter == null) {
                mCommentAdapter = new ParentCircleCommentListAdapter(this, mParentCircleListBean);
                mParentCircleCommentListView.setAdapter(mCommentAdapter);
            } else {
                mCommentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 该内容是否有点赞
     */
    private boolean hasZan(String postId) {

        // Reads the local database, not the bean's praise list: a row with this post id and the
        // current user as praiser means already praised. limit(1).unique() yields that row or
        // null.
        ZanListBean mBean = mDaoManager.query(ZanListBean.class)
                .where(ZanListBeanDao.Properties.PostId.eq(postId))
                .where(ZanListBeanDao.Properties.PraiserId.eq(mUserManager.getUserId()))
                .limit(1).unique();
        mAloneZanFlag = false;
        if (mBean != null) {
            mAloneZanFlag = true;
        }
        return mAloneZanFlag;
    }

    /**
     * 点击了之后，调用方法来完成点赞或取消的动作
     * 没有赞的情况下点赞，有赞的情况下取消点赞
     */
    private void postOrDeleteParise(boolean isZan) {
        mLoadDialogFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "正在加载中...", false);
        // Both branches change the praise on the server, then refetch the full praise list, store
        // it on the bean, notify the list screen and redraw. The event's third argument is false
        // here and true in the comment flows.
        if (!isZan) {
            ParentCircleNetworkUtil.pressPraise(mParentCircleListBean, mUserManager.getUserId(), mUserManager.getUserName(), new Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    ParentCircleNetworkUtil.getParise(mUserManager, mParentCircleListBean, new Callback<List<ZanListBean>>() {
                        @Override
                        public void onSuccess(List<ZanListBean> zanList) {
                            mLoadDialogFragment.dismiss();
                            Toast.makeText(ParentCircleDetialActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                            mParentCircleListBean.setZanListBeanArrayList(zanList);
                            EventBus.getInstance().post(new DiscussOrPariseChangeEvent(mPosition, mParentCircleListBean, false));
                            setPariseData();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            mLoadDialogFragment.dismiss();
                            Toast.makeText(ParentCircleDetialActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onError(Call call, Exception e) {
                    mLoadDialogFragment.dismiss();
                    Toast.makeText(ParentCircleDetialActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ParentCircleNetworkUtil.cancelPraise(mUserManager, mParentCircleListBean, mUserManager.getUserId(), new Callback<String>() {
                @Override
                public void onSuccess(String s) {

                    // In the cancel path, the success toast appears before the refetch, so it
                    // shows even if the refetch then fails.
                    Toast.makeText(ParentCircleDetialActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
                    ParentCircleNetworkUtil.getParise(mUserManager, mParentCircleListBean, new Callback<List<ZanListBean>>() {
                        @Override
                        public void onSuccess(List<ZanListBean> zanListBeen) {
                            mLoadDialogFragment.dismiss();
                            mParentCircleListBean.setZanListBeanArrayList(zanListBeen);
                            EventBus.getInstance().post(new DiscussOrPariseChangeEvent(mPosition, mParentCircleListBean, false));
                            setPariseData();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            mLoadDialogFragment.dismiss();
                            Toast.makeText(ParentCircleDetialActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onError(Call call, Exception e) {
                    mLoadDialogFragment.dismiss();
                    Toast.makeText(ParentCircleDetialActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                }
            });


        }
    }

    /**
     * @param content 参数用来接收用户所填写的评论内容
     */
    private void postDiscuss(String content) {
        // A null mDiscussListBean posts a top-level comment; otherwise the comment is sent as a
        // reply to that bean.
        ParentCircleNetworkUtil.postDiscuss(mParentCircleListBean, mDiscussListBean, mUserManager.getUserId(), mUserManager.getUserName(), content, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                ParentCircleNetworkUtil.getDisscuss(mUserManager, mParentCircleListBean, new Callback<List<DiscussListBean>>() {
                    @Override
                    public void onSuccess(List<DiscussListBean> discussListBeanList) {
                        mLoadDialogFragment.dismiss();
                        Toast.makeText(ParentCircleDetialActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        // The refetched comments replace the old ones inside the same list object
                        // that the comment adapter reads through the bean.
                        mParentCircleListBean.getDiscussListBeanArrayList().clear();
                        mParentCircleListBean.getDiscussListBeanArrayList().addAll(discussListBeanList);
                        EventBus.getInstance().post(new DiscussOrPariseChangeEvent(mPosition, mParentCircleListBean, true));
                        setDiscussData();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(ParentCircleDetialActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                        mLoadDialogFragment.dismiss();

                    }
                });
            }

            @Override
            public void onError(Call call, Exception e) {
                mLoadDialogFragment.dismiss();
                Toast.makeText(ParentCircleDetialActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * 点击删除后删除相应的评论信息，在本地和服务器都需要进行删除操作
     */
    private void deleteDisscuss(final DiscussListBean bean) {
        // No progress dialog is shown here. On success the comment is removed from the local
        // database and from the bean's list before the view is redrawn.
        ParentCircleNetworkUtil.deleteDiscuss(bean, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                mDaoManager.delete(bean);
                EventBus.getInstance().post(new DiscussOrPariseChangeEvent(mPosition, mParentCircleListBean, true));
                Toast.makeText(ParentCircleDetialActivity.this, "删除评论成功", Toast.LENGTH_SHORT).show();
                mParentCircleListBean.getDiscussListBeanArrayList().remove(bean);
                setDiscussData();
            }

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(ParentCircleDetialActivity.this, "删除评论失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 删除该贴子
     */
    private void deletePost(final ParentCircleListBean mParentCircleListBean) {
        // The parameter shadows the field of the same name; the caller passes that field, so both
        // refer to the same post.
        mLoadDialogFragment = DialogFragmentHelper.showProgress(getSupportFragmentManager(), "删除帖子中...", false);
        ParentCircleNetworkUtil.deletePost(mParentCircleListBean, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                mLoadDialogFragment.dismiss();
                Toast.makeText(ParentCircleDetialActivity.this, "删除帖子成功", Toast.LENGTH_SHORT).show();
                // After the server delete, the local database row is removed and the list screen
                // is told the class id and position to drop. The activity then closes.
                mDaoManager.delete(mParentCircleListBean);
                EventBus.getInstance().post(new DeletePostEvent(mParentCircleListBean.getClazzId(), mPosition));
                finish();
            }

            @Override
            public void onError(Call call, Exception e) {
                mLoadDialogFragment.dismiss();
                Toast.makeText(ParentCircleDetialActivity.this, "删除帖子失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @param photoList 传入所要显示的List
     * @param clickItemPosition 传入点击的位置
     */
    private void imageBrower(List<String> photoList, int clickItemPosition) {
        // mPhotoList is declared as an ArrayList, so the cast holds for the callers in this class.
        DisplayPhotoActivity.startActivity(this, (ArrayList<String>) photoList, clickItemPosition);
    }

    /**
     * 传递所需的数据进入本Activity中
     */
    public static void startDetialActivity(Context context, ParentCircleListBean bean, int position) {
        // The extra keys "data" and "position" must match those read in init, and the bean travels
        // as a Serializable extra.
        Intent i = new Intent(context, ParentCircleDetialActivity.class);
        i.putExtra("data", bean);
        i.putExtra("position", position);
        context.startActivity(i);
    }
}
