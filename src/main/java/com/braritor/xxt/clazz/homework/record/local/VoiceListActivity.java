/*
 * Lets the user pick up to a given number of recorded audio files from local storage and hands the
 * choice back to the calling fragment as an activity result. startForResult packs the earlier
 * selection and the limit into the intent. init reads them, builds the list and starts a
 * background scan, and that scan also deletes files older than the configured age before the list
 * is shown. Taps in VoiceListAdapter come back through onSelectedChanged and onOverFlow, which
 * edit the same selection list the adapter reads. confirm returns that list and cancel returns
 * none.
 */
package com.braritor.xxt.clazz.homework.record.local;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.utils.Check;
import com.seldaro.imagepicker.camera.util.FileUtil;
import com.braritor.xxt.R;
import com.braritor.xxt.base.rx.RxSchedulers;
import com.braritor.xxt.clazz.homework.record.Constants;
import com.braritor.xxt.clazz.homework.record.VoiceBean;
import com.braritor.xxt.clazz.homework.record.util.VoiceScanner;
import com.braritor.xxt.common.component.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description: 显示本地音频列表的Activity
 */
public class VoiceListActivity extends BaseActivity implements VoiceListAdapter.OnSelectedChangeListener {
    /**
     * Intent extra key for the selection limit; init reads it back with a default of 1.
     */
    private static final String KEY_MAX_SIZE = "KEY_MAX_SIZE";
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_vs_tv_right)
    ViewStub mVsTvConfirm;
    @Bind(R.id.activity_voice_list_rv_list)
    RecyclerView mRvList;
    @Bind(R.id.activity_voice_list_srl)
    SwipeRefreshLayout mSrlRefresh;
    @Bind(R.id.activity_voice_list_vs_empty)
    ViewStub mVsEmpty;
    @Bind(R.id.activity_voice_list_tv_count)
    TextView mTvCount;
    /**
     * 保存已经选中的音频文件
     */
    private ArrayList<VoiceBean> mSelectedVoicePaths;
    private VoiceListAdapter mAdapter;
    private List<VoiceBean> mVoices;
    private Disposable mDisposable;

    private int mMaxSize;

    /**
     * 通过startActivityForResult的方式启动VoiceListActivity，并将已经选择过的文件列表(若有)传入
     *
     * @param fragment           发起请求的Fragment
     * @param requestCode        进来的请求码
     * @param maxSize            最多可选择的音频数量
     * @param selectedVoicePaths 之前已经选择过的语音文件列表
     */
    public static void startForResult(Fragment fragment, int requestCode, int maxSize, ArrayList<VoiceBean> selectedVoicePaths) {
        Intent intent = new Intent(fragment.getContext(), VoiceListActivity.class);
        // A null selection is swapped for an empty list, so an activity launched here reads a
        // non-null list in init and can call size() on it.
        intent.putParcelableArrayListExtra(Constants.KEY_SELECTED_VOICE, selectedVoicePaths == null ? new ArrayList<>() : selectedVoicePaths);
        intent.putExtra(KEY_MAX_SIZE, maxSize);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_voice_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Both extras are read before initView, which hands the selection and the limit to the
        // adapter and prints the current count.
        mSelectedVoicePaths = getIntent().getParcelableArrayListExtra(Constants.KEY_SELECTED_VOICE);
        mMaxSize = getIntent().getIntExtra(KEY_MAX_SIZE, 1);
        initView();
        // The first scan is not started by a swipe, so the refresh indicator is switched on by
        // hand here; fetchLocalVoice switches it off on success or failure.
        mSrlRefresh.setRefreshing(true);
        fetchLocalVoice();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        //TitleBar
        mVsTvConfirm.setVisibility(View.VISIBLE);
        // Making the ViewStub visible inflates its layout, so this right-hand title text can only
        // be found after the line above; it acts as a cancel button.
        TextView tvCancel = ((TextView) findViewById(R.id.titlebar_tv_right));
        tvCancel.setText("取消");
        tvCancel.setOnClickListener(v -> {
            cancel();
        });
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("本地音频");
        //recyclerView
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new VoiceListAdapter(mSelectedVoicePaths, this,mMaxSize);
        mRvList.setAdapter(mAdapter);
        //swiperefreshlayout
        mSrlRefresh.setOnRefreshListener(() -> {
            fetchLocalVoice();
        });
        // count 已选2段音频
        mTvCount.setText(String.format(Locale.CHINA, "已选%d段音频", mSelectedVoicePaths.size()));
    }

    /**
     * 扫描Constants.getVoicePath()目录下的所有音频文件，并清除其中过期的文件
     */
    private void fetchLocalVoice() {
        // The scan and deleteTimeoutVoices both run on the io scheduler, because observeOn moves
        // work to the UI thread only after doOnNext. File deletion therefore stays off the main
        // thread, and only the filtered list reaches the subscriber.
        mDisposable = io.reactivex.Observable.create((ObservableEmitter<List<VoiceBean>> e) -> {
            e.onNext(VoiceScanner.scanAllVoice(Constants.getVoicePath(getApplicationContext())));
        }).doOnNext(this::deleteTimeoutVoices)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.ui())
                .subscribe(voices -> {
                    // The adapter holds the same list object as mVoices, so a position the adapter
                    // reports indexes mVoices directly in onSelectedChanged.
                    mVoices = voices;
                    mAdapter.setVoices(voices);
                    mAdapter.notifyDataSetChanged();
                    mSrlRefresh.setRefreshing(false);
                    mVsEmpty.setVisibility(Check.isEmpty(mVoices) ? View.VISIBLE : View.GONE);//当存在列表数据的时候，就不显示
                }, throwable -> {
                    // On failure the previous list stays on screen and only the indicator is
                    // stopped.
                    sToast.showSingletonToast("读取本地音频文件失败");
                    mSrlRefresh.setRefreshing(false);
                });
    }

    /**
     * 删除存在时间超过一周的录音文件
     *
     * @param voices 列表数据，函数将自动删除次列表中超过7天 同时删除文件
     */
    private void deleteTimeoutVoices(List<VoiceBean> voices) {
        long currDate = System.currentTimeMillis();
        // After a remove, the next element shifts into slot i, so i is stepped back to check it
        // rather than skip it. For example, with old A and then B, removing A at i=0 moves B to 0;
        // i becomes -1, and the loop's increment brings it back to 0 for B.
        for (int i = 0; i < voices.size(); i++) {
            VoiceBean voice = voices.get(i);
            if (daysBetween(voice.getLastModified(), currDate) >= Constants.TIMEOUT_DAY) {
                voices.remove(voice);
                i--;
                FileUtil.deleteFile(voice.getFilePath());
            }
        }
    }

    /**
     * 计算两个时间戳 相隔的天数
     * 毫秒---秒---分钟----小时-----天
     *
     * @param oldTimeStamp 旧时间戳
     * @param newTimeStamp 新时间戳
     * @return 相隔的天数
     */
    private long daysBetween(long oldTimeStamp, long newTimeStamp) {
        // Integer division truncates, so a file modified 47 hours ago gives 169,200,000 /
        // 86,400,000 = 1 day. The divisor 86,400,000 fits in an int, and the long numerator keeps
        // the result a long.
        return (newTimeStamp - oldTimeStamp) / (1000 * 60 * 60 * 24);
    }

    /**
     * 取消按钮点击事件，关闭界面，并返回取消
     */
    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 选择按钮点击事件，完成音频选择。将已经选择过的音频文件列表返回并结束Activity
     */
    private void confirm() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(Constants.KEY_SELECTED_VOICE, mSelectedVoicePaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.activity_voice_list_tv_finish, R.id.titlebar_btn_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_voice_list_tv_finish:
                confirm();
                break;
            case R.id.titlebar_btn_left:
                cancel();
                break;
        }
    }

    @Override
    public void onSelectedChanged(int position, boolean isSetSelected) {
        if (isSetSelected) {
            // contains compares with VoiceBean equality, so a file already in the earlier
            // selection is not added a second time.
            if (!mSelectedVoicePaths.contains(mVoices.get(position))) {
                mSelectedVoicePaths.add(mVoices.get(position));
            }
        } else {
            // Removing a file that is not in the list leaves the list unchanged.
            mSelectedVoicePaths.remove(mVoices.get(position));
        }

        // Refreshes the same count label initView first filled, so two picks show 已选2段音频.
        mTvCount.setText(String.format(Locale.CHINA, "已选%d段音频", mSelectedVoicePaths.size()));
    }

    @Override
    public void onOverFlow() {
        // The adapter calls this instead of onSelectedChanged when an unselected row is tapped at
        // the limit, and the selection stays unchanged.
        sToast.showSingletonToast("最多只能选择" + mMaxSize + "个语音");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a scan still running when the screen closes, so its subscriber does not
        // touch views after destroy. Only the disposable from the latest fetchLocalVoice call is
        // held.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
