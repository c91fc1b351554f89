/*
 * Shows one class's attendance list to a teacher and lets them add records, delete one by
 * long-click, and upload all of them after a confirm dialog. newInstance stores class name, class
 * id and check type as arguments. init reads these, gives them to the presenter and then asks it
 * to handle the data. From then on the presenter drives the screen: it picks one of the layout
 * states, supplies the rows through initRC and asks for dialogs. The fragment is registered on the
 * EventBus wrapper from init until onDestroy, and each TecAttendEvent received goes to the
 * presenter.
 */
package com.braritor.xxt.mine.attendance.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.AttendanceBean;
import com.braritor.xxt.common.component.BaseMvpFragment;
import com.braritor.xxt.mine.attendance.adapter.TecAttendAdapter;
import com.braritor.xxt.mine.attendance.contract.TeaAttendListContract;
import com.braritor.xxt.mine.attendance.contract.TeaAttendListPresenter;
import com.braritor.xxt.mine.attendance.event.TecAttendEvent;
import com.braritor.xxt.mine.attendance.view.UploadSuccessFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeaAttendListFragment extends BaseMvpFragment<TeaAttendListPresenter>
        implements MSClickableAdapter.OnItemClickListener,
        MSClickableAdapter.OnItemLongClickListener, TeaAttendListContract.View {

    @Bind(R.id.attendance_class_name)
    TextView mClassName;
    @Bind(R.id.attendance_add_duty)
    Button mAddDutyBu;
    @Bind(R.id.attendance_upload)
    Button mUploadBu;
    @Bind(R.id.attendance_leading_tec_info)
    LinearLayout mLeadingTecInfo;
    @Bind(R.id.attendance_rc)
    RecyclerView mRc;
    @Bind(R.id.attendance_empty)
    RelativeLayout mEmpty;
    @Bind(R.id.attend_button_group)
    RelativeLayout mButtonGroup;
    @Bind(R.id.attend_unleading)
    ImageView mUnleading;
    @Bind(R.id.attend_unleading_info)
    TextView mUnleadingInfo;
    /**
     * Argument keys, written by newInstance and read back in init.
     */
    private static String KEY_CLAZZID = "KEY_CLAZZID";
    private static String KEY_CLAZZNAME = "KEY_CLAZZNAME";
    private static String KEY_TYPE = "KEY_TYPE";
    /**
     * Created only in initRC, so it stays null until the presenter supplies rows. The delete
     * confirmation callback relies on it being set.
     */
    private TecAttendAdapter mTecAttendAdapter;


    @Override
    protected TeaAttendListPresenter onCreatePresenter() {
        return new TeaAttendListPresenter(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so events stop after destruction.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void init(TeaAttendListPresenter presenter, Bundle saveInstanceState) {
        super.init(presenter, saveInstanceState);
        // Registered before the presenter starts handling data, and kept until onDestroy.
        EventBus.getInstance().register(this);
        // Bundle.getInt returns 0 when the key is absent, for example when the fragment was not
        // made through newInstance.
        int type = getArguments().getInt(KEY_TYPE);
        String clazzName = getArguments().getString(KEY_CLAZZNAME);
        String clazzId = getArguments().getString(KEY_CLAZZID);
        // The arguments reach the presenter before preHandleData is asked to act.
        getPresenter().initBeanAndLayout(type, clazzName, clazzId);
        getPresenter().preHandleData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_attendance_detail;
    }


    /**
     * Plain taps do nothing here; initRC registers only the long-click listener on the adapter.
     */
    @Override
    public void onItemClick(View itemView, int position) {

    }

    @Override
    public void initLayout(String className) {
        mClassName.setText(className);
        // Only the layout manager is set here; the adapter arrives later through initRC.
        mRc.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * type is the check type, 1 for the morning check and 2 for the midday check; init hands it to
     * the presenter unchanged.
     */
    public static TeaAttendListFragment newInstance(String clazzName
            , String clazzId, int type) {
        // Arguments go into a Bundle, and init later reads them back under the same keys.
        TeaAttendListFragment tecAttendListFragment = new TeaAttendListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_CLAZZID, clazzId);
        bundle.putString(KEY_CLAZZNAME, clazzName);
        tecAttendListFragment.setArguments(bundle);
        return tecAttendListFragment;
    }

    @OnClick({R.id.attendance_add_duty, R.id.attendance_upload})
    public void onViewClicked(View view) {
        // The id of the tapped button picks the action; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.attendance_add_duty:
                getPresenter().addDuty();
                break;
            case R.id.attendance_upload:
                getPresenter().preUploadAttendance();
                break;
            default: break;
        }
    }

    @Override
    public void initRC(List<AttendanceBean> attendanceBeanList) {
        // Each call builds a new adapter over the given list and replaces the previous one on the
        // recycler.
        mTecAttendAdapter = new TecAttendAdapter(attendanceBeanList);
        mRc.setAdapter(mTecAttendAdapter);
        // A long-press on a row reaches onItemLongClick, which starts the delete flow.
        mTecAttendAdapter.setOnLongClickListener(this);
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    public void startSelectStudentFragment(String className, String classId, int type) {
        TeaSelectStudentFragment mFragment = TeaSelectStudentFragment.
                newInstance(className, classId, type);
        // Uses add rather than replace on activity_attend_fl, so this list fragment stays
        // underneath the student picker.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_attend_fl, mFragment).commit();
    }

    @Override
    public boolean onItemLongClick(View itemView, int position) {
        getPresenter().preShowComfrimDialog(position);
        // Returning true consumes the long-press, so it does not also count as a click.
        return true;
    }

    @Override
    public void showDialog(String info) {
        // The presenter's info text is followed by the upload question on a new line.
        DialogFragmentHelper.showConfirmDailog(getFragmentManager(),
                info + "\n是否确认上报？",
                new IDialogResultListener<Integer>() {
                    @Override
                    public void onDataResult(Integer result) {
                        // Only the positive button uploads; any other result leaves the data unsent.
                        if (result == DialogInterface.BUTTON_POSITIVE) {
                            getPresenter().uploadAttendanceInfo();
                        }
                    }
                });
    }

    @Override
    public void showUploadSuccesssDialog(String className, int type) {
        UploadSuccessFragment fragment = UploadSuccessFragment.
                newInstance(className, type);
        // Shown under the tag "successFragment" in this fragment's manager.
        fragment.show(getFragmentManager(), "successFragment");
    }

    @Override
    public void showConfrimDialog(String studentName, int position) {
        DialogFragmentHelper.showConfirmDailog(getFragmentManager(),
                "确定删除" + studentName + "的考勤信息吗？",
                new IDialogResultListener<Integer>() {
                    @Override
                    public void onDataResult(Integer result) {
                        // Only the positive button deletes. The position is the row that was
                        // long-clicked when the dialog opened.
                        if (result == DialogInterface.BUTTON_POSITIVE) {
                            mTecAttendAdapter.notifyDataSetChanged();
                            getPresenter().delectAttendanceData(position);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewAttendBean(TecAttendEvent tecAttendEvent) {
        getPresenter().getAttendEvent(tecAttendEvent);
    }

    /**
     * Empty state: the placeholder and the unleading info text show, while the list, the buttons,
     * the unleading image and the leading teacher info are hidden.
     */
    @Override
    public void fristLayout() {
        mEmpty.setVisibility(View.VISIBLE);
        mButtonGroup.setVisibility(View.GONE);
        mRc.setVisibility(View.GONE);
        mUnleading.setVisibility(View.GONE);
        mLeadingTecInfo.setVisibility(View.GONE);
        mUnleadingInfo.setVisibility(View.VISIBLE);
    }

    /**
     * List with action buttons. mLeadingTecInfo and mUnleadingInfo are left as the previous state
     * set them.
     */
    @Override
    public void secondLayout() {
        mEmpty.setVisibility(View.GONE);
        mRc.setVisibility(View.VISIBLE);
        mButtonGroup.setVisibility(View.VISIBLE);
        mUnleading.setVisibility(View.GONE);
    }

    /**
     * Placeholder, buttons and leading teacher info show, and the list is hidden. mUnleadingInfo
     * keeps its previous visibility.
     */
    @Override
    public void thirdLayout() {
        mEmpty.setVisibility(View.VISIBLE);
        mRc.setVisibility(View.GONE);
        mButtonGroup.setVisibility(View.VISIBLE);
        mUnleading.setVisibility(View.GONE);
        mLeadingTecInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the same visibility on the same six views as fristLayout.
     */
    @Override
    public void fourthLayout() {
        mEmpty.setVisibility(View.VISIBLE);
        mRc.setVisibility(View.GONE);
        mButtonGroup.setVisibility(View.GONE);
        mUnleading.setVisibility(View.GONE);
        mLeadingTecInfo.setVisibility(View.GONE);
        mUnleadingInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Only the unleading image shows. mLeadingTecInfo and mUnleadingInfo keep whatever the
     * previous state set.
     */
    @Override
    public void fifithLayout() {
        mEmpty.setVisibility(View.GONE);
        mRc.setVisibility(View.GONE);
        mButtonGroup.setVisibility(View.GONE);
        mUnleading.setVisibility(View.VISIBLE);
    }

    /**
     * The list shows without the action buttons. The two info views keep their previous
     * visibility.
     */
    @Override
    public void sixthLayout() {
        mRc.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        mUnleading.setVisibility(View.GONE);
        mButtonGroup.setVisibility(View.GONE);
    }

    /**
     * Same visibility for these four views as secondLayout: the list and the buttons show.
     */
    @Override
    public void seventhLayout() {
        mRc.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        mUnleading.setVisibility(View.GONE);
        mButtonGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Same visibility for these four views as sixthLayout: the list shows and the buttons are
     * hidden.
     */
    @Override
    public void eigthLayout() {
        mRc.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        mButtonGroup.setVisibility(View.GONE);
        mUnleading.setVisibility(View.GONE);
    }
}
