/*
 * Drives a screen that lets a teacher pick a student from a class and then record a sickness entry
 * through a presenter. newInstance packs class name, class id and type into arguments, and init
 * reads them back to set up the presenter and request the remote student list. The presenter calls
 * back into initLayout, onSetView, showSelectSickFragment and remoteSelf. User choices return
 * through item clicks, the TecSelectSickFragment result in onActivityResult, and a SickOrignEvent
 * delivered over the event bus. Event bus registration spans init to onDestroy.
 */
package com.braritor.xxt.mine.attendance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.component.BaseMvpFragment;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.attendance.activity.SelectSickTypesActivity;
import com.braritor.xxt.mine.attendance.adapter.TecSelectPeopleAdapter;
import com.braritor.xxt.mine.attendance.contract.TeaSelectStudentContract;
import com.braritor.xxt.mine.attendance.contract.TeaSelectStudentPresenter;
import com.braritor.xxt.mine.attendance.event.SickOrignEvent;
import com.braritor.xxt.mine.attendance.view.TecSelectSickFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeaSelectStudentFragment extends BaseMvpFragment<TeaSelectStudentPresenter>
        implements  TeaSelectStudentContract.View ,MSClickableAdapter.OnItemClickListener {
    /**
     * These argument keys are shared by newInstance and init, so both must use the same constants.
     */
    private static String KEY_CLASSNAME="KEY_CLASSNAME";
   private static String KEY_CLASSID="KEY_CLASSID";
    private static String KEY_TYPE="KEY_TYPE";
    /**
     * Sent as the request code to TecSelectSickFragment, and also checked against the result code
     * in onActivityResult.
     */
    private static int RESULT_CODE=1009;
    /**
     * Extra in the returned Intent that holds the index chosen in TecSelectSickFragment.
     */
    private static String CLICK_POSITION="CLICK_POSITION";
    @Bind(R.id.select_people_rc)
    RecyclerView mPeopleRc;
    @Override
    protected TeaSelectStudentPresenter onCreatePresenter() {
        return new TeaSelectStudentPresenter(getActivity(), this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops getSickInfo from reaching a destroyed fragment and its
        // presenter.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void init(TeaSelectStudentPresenter presenter, Bundle saveInstanceState) {
        super.init(presenter, saveInstanceState);
        // The isRegistered check keeps a repeated init from registering twice, because the bus
        // rejects duplicate subscribers.
        if(!EventBus.getInstance().isRegistered(this)){
            EventBus.getInstance().register(this);
        }
        String className = getArguments().getString(KEY_CLASSNAME);
        String classId = getArguments().getString(KEY_CLASSID);
        int type = getArguments().getInt(KEY_TYPE);
        // The presenter must receive the class data before the student list is fetched, because
        // the fetch depends on it.
        getPresenter().initBeanAndLayout(className, classId, type);
        getPresenter().getRemoteStudentList();

    }
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_selsect_people;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the adapter position is passed on, and the presenter looks up the matching contact
        // itself.
        getPresenter().getSelectBeanInfo(position);
    }

    @Override
    public void initLayout() {
        // Shows the student list as a grid with four columns.
        mPeopleRc.setLayoutManager(new GridLayoutManager(getContext(),4));
    }

    @Override
    public void onSetView(List<ContactsBean> contactsBeanList) {
        // A new adapter is built for each list the presenter delivers, replacing any earlier one
        // along with its click listener.
        TecSelectPeopleAdapter selectAdapter = new TecSelectPeopleAdapter(contactsBeanList);
        mPeopleRc.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener(this);
    }

    @Override
    public void remoteSelf() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, at the cost that a later restore may bring the fragment back.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void showSelectSickFragment() {
        TecSelectSickFragment tecSelectSickFragment = new TecSelectSickFragment();
        // Setting this fragment as the target sends the picker's result to onActivityResult here.
        tecSelectSickFragment.setTargetFragment(this,RESULT_CODE);
        tecSelectSickFragment.show(getFragmentManager(), "fragment");
    }

    public static TeaSelectStudentFragment newInstance(String className, String classId,int type) {
        TeaSelectStudentFragment teaSelectStudentFragment = new TeaSelectStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE,type);
        bundle.putString(KEY_CLASSNAME, className);
        bundle.putString(KEY_CLASSID, classId);

        teaSelectStudentFragment.setArguments(bundle);

        return teaSelectStudentFragment;
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }
    /**
     * Runs on the main thread, so the presenter may update views from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSickInfo(SickOrignEvent sickOrignEvent){
        getPresenter().handleSickOrigin(sickOrignEvent.mSickOrign);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This matches on the result code, not the request code, so only results sent with code
        // 1009 are handled.
        if(resultCode==RESULT_CODE){
            // If the extra is missing the default is 1, which leads to notStartSelectSick and not
            // to the activity.
            int position = data.getIntExtra(CLICK_POSITION,1);
            // Index 0 opens the full sickness-type activity, and any other index is handled by the
            // presenter directly.
            if(position==0){
                SelectSickTypesActivity.startSelelctActivity(getActivity());
            }else{
                getPresenter().notStartSelectSick(position);
            }
        }
    }
}
