/*
 * First step of choosing a sickness. It lists AttendanceConstant.SICK_TYPE_LIST, and a fever row
 * click goes to the presenter with its position. Click toggles a temperature popup anchored under
 * a view and dims the window while it shows. A chosen temperature comes back through
 * changeAdapter, which writes it into the fever row and closes the popup. On confirm the presenter
 * checks the adapter's type list and calls TypeConfrim. TypeConfrim swaps in SickOriginsFragment,
 * carrying the result as an argument. On destroy the presenter restores the fever type list.
 */
package com.braritor.xxt.mine.attendance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseMvpFragment;
import com.braritor.xxt.mine.attendance.adapter.SickTypeAdapter;
import com.braritor.xxt.mine.attendance.constant.AttendanceConstant;
import com.braritor.xxt.mine.attendance.contract.SickTypesContract;
import com.braritor.xxt.mine.attendance.contract.SickTypesPresenter;
import com.braritor.xxt.mine.attendance.listener.FeverClickListener;
import com.braritor.xxt.mine.attendance.view.FeverTemPopup;

public class SickTypesFragment extends
        BaseMvpFragment<SickTypesPresenter> implements SickTypesContract.View,
        FeverClickListener, FeverTemPopup.OnTemClickListener {

    /**
     * Must match SickOriginsFragment's key, because that fragment reads the value written in
     * TypeConfrim.
     */
    private static String KEY_SICK_TYPE = "KEY_SICK_TYPE";
    @Bind(R.id.sick_type_rc)
    RecyclerView mTypeRc;
    @Bind(R.id.sick_type_confrim)
    Button mTypeConfrim;
    private SickTypeAdapter mSickTypeAdapter;
    private FeverTemPopup mFeverTemPop;

    @Override
    protected SickTypesPresenter onCreatePresenter() {
        return new SickTypesPresenter(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while the presenter is still reachable. The replace in
        // TypeConfrim is one path that destroys this fragment and so reaches this call.
        getPresenter().recoverFeverTypeList();
        super.onDestroy();
    }

    @Override
    protected void init(SickTypesPresenter presenter, Bundle saveInstanceState) {
        super.init(presenter, saveInstanceState);
        getPresenter().initLayout();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_sick_type;
    }

    /**
     * Changes the whole activity window's alpha: 0.5 dims it while the popup is open, and 1
     * restores it.
     */
    private void setParentViewAlpha(float alpha) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void initLayout() {
        mSickTypeAdapter = new SickTypeAdapter(getContext(),
                AttendanceConstant.SICK_TYPE_LIST);
        mTypeRc.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTypeRc.setAdapter(mSickTypeAdapter);
        // Both listeners are wired here. The adapter reports fever row clicks to onFeverClick, and
        // the popup reports a chosen temperature to changeAdapter.
        mFeverTemPop = new FeverTemPopup(getActivity());
        mSickTypeAdapter.setFeverListener(this);
        mFeverTemPop.setListener(this);
        // With outside touches and focus both off, a tap elsewhere does not close the popup. While
        // it shows, dispatchTouchEvent reports false so the host can hold back touches.
        mFeverTemPop.setOutsideTouchable(false);
        mFeverTemPop.setFocusable(false);
        // Every dismissal, whether from Click or changeAdapter, passes through here, so the window
        // returns to full opacity.
        mFeverTemPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setParentViewAlpha(1f);
            }
        });
    }

    @Override
    public void Click(View mView) {

        // The same call both opens and closes the popup, so a second call while it is open
        // dismisses it.
        if (mFeverTemPop.isShowing()) {
            mFeverTemPop.dismiss();
        } else {
            mFeverTemPop.showAsDropDown(mView);
            // Dimming happens only on the opening branch; the dismiss listener undoes it.
            setParentViewAlpha(0.5f);
        }

    }

    @Override
    public void changeAdapter(String feverTem) {
        mSickTypeAdapter.notifyDataSetChanged();
        // A temperature of "38.5" is stored as "发烧(38.5)".
        mSickTypeAdapter.setFeverToList("发烧(" + feverTem + ")");
        // Dismissing here also fires the listener that restores the window alpha.
        mFeverTemPop.dismiss();
    }

    @Override
    public void onFeverClick(View view, int position) {
        getPresenter().preFeverClick(position);
    }

    @OnClick(R.id.sick_type_confrim)
    public void onViewClicked() {
        getPresenter().preTypeConfrim(mSickTypeAdapter.getTypeList());
    }

    @Override
    public void TypeConfrim(String result) {
        SickOriginsFragment scikOriginsFragment = new SickOriginsFragment();
        Bundle bundle = new Bundle();
        // A comma is appended, so a result of "A" becomes "A,", which SickOriginsFragment later
        // hands to its presenter.
        bundle.putString(KEY_SICK_TYPE, result + ",");
        scikOriginsFragment.setArguments(bundle);
        // Replaces the content of sick_type_fl with no back-stack entry, so this fragment is torn
        // down and its onDestroy runs.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.sick_type_fl,scikOriginsFragment).commit();
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    public boolean dispatchTouchEvent() {
        // Returns true before initLayout has created the popup and whenever the popup is hidden,
        // and false only while it is showing.
        return mFeverTemPop == null || !mFeverTemPop.isShowing();
    }
}
