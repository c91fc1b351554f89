/*
 * Declares the contacts screen's view and presenter pair. The presenter computes sections, offsets
 * and search matches, then calls back showContacts, showSearchResult or showToastInfo on the view.
 */
package com.braritor.xxt.mine.contacts.contract;

import android.content.Context;

import com.braritor.xxt.common.component.BaseContract;
import com.braritor.xxt.common.contacts.dao.ContactsBean;

import java.util.List;
import java.util.Map;

public interface ContactsContract extends BaseContract {


    interface View extends BaseView<ContactsContract.Presenter> {

        Context getContext();

        void showContacts();

        void showSearchResult(List<ContactsBean> list);

        void showToastInfo(String info);
    }

    abstract class Presenter extends BasePresenter<ContactsContract.View> {

        public Presenter(Context context, ContactsContract.View view) {
            super(context, view);
        }

        /**
         * @return 分类列表
         */
        public abstract List<String> getSections();

        /**
         * @return 分类列表位置
         */
        public abstract List<Integer> getPositions();

        /**
         * @return 分类列表位置对应分类
         */
        public abstract Map<String, Integer> getIndexer();

        /**
         * Implementations build the section index from contacts and then tell the view to show
         * them.
         */
        public abstract void initData(List<ContactsBean> contacts);


        /**
         * Filters content by the text s. The view receives either the matches or a toast when
         * nothing is found.
         */
        public abstract void searchContacts(CharSequence s, List<ContactsBean> content);

    }
}
