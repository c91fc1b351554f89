/*
 * Shows a paged list of teaching articles for one grade and opens an article page when a row is
 * tapped. The grade id arrives in the arguments bundle from newInstance. BaseListFragment drives
 * loading by calling doRefresh and doLoreMore, and both go through getTeachingArticle to
 * TeachingLandApi. Results are merged into the list shared with TeachingArticleAdapter, the base
 * class is told how many rows arrived, and then either the empty view or the list container is
 * shown.
 */
package com.braritor.xxt.clazz.teaching.common.article;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.R;
import com.braritor.xxt.base.view.ClickableAdapter;
import com.braritor.xxt.clazz.teaching.common.TeachingLandApi;
import com.braritor.xxt.common.component.BaseListFragment;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.net.Callback;
import com.braritor.xxt.common.web.article.H5ArticleActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Describe: 教子学园文章列表的Fragment, 用于向用户展示某一年级的文章列表
 * Part of the <code>com.braritor.xxt.clazz.teaching.common.article<code> package.
 */
public class TeachingArticleListFragment extends BaseListFragment
        implements ClickableAdapter.OnItemClickListener {
    private List<TeachingArticleBean> mArticleList;
    /**
     * Argument key shared by newInstance and init.
     */
    private static final String KEY_GRADE_ID = "grade_id";
    private String mGradeId;
    private TeachingArticleAdapter mAdapter;
    @Bind(R.id.teaching_ll_empty)
    LinearLayout mLlEmpty;

    public static TeachingArticleListFragment newInstance(String gradeId) {

        Bundle args = new Bundle();
        args.putString(KEY_GRADE_ID, gradeId);
        TeachingArticleListFragment fragment = new TeachingArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Sets the inherited starting page to 1. The page numbers handed to doRefresh and
        // doLoreMore are forwarded unchanged as the pageNumber form field.
        mStartPageNum = 1;
        // getArguments is null when the fragment is not created through newInstance, and this line
        // would then throw.
        mGradeId = getArguments().getString(KEY_GRADE_ID);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_teaching_list;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // mArticleList exists only after getAdapter runs, and this same instance is shared with
        // the adapter, so later loads must change it in place rather than replace it.
        mArticleList = new ArrayList<>();
        mAdapter = new TeachingArticleAdapter(getActivity(), mArticleList);
        mAdapter.setOnItemClickListener(this);
        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.teaching_mrvl_article;
    }

    @Override
    protected void doLoreMore(int currentPage, int size) {
        getTeachingArticle(currentPage, size, false);
    }

    @Override
    protected void doRefresh(int currentPage, int size) {
        getTeachingArticle(currentPage, size, true);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mArticleList directly, which matches the adapter because both use the
        // same list. The article url is given HOST_URL in front, but the image path is passed on
        // as returned.
        TeachingArticleBean bean = mArticleList.get(position);
        /*
        跳转到文章浏览页面
         */
        H5ArticleActivity.startActivity(getActivity(), bean.getId(), bean.getTitle(),
                bean.getImageUrl(), "教子学园", AppConstant.HOST_URL + bean.getUrl());
    }

    public String getSchoolId() {
        // The school id is read from SchoolInfoManager again for every request.
        return SchoolInfoManager.getInstance(getContext()).getSchoolId();
    }

    public void getTeachingArticle(int pageNum, int size, final boolean isRefresh) {
        TeachingLandApi.getTeachingArticle(getSchoolId(), mGradeId, pageNum,
                size, new Callback<List<TeachingArticleBean>>() {
                    @Override
                    public void onSuccess(List<TeachingArticleBean> list) {
                        // size counts only the newly fetched page, not the whole list. A refresh
                        // returning 10 articles calls doRefreshFinish(10), and a load-more
                        // returning 0 calls doLoadMoreFinish(0) while the old rows stay.
                        int size = list.size();
                        if (isRefresh) {
                            // A refresh clears the list before adding, so rows from earlier pages
                            // disappear.
                            mArticleList.clear();
                            mArticleList.addAll(list);
                            doRefreshFinish(size);
                        } else {
                            mArticleList.addAll(list);
                            doLoadMoreFinish(size);
                        }
                        // The empty view depends on the whole list, not on the last page, so an
                        // empty load-more after earlier pages still shows the list.
                        if (Check.isEmpty(mArticleList)) {
                            showEmpty();
                        } else {
                            hideEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The error path posts its UI work through HandlerUtil.runOnUiThread
                        // before touching any views.
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefresh) {
                                    // Failures finish with a count of 0 and leave existing rows in
                                    // place, so a failed load-more keeps what is already shown.
                                    doRefreshFinish(0);
                                } else {
                                    doLoadMoreFinish(0);
                                }
                                if (Check.isEmpty(mArticleList)) {
                                    showEmpty();
                                } else {
                                    hideEmpty();
                                }
                            }
                        });
                    }
                });
    }

    private void showEmpty() {
        // Both views are null-checked because unbind sets mLlEmpty to null and a request can
        // complete after that; mMultiLayout is inherited from BaseListFragment.
        if (mLlEmpty != null) {
            mLlEmpty.setVisibility(View.VISIBLE);
        }
        if (mMultiLayout != null) {
            mMultiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The reverse of showEmpty: it hides the empty view and shows the list container.
     */
    private void hideEmpty() {
        if (mLlEmpty != null) {
            mLlEmpty.setVisibility(View.GONE);
        }
        if (mMultiLayout != null) {
            mMultiLayout.setVisibility(View.VISIBLE);
        }
    }
}
