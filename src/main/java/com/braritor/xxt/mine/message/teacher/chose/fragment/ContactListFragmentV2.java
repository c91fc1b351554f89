/*
 * Loads every contact from ContactsManager off the UI thread, groups them by the spelled first
 * character of their name, and shows them in a multi-choice ListView with a letter bar for
 * jumping. init runs initVariables, then loadData, then initListener. initData runs on
 * sWorkExecutor while a progress dialog shows, and setView attaches the adapter on sUIExecutor
 * afterwards. Tapping a row toggles its check box, updates the shared SelectedManager and posts
 * ChoseEvent model 1; this fragment receives that event and refreshes the list. Taps on the letter
 * bar scroll to the section starts computed in initData.
 */
package com.braritor.xxt.mine.message.teacher.chose.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;

import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.fragment.BaseFragment;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.message.teacher.chose.CharacterUtil;
import com.braritor.xxt.mine.message.teacher.chose.ChoseEvent;
import com.braritor.xxt.mine.message.teacher.chose.SelectedManager;
import com.braritor.xxt.mine.message.teacher.chose.adapter.ContactListAdapter;
import com.braritor.xxt.mine.message.teacher.chose.view.BladeView;
import com.braritor.xxt.mine.message.teacher.common.manager.ContactsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactListFragmentV2 extends BaseFragment {
    private List<ContactsBean> mDataList;
    private List<Integer> mPositions;        //每个A、B、C等首字母在ListView中位置
    private Map<String, List<ContactsBean>> mDataMap;      //A、B、C等等是key，value是一个List<ContactsBean>集合
    private List<String> mSections;          //存放A、B、C等等（用户名对应的A、B、C等等）
    private Map<String, Integer> mIndexer;     //存放A、B、C等等，与其在ListView中的位置
    private ContactListAdapter mAdapter;
    private DaoManager mDaoManager;
    private UserManager mUserManager;
    /**
     * A section key whose first character matches this character class becomes its own section;
     * every other key goes to "#".
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    /**
     * The dialog is kept so the continuation in loadData can dismiss it once loading ends.
     */
    private DialogFragment mLoadingFragment;

    @Bind(R.id.contact_list_lv)
    ListView mListView;
    @Bind(R.id.contact_list_bv)
    BladeView mBv;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_contact_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        initVariables();//初始化变量
        //开始加载数据
		loadData();
		initListener();
    }

    private void loadData() {
        // The progress dialog cannot be cancelled. continueWith runs on the UI executor even if
        // initData threw, so the dialog is always dismissed while the fragment is still added.
        mLoadingFragment = DialogFragmentHelper.showProgress(getChildFragmentManager(),
                "加载联系人数据中...", false);
        // initData runs on the worker executor, so it must not touch any view.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                initData();
                return null;
            }
        }, sWorkExecutor).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                // Left before loading finished: the views are unbound and the dialog is gone.
                if (!isAdded()) return null;
                setView();
                mLoadingFragment.dismiss();
                return null;
            }
        }, sUIExecutor);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * This must run before loadData, because initData adds into these collections.
     */
    private void initVariables() {
        mUserManager = UserManager.getInstance(getActivity());
        mDaoManager = mUserManager.getDaoManager();
        mSections = new ArrayList<>();
        mDataMap = new HashMap<>();
        mPositions = new ArrayList<>();
        mIndexer = new HashMap<>();
        mDataList = new ArrayList<>();
    }

    /**
     * 取出联系人数据，并按首字母分组
     */
    private void initData() {
        //数据源
        mDataList = ContactsManager.getInstance().getAllContactList();
        // Teachers (getIsTeacher is "1") are keyed by user name and everyone else by student name.
        // CharacterUtil.getSpell converts the name's first character, and the result picks the
        // section. An empty name makes substring throw, which ends initData early.
        for (int i = 0; i < mDataList.size(); i++) {
            //如果是学生则获取学生名字，老师则获取老师名字
            boolean flag = mDataList.get(i).getIsTeacher().equals("1");
            String substring = "";
            if (flag) {
                substring = CharacterUtil.getSpell(mDataList.get(i).getUserName()
                                                            .substring(0, 1));   //截取姓名的第一个字判断是否和选项属于同一字母
            } else {
                substring = CharacterUtil.getSpell(mDataList.get(i).getStudentName()
                                                            .substring(0, 1));   //截取姓名的第一个字判断是否和选项属于同一字母
            }
            /**
             * 不同字母的数据存在不同的List集合中
             */
            if (substring.matches(FORMAT)) {    //如果是字母
                // A key enters mSections exactly when its list is put into mDataMap, so
                // mDataMap.get never returns null for a listed section.
                if (mSections.contains(substring)) {    //已经包含了这个字母，加入数据
                    mDataMap.get(substring).add(mDataList.get(i));
                } else {
                    mSections.add(substring);    //添加一个字母的sections
                    List<ContactsBean> list = new ArrayList<ContactsBean>();
                    list.add(mDataList.get(i));
                    mDataMap.put(substring, list);    //并且还要添加一个字母的数据
                }
            } else {                      //不是字母
                if (mSections.contains("#")) {        //已经包含了#，加入数据
                    mDataMap.get("#").add(mDataList.get(i));
                } else {
                    mSections.add("#");    //添加一个#的sections
                    List<ContactsBean> list = new ArrayList<ContactsBean>();
                    list.add(mDataList.get(i));
                    mDataMap.put("#", list);    //并且还要添加第一个非字母的数据
                }
            }
        }

        CharacterUtil.sortListByPinYin(mDataList);  //按照字母排序
        // Sorting by character code puts "#" ahead of the letters.
        Collections.sort(mSections);    //对首字母进行排序

        /**
         * 按排好序的首字母累加每组的人数，得到每个字母在ListView中首次出现的位置
         */
        int position = 0;
        // Sections A (2 contacts), B (3) and # (1) sort to [#, A, B] and give starts #→0, A→1,
        // B→4. These starts match ListView rows only if sortListByPinYin orders mDataList in the
        // same section order.
        for (int i = 0; i < mSections.size(); i++) {
            mIndexer.put(mSections.get(i), position);    //每个A、B、C等字母首次出现的位置
            mPositions.add(position);        //每个A、B、C等字母首次出现的位置
            position += mDataMap.get(mSections.get(i)).size();
        }
    }

    /**
     * 更新主界面（大部分)
     */
    private void setView() {
        // This runs on the UI executor after initData, so the lists it passes are complete.
        mAdapter = new ContactListAdapter(getActivity(), mDataList, mSections, mPositions);
        mListView.setAdapter(mAdapter);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    /**
     * 一些点击事件
     */
    private void initListener() {
        // ListView点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactListAdapter.ContactListViewHolder contactListViewHolder =
                        (ContactListAdapter.ContactListViewHolder) view.getTag();
                // The row position is used directly as an index into mDataList, the list the
                // adapter was built from.
                ContactsBean contactsBean = mDataList.get(position);
                // The check box is flipped by hand, and its new state decides between select and
                // unSelect; an unchecked row becomes checked and its contact is added.
                if (contactListViewHolder.getCheckBox().isChecked()) {
                    contactListViewHolder.getCheckBox().setChecked(false);
                } else {
                    contactListViewHolder.getCheckBox().setChecked(true);
                }
                if (contactListViewHolder.getCheckBox().isChecked()) {
                    SelectedManager.getInstance().select(contactsBean);
                } else {
                    SelectedManager.getInstance().unSelect(contactsBean);
                }
                //进行事件广播
                EventBus.getInstance().post(new ChoseEvent(1));
            }
        });
        

		//BaldeView点击事件  
		mBv.setOnItemClickListener(new BladeView.OnItemClickListener() {
			
			@Override
			public void onItemClick(String s) {
				// "↑" jumps to the top, and other letters jump to their start in mIndexer. A
				// letter with no contacts has no entry there and does nothing.
				if(s.equals("↑")){  
		            mListView.setSelection(0);
		        }else if(mIndexer.get(s)!=null){  
		            mListView.setSelection(mIndexer.get(s));  
		         System.out.println("位置："+String.valueOf(mIndexer.get(s)));  
		        }  
			}
		});


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChoseAllEvent(ChoseEvent event) {
        // Model 1 is posted by row clicks, so a click rebinds every row; model 0 belongs to the
        // group list.
        if (event.model == 1) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
