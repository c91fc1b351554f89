/*
 * Builds an alphabetical index over a contact list and filters contacts by typed text, handing
 * results to the view. initData sorts on the work executor, filling three shared fields: section
 * letters, each section's start offset, and a letter-to-offset map. It then calls showContacts on
 * the UI executor, where the view reads those fields through the getters. searchContacts records
 * the latest query so that a result from an older, slower query is dropped instead of shown.
 */
package com.braritor.xxt.mine.contacts.contract;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.bridge.contacts.util.GetSpellsUtil;
import com.braritor.xxt.mine.bridge.contacts.util.SortListByPinYin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ContactPresenter extends ContactsContract.Presenter {

    /**
     * Section keys in display order: initial letters, then "#" last for names that start with
     * anything else.
     */
    private List<String> mSections;
    /**
     * Start offset of each section in the sorted contact list, parallel to mSections.
     */
    private List<Integer> mPositions;
    /**
     * Maps each section key to its start offset. The field is replaced rather than cleared on each
     * sort, so a map fetched earlier keeps the old index.
     */
    private Map<String, Integer> mIndexer;
    /**
     * The most recent non-empty query. The search continuation compares against it to discard
     * stale results.
     */
    private String mSearchTarget;
    /**
     * Accepts only spellings whose first character is an ASCII letter. Any other spelling is
     * grouped under "#".
     */
    private static final String FORMAT = "^[a-zA-Z].*$";

    public ContactPresenter(Context context, ContactsContract.View view) {
        super(context, view);
        this.mSections = new ArrayList<>();
        this.mPositions = new ArrayList<>();
        this.mIndexer = new HashMap<>();
    }

    @Override
    public List<String> getSections() {
        return mSections;
    }

    @Override
    public List<Integer> getPositions() {
        return mPositions;
    }

    @Override
    public Map<String, Integer> getIndexer() {
        return mIndexer;
    }

    @Override
    public void initData(final List<ContactsBean> contacts) {
        // Sorting runs on the work executor and showContacts on the UI executor. If the sort
        // threw, the half-built index is dropped and showContacts still runs, so the list shows
        // without sections and the loading dialog closes.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                sortContacts(contacts);
                return null;
            }
        }, sWorkExecutor).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (task.isFaulted()) {
                    mSections = new ArrayList<>();
                    mPositions = new ArrayList<>();
                    mIndexer = new HashMap<>();
                }
                getView().showContacts();
                return null;
            }
        }, sUIExecutor);
    }

    /**
     * 排序
     */
    private void sortContacts(List<ContactsBean> contactList) {

        // Fresh collections are built on every call, so data from an earlier contact list never
        // leaks into this index.
        mSections = new ArrayList<>();
        Map<String, List<ContactsBean>> map = new HashMap<>();
        mPositions = new ArrayList<>();
        mIndexer = new HashMap<>();
        if (Check.isEmpty(contactList)) {
            getView().showToastInfo("联系人数据为空");
        } else {
            for (ContactsBean bean : contactList) {
                //得到联系人名字
                String sortName;
                // Contacts whose isTeacher is "1" are keyed by user name, all others by student
                // name. The same rule is used when rotating the list and in search.
                boolean isTeacher = bean.getIsTeacher().equals("1");
                if (isTeacher) {
                    sortName = bean.getUserName();
                } else {
                    sortName = bean.getStudentName();
                }
                //分类
                String firstName = GetSpellsUtil.getSpell(sortName.substring(0, 1));
                if (firstName.matches(FORMAT)) {
                    if (mSections.contains(firstName)) {
                        map.get(firstName).add(bean);
                    } else {
                        mSections.add(firstName);
                        List<ContactsBean> list = new ArrayList<>();
                        list.add(bean);
                        map.put(firstName, list);
                    }
                } else {
                    if (mSections.contains("#")) {
                        map.get("#").add(bean);
                    } else {
                        mSections.add("#");
                        List<ContactsBean> list = new ArrayList<>();
                        list.add(bean);
                        map.put("#", list);
                    }
                }
            }
            //排序
            SortListByPinYin.sortListByPinYin(contactList);
            // String order puts "#" ahead of any letter, so when it is present it lands at index 0
            // and is moved to the end below.
            Collections.sort(mSections);
            //把'#' 放到最后一个
            if (mSections.size() > 1 && mSections.get(0).equals("#")) {
                // The sorted contact list also starts with the non-letter entries. Each pass moves
                // the head to the tail until the new head has a letter spelling, so list order
                // matches section order.
                mSections.add(mSections.remove(0));
                while (true) {
                    contactList.add(contactList.remove(0));
                    ContactsBean bean = contactList.get(0);
                    String sortName;
                    if (bean.getIsTeacher().equals("1")) {
                        sortName = bean.getUserName();
                    } else {
                        sortName = bean.getStudentName();
                    }
                    String firstName = GetSpellsUtil.getSpell(sortName.substring(0, 1));
                    if (firstName.matches(FORMAT)) {
                        break;
                    }
                }
            }
            // Offsets are running totals of the group sizes. For sections [A, B, #] holding 2, 3
            // and 1 contacts, positions become 0, 2, 5 and the indexer maps A→0, B→2, #→5.
            int position = 0;
            for (int i = 0; i < mSections.size(); i++) {
                mIndexer.put(mSections.get(i), position);
                mPositions.add(position);
                position += map.get(mSections.get(i)).size();
            }
        }
    }

    /**
     * 搜索相应字段的Contacts
     *
     * @param s       inputText
     * @param content 初始数据source
     */
    @Override
    public void searchContacts(final CharSequence s, final List<ContactsBean> content) {

        // With empty input nothing is started, and the view keeps whatever it last showed.
        if (!Check.isEmpty(s)) {
            mSearchTarget = s.toString();
            //多线程解决
            Task.call(new Callable<SearchResultBean>() {
                @Override
                public SearchResultBean call() throws Exception {
                    SearchResultBean result = new SearchResultBean();
                    result.mTarget = s.toString();
                    result.mResult = search(s, content);
                    return result;
                }
            }, sWorkExecutor).continueWith(new Continuation<SearchResultBean, Void>() {
                @Override
                public Void then(Task<SearchResultBean> task) throws Exception {
                    SearchResultBean result = task.getResult();
                    // Only the result for the latest query reaches the view. Typing "a" then "ab"
                    // quickly lets the slower "a" result finish unseen.
                    if (result.mTarget.equals(mSearchTarget)) {

                        if (Check.isEmpty(result.mResult)) {
                            getView().showToastInfo("没有找到联系人");
                        } else {
                            getView().showSearchResult(result.mResult);
                        }
                    }
                    return null;
                }
            }, sUIExecutor);
        }
    }

    /**
     * 根据不同输入 得到筛选结果
     *
     * @param targetStr 查询内容
     */
    private List<ContactsBean> search(CharSequence targetStr, List<ContactsBean> contactList) {
        List<ContactsBean> result = new ArrayList<>();

        if (!Check.isEmpty(targetStr)) {
            String teacher = "老师";
            for (ContactsBean bean : contactList) {
                //得到联系人名字
                String name;
                boolean isTeacher = bean.getIsTeacher().equals("1");
                if (isTeacher) {
                    name = bean.getUserName();
                } else {
                    name = bean.getStudentName();
                }

                // A contact is added at most once. Its name is checked first, and only
                // non-matching teachers fall through to the extra checks.
                if (name.contains(targetStr)) {
                    result.add(bean);
                } else {
                    if (isTeacher) {
                        //老师科目
                        String subject = bean.getSubject();
                        // Teachers also match on their subject, or when the query is part of "老师".
                        // Typing "老" therefore returns every teacher.
                        if (teacher.contains(targetStr) || subject.contains(targetStr)) {
                            result.add(bean);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 封装数据，作为task.continueWith的结果
     */
    private class SearchResultBean {
        private String mTarget;
        private List<ContactsBean> mResult;
    }

}
