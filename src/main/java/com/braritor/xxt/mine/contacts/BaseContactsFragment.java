/*
 * Base screen for a contact list with a letter sidebar and a search panel; subclasses supply the
 * data, both adapters and the click action. init shows a progress dialog, takes the list from
 * getData and hands it to the presenter. showContacts then builds the views and dismisses the
 * dialog. Typing in the search box clears the result list and asks the presenter to search, and
 * showSearchResult appends what comes back. Clicks from both lists arrive in onItemClick, which
 * picks the list by whether the search panel is visible.
 */
package com.braritor.xxt.mine.contacts;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.evsatro.mothership.view.util.ScreenUtil;
import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.base.view.BladeView;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.common.component.BaseMvpFragment;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.contacts.contract.ContactPresenter;
import com.braritor.xxt.mine.contacts.contract.ContactsContract;
import com.braritor.xxt.mine.contacts.view.ContactsDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: 联系人抽象父类</p>
 */

public abstract class BaseContactsFragment extends BaseMvpFragment<ContactsContract.Presenter>
        implements MSClickableAdapter.OnItemClickListener,
        TextWatcher, TextView.OnEditorActionListener, ContactsContract.View {

    /**
     * Filled by the generated view binder and cleared again by its unbind.
     */
    @Bind(R.id.contact_rv_display)
    RecyclerView mRvDisplay;
    @Bind(R.id.contact_blade_letter)
    BladeView mBladeLetter;
    @Bind(R.id.contact_et_search_target)
    EditText mEtTarget;
    @Bind(R.id.contact_rv_search_result)
    RecyclerView mRvResult;
    @Bind(R.id.contact_rl_search)
    RelativeLayout mContactRlSearch;

    /**
     * Full list from getData; onItemClick uses main-list positions as indexes into it, so the main
     * adapter must keep the same order.
     */
    protected List<ContactsBean> mContactList;
    /**
     * Progress dialog that init shows and showContacts dismisses.
     */
    private DialogFragment mLoadingFragment;

    protected ClickableRecyclerAdapter mMainAdapter;
    protected ClickableRecyclerAdapter mSearchAdapter;
    /**
     * Created in initView, so search callbacks work only after showContacts has run.
     */
    protected List<ContactsBean> mSearchResult;

    @Override
    protected ContactsContract.Presenter onCreatePresenter() {
        return new ContactPresenter(getActivity(), this);
    }

    /**
     * Called once per init; the returned list is kept and also handed to the presenter.
     */
    protected abstract List<ContactsBean> getData();

    protected abstract ClickableRecyclerAdapter getAdapter();

    protected abstract ClickableRecyclerAdapter getSearchAdapter();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_contacts;
    }

    protected abstract void onClickContact(View view, ContactsBean contactsBean);

    @Override
    protected void init(ContactsContract.Presenter presenter, Bundle saveInstanceState) {
        super.init(presenter, saveInstanceState);

        // Shown before loading begins, so showContacts must follow init to close it.
        mLoadingFragment = DialogFragmentHelper.showProgress(getFragmentManager(),
                "加载联系人数据中...", false);
        mContactList = getData();
        // The presenter must build its sections, positions and indexer from this list, because
        // initView reads all three.
        getPresenter().initData(mContactList);
    }

    @Override
    public void showToastInfo(String content) {
        sToast.showSingletonToast(content);
    }

    @Override
    public void showContacts() {
        initView();
        // The dialog closes only after the views are ready.
        mLoadingFragment.dismiss();
    }

    private void initView() {
        //创建adapter
        mMainAdapter = getAdapter();
        mRvDisplay.setAdapter(mMainAdapter);
        mMainAdapter.setOnItemClickListener(this);

        //设置RecyclerView的布局管理
        final LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvDisplay.setLayoutManager(layoutManager);

        //设置ItemDecoration
        ContactsDecoration decoration =
                new ContactsDecoration(getPresenter().getSections(),
                        getPresenter().getPositions());

        // Sizes are converted from dp and sp so that headers and dividers scale with screen
        // density.
        decoration.setSectionHeight(ScreenUtil.dpToPxInt(getActivity(), 30f));//设置高度
        decoration.setDividerHeight(ScreenUtil.dpToPxInt(getActivity(), 1f));//设置分割线高度
        decoration.setTextColor(Color.parseColor("#666666"));//设置字体颜色
        decoration.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));//设置字体大小

        mRvDisplay.addItemDecoration(decoration);

        //右侧Bar
        mBladeLetter.setOnItemClickListener(new BladeView.OnItemClickListener() {

            // The arrow entry jumps to the top. A letter scrolls its first contact to the top, and
            // a letter missing from the indexer does nothing.
            @Override
            public void onItemClick(String s) {
                //点击右边的Bar进行字母切换
                if (s.equals("↑")) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                } else if (getPresenter()
                        .getIndexer().get(s) != null) {
                    layoutManager.scrollToPositionWithOffset(
                            getPresenter()
                                    .getIndexer().get(s), 0);
                }
            }
        });

        //展示结果的RecyclerView
        mSearchResult = new ArrayList<>();
        mSearchAdapter = getSearchAdapter();
        // Both adapters report to the same onItemClick.
        mSearchAdapter.setOnItemClickListener(this);
        mRvResult.setAdapter(mSearchAdapter);
        mRvResult.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvResult.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        //搜索
        mEtTarget.addTextChangedListener(this);
        mEtTarget.setOnEditorActionListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        //点击展示结果的RecyclerView
        if (mContactRlSearch.getVisibility() == View.VISIBLE) {
            onClickContact(view, mSearchResult.get(position));
        } else {
            onClickContact(view, mContactList.get(position));
        }
    }

    @OnClick({R.id.contacts_ll_search, R.id.contact_tv_search_cancel})
    public void onViewClicked(View view) {
        //开启或关闭搜索界面
        switch (view.getId()) {
            case R.id.contacts_ll_search:
                mContactRlSearch.setVisibility(View.VISIBLE);
                // Results from the previous search are dropped before the panel opens.
                mSearchResult.clear();
                mRvResult.getAdapter().notifyDataSetChanged();
                //弹出键盘，获取焦点
                mEtTarget.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEtTarget, 0);
                }
                break;

            case R.id.contact_tv_search_cancel:
                hideSearch();
                break;

            default:
                break;
        }
    }

    private void hideSearch() {
        //关闭搜索框
        mEtTarget.setText("");
        mContactRlSearch.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtTarget.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //搜索
        mSearchResult.clear();
        mRvResult.getAdapter().notifyDataSetChanged();
        getPresenter().searchContacts(s, mContactList);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //点击kb的回车键
        boolean handled = false;
        // Only the keyboard's search action is consumed; other actions return false so the default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mEtTarget.clearFocus();
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEtTarget.getWindowToken(), 0);
            }
            handled = true;
        }

        return handled;
    }

    /**
     * 按下返回键拦截，关闭搜索框
     */
    public boolean onBackPressed() {
        boolean handled = false;
        // The null check covers the time when views are not bound; the remaining steps match
        // hideSearch.
        if (mContactRlSearch != null && mContactRlSearch.getVisibility() == View.VISIBLE) {
            mEtTarget.setText("");
            mContactRlSearch.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEtTarget.getWindowToken(), 0);
            }
            // Returning true tells the caller that this back press closed the search panel.
            handled = true;
        }

        return handled;
    }

    @Override
    public void showSearchResult(List<ContactsBean> resultContacts) {
        // Appends to the list the search adapter shows and relies on onTextChanged having cleared
        // it.
        mSearchResult.addAll(resultContacts);
        mRvResult.getAdapter().notifyDataSetChanged();
    }
}
