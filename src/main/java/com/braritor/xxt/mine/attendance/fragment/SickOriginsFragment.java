/*
 * Second step of choosing a sickness. It shows AttendanceConstant.FEVER_TYPE_LIST in a vertical
 * list. On confirm, it passes the presenter the adapter's current type list together with the
 * sick-type string it received in its arguments. Layout setup is requested through the presenter.
 * Toasts and closing the activity are the view callbacks the presenter can use.
 */
package com.braritor.xxt.mine.attendance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseMvpFragment;
import com.braritor.xxt.mine.attendance.activity.SelectSickTypesActivity;
import com.braritor.xxt.mine.attendance.adapter.SickTypeAdapter;
import com.braritor.xxt.mine.attendance.constant.AttendanceConstant;
import com.braritor.xxt.mine.attendance.contract.SickOriginContract;
import com.braritor.xxt.mine.attendance.contract.SickOriginPresenter;

public class SickOriginsFragment extends BaseMvpFragment<SickOriginPresenter>
        implements SickOriginContract.View {
    private SickTypeAdapter mSickAdapter;
    /**
     * Same literal key as in SickTypesFragment, which writes the value this fragment reads in
     * onViewClicked.
     */
    private static String KEY_SICK_TYPE = "KEY_SICK_TYPE";
    @Bind(R.id.sick_type_rc)
    RecyclerView mTypeRc;
    @Bind(R.id.sick_type_confrim)
    Button mTypeConfrim;

    @Override
    protected SickOriginPresenter onCreatePresenter() {
        return new SickOriginPresenter(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init(SickOriginPresenter presenter, Bundle saveInstanceState) {
        super.init(presenter, saveInstanceState);
        // Setup goes through the presenter instead of calling initLayout here directly.
        getPresenter().initLayout();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_sick_type;
    }

    @Override
    public void initLayout() {
        mTypeRc.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built from the shared constant list of fever types, not from a copy made
        // here.
        mSickAdapter = new SickTypeAdapter(getContext(),
                AttendanceConstant.FEVER_TYPE_LIST);
        mTypeRc.setAdapter(mSickAdapter);
        ((SelectSickTypesActivity) getActivity()).setSickTitle();
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @OnClick(R.id.sick_type_confrim)
    public void onViewClicked() {
        // getArguments must be non-null. SickTypesFragment.TypeConfrim sets it with its result
        // plus a trailing comma, so a result of "A" arrives as "A,".
        getPresenter().preConfrimBtn(mSickAdapter.getTypeList(),
                getArguments().getString(KEY_SICK_TYPE));
    }
}
