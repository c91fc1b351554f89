/*
 * Loads one section of school articles page by page, keeps them in an in-memory list handed out by
 * getArticleList, and tracks their read state. initBeanAndLayout must run first, because it fixes
 * the section type, the title and the server type string that getSchoolArticles sends. Each page
 * response is parsed and appended, or replaces the list on refresh. For announcements only, the
 * list is then reconciled with the local greenDAO store on a background Task before the view
 * rebuilds its adapter on the UI executor. Item clicks mark the article read, persist that for
 * announcements and open the article page, while the pause and resume hooks report the section to
 * Umeng analytics.
 */
package com.braritor.xxt.school.contract;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.utils.HandlerUtil;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.bean.SchoolDataBean;
import com.braritor.xxt.bean.generated.SchoolDataBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.common.web.article.H5ArticleActivity;
import com.braritor.xxt.school.schoolconstant.SchoolConstant;
import com.braritor.xxt.school.util.JsonResolveUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;

public class SchoolCommonListPresenter extends SchoolCommonListContract.Presenter {
    private Context mContext;
    /**
     * Section constant passed to initBeanAndLayout; it selects the title, the server type string,
     * whether the database is synced, and the analytics page name.
     */
    private int mType;
    private List<SchoolDataBean> mArticleList;
    private String mTitle;
    /**
     * Server type string sent as the "type" form parameter; it stays unset when mType matches no
     * known section.
     */
    private String mArticleType;

    public SchoolCommonListPresenter(Context context, SchoolCommonListContract.View view) {
        super(context, view);
        mContext = context;
    }


    /**
     * Marks every article read in memory and in the database, then rebuilds the adapter. The copy
     * holds the same bean objects, so the first step also updates the items in mArticleList. The
     * second step writes read state 1 to every stored "notice" row, not only the loaded ones.
     * Because continueWith is used, each step runs even when the previous one failed.
     */
    private void setAllArticleRead(List<SchoolDataBean> list) {
        final List<SchoolDataBean> schoolDataBeanList = new ArrayList<>(list);
        Task.call(new Callable<List<SchoolDataBean>>() {

            @Override
            public List<SchoolDataBean> call() throws Exception {
                for (SchoolDataBean s : schoolDataBeanList) {
                    s.setReadState(1);
                }
                return schoolDataBeanList;
            }
        }, sWorkExecutor).continueWith(new Continuation<List<SchoolDataBean>, Void>() {

            @Override
            public Void then(Task<List<SchoolDataBean>> task) throws Exception {
                DaoManager daoManager = UserManager.getInstance(mContext).getDaoManager();
                List<SchoolDataBean> schoolDataBeans = daoManager.query(SchoolDataBean.class).where(SchoolDataBeanDao.Properties.Type.eq("notice")).list();
                for (SchoolDataBean s : schoolDataBeans) {
                    s.setReadState(1);
                    CommonDao.insert(mContext, s);
                }
                return null;
            }
        }, sWorkExecutor).continueWith(new Continuation<Void, Void>() {

            @Override
            public Void then(Task<Void> task) throws Exception {
                getView().initAdapter();
                return null;
            }
        }, sUIExecutor);
    }

    private String getSchoolId() {
        return SchoolInfoManager.getInstance(mContext).getSchoolId();
    }

    /**
     * Posts schoolId, the section type string, the page number and pageSize to the article
     * endpoint. The result goes to the view's refresh or load-more callback, chosen by isRefresh.
     */
    public void getSchoolArticles(int currentPage, final int pageSize, final boolean isRefresh) {
        RequestCall requestCall = new PostFormBuilder().url(AppConstant.HOST_URL +
                "/school/article/getAllArticle.action")
                .addParams("schoolId", getSchoolId())
                .addParams("type", mArticleType)
                .addParams("pageNumber", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .build();
        requestCall.doScene(new UISceneCallback<List<SchoolDataBean>>() {
            @Override
            public List<SchoolDataBean> parseNetworkResponse(Response response) throws IOException {
                String resultStr = response.body().string();
                List<SchoolDataBean> list = new ArrayList<>();
                // A JSON parse failure is logged and yields an empty list, which onResponse then
                // handles as an empty page.
                try {
                    list = JsonResolveUtil.resolveSchoolDataList("campus", resultStr, mContext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            public void onError(Call call, Exception e) {
                getView().showToastInfo("获取数据失败，请检查网络");
                // The empty hint is shown only when nothing was loaded before, so a failed
                // load-more does not cover rows already in the list.
                if (Check.isEmpty(mArticleList)) {
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                getView().showEmpty();
                            }

                        }
                    });
                }
                // Reports 0 to whichever finish callback matches this request.
                if (isRefresh) {
                    if (getView() != null) {
                        getView().toDoRefreshFinish(0);
                    }
                } else {
                    if (getView() != null) {
                        getView().toDoLoadMoreFinish(0);
                    }

                }

            }

            @Override
            public void onResponse(List<SchoolDataBean> response) {
                if (getView() != null) {
                    // On refresh the list is cleared before appending: a refresh returning 10
                    // items leaves exactly 10, while a load-more of 10 onto 20 leaves 30.
                    if (isRefresh) {
                        if (Check.isEmpty(response)) {
                            getView().showEmpty();
                        } else {
                            getView().dismissEmpty();
                        }
                        mArticleList.clear();
                    }
                }
                mArticleList.addAll(response);
                // 校园公告需同步已读状态到数据库
                if (mType == SchoolConstant.SCHOOL_ANNOUNCEMENT) {
                    insertToDataBase(mArticleList);
                }
                // The count passed is the size of the page received, not the list total; in the
                // load-more example above, the view gets 10.
                if (getView() != null) {
                    if (isRefresh) {
                        getView().toDoRefreshFinish(response.size());
                    } else {
                        getView().toDoLoadMoreFinish(response.size());
                    }
                }


            }
        });
    }

    /**
     * For each article, looks up stored rows with the same Informid. If one exists, its read state
     * is copied onto the fresh bean; otherwise the bean is inserted. The copied list shares its
     * beans with mArticleList, so restored states appear once initAdapter runs on the UI executor.
     * Example: an announcement stored with read state 1 has its server copy set to 1, and the
     * adapter greys its title.
     */
    private void insertToDataBase(List<SchoolDataBean> list) {
        final List<SchoolDataBean> articles = new ArrayList<>(list);
        final DaoManager daoManager = UserManager.getInstance(mContext).getDaoManager();

        Task.call(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                for (SchoolDataBean s : articles) {
                    QueryBuilder query = daoManager.query(SchoolDataBean.class).where(SchoolDataBeanDao.Properties.Informid.eq(s.getInformid()));
                    Long num = query.count();
                    if (num > 0) {
                        SchoolDataBean storedBean = (SchoolDataBean) query.list().get(0);
                        s.setReadState(storedBean.getReadState());
                    } else {

                        daoManager.insert(s);
                    }
                }

                return null;
            }
        }, sWorkExecutor).continueWith(new Continuation<Void, Void>() {

            @Override
            public Void then(Task<Void> task) throws Exception {
                getView().initAdapter();
                return null;
            }
        }, sUIExecutor);
    }

    /**
     * Writes one bean on the work executor with no continuation, so the caller does not wait for
     * the write.
     */
    private void updateDataBaseForAnn(final SchoolDataBean schoolDataBean) {
        Task.call(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                CommonDao.insert(mContext, schoolDataBean);
                return null;
            }
        }, sWorkExecutor);

    }

    /**
     * Maps the section constant to the server type string; an unmatched type leaves mArticleType
     * unchanged.
     */
    private void initType() {
        switch (mType) {
            case SchoolConstant.SCHOOL_NEWS:
                //校园新闻
                mArticleType = "news";
                break;
            case SchoolConstant.SCHOOL_ANNOUNCEMENT:
                //校园公告
                mArticleType = "notice";
                break;
            case SchoolConstant.SCHOOL_HONOR:
                //荣誉之窗
                mArticleType = "reward";
                break;
            case SchoolConstant.SCHOOL_EDUCATION:
                //教育热讯
                mArticleType = "teaching";
                break;
        }

    }

    /**
     * Only the announcement section ("notice") asks the view to apply its all-read setting.
     */
    private void allArticleReadSetting() {
        if (mArticleType.equals("notice")) {
            getView().allArticleReadSetting();
        }
    }


    /**
     * Creates the list on first use. Whenever Check.isEmpty reports the current list empty, a new
     * ArrayList replaces it, so the returned reference can change between calls while the list has
     * no items.
     */
    public List<SchoolDataBean> getArticleList() {
        if (Check.isEmpty(mArticleList)) {
            mArticleList = new ArrayList<>();
        }
        return mArticleList;
    }


    /**
     * Order matters here: initType must run before allArticleReadSetting, which reads
     * mArticleType.
     */
    @Override
    public void initBeanAndLayout(int type) {
        mType = type;
        mTitle = getTitleByType(mType);
        getView().initLayout(mTitle);
        initType();
        allArticleReadSetting();
    }

    /**
     * Unmatched types keep the default "网页链接"; for example, SCHOOL_HONOR yields "荣誉之窗".
     */
    public String getTitleByType(int type) {
        String title = "网页链接";
        switch (type) {
            case SchoolConstant.SCHOOL_NEWS:
                title = "校园新闻";
                break;
            case SchoolConstant.SCHOOL_ANNOUNCEMENT:
                title = "校园公告";
                break;
            case SchoolConstant.SCHOOL_HONOR:
                title = "荣誉之窗";
                break;
            case SchoolConstant.SCHOOL_EDUCATION:
                title = "教育热讯";
                break;
        }
        return title;
    }


    /**
     * Does nothing on a null or empty list, so no background Task or adapter rebuild is started.
     */
    public void setArticleReadSetting() {
        if (mArticleList == null || mArticleList.size() == 0) {
            return;
        }
        setAllArticleRead(mArticleList);
    }

    /**
     * Marks the tapped item read in memory first, which makes the adapter grey its title. Only for
     * announcements is the state persisted and the row refreshed at once. The URL carries the
     * item's Informid as articleId, and the article page opens with mTitle as the section title.
     */
    public void preOnItewmClick(int position) {
        mArticleList.get(position).setReadState(1);

        String url = AppConstant.HOST_URL + "/school/article/getArticle.action?articleId="
                + mArticleList.get(position).getInformid();
        if (mType == SchoolConstant.SCHOOL_ANNOUNCEMENT) {
            updateDataBaseForAnn(mArticleList.get(position));
            getView().notifyItemChanged(position);
        }
        H5ArticleActivity.startActivity(mContext,
                mArticleList.get(position).getInformid(),
                mArticleList.get(position).getTitle(),
                mArticleList.get(position).getPath(),
                mTitle, url, true);

    }

    /**
     * Ends the analytics page whose name matches the section title; unmatched types record
     * nothing. It pairs with setMobclickAgentonResume for the same mType.
     */
    public void setMobclickAgentOnPause() {
        switch (mType) {
            case SchoolConstant.SCHOOL_NEWS:
                //校园新闻
                MobclickAgent.onPageEnd("校园新闻");
                break;
            case SchoolConstant.SCHOOL_ANNOUNCEMENT:
                //校园公告
                MobclickAgent.onPageEnd("校园公告");
                break;
            case SchoolConstant.SCHOOL_HONOR:
                //荣誉之窗
                MobclickAgent.onPageEnd("荣誉之窗");
                break;
            case SchoolConstant.SCHOOL_EDUCATION:
                //教育热讯
                MobclickAgent.onPageEnd("教育热讯");
                break;
        }
    }

    /**
     * Starts the analytics page named after the section; unmatched types record nothing.
     */
    public void setMobclickAgentonResume() {
        switch (mType) {
            case SchoolConstant.SCHOOL_NEWS:
                MobclickAgent.onPageStart("校园新闻");
                break;
            case SchoolConstant.SCHOOL_ANNOUNCEMENT:
                MobclickAgent.onPageStart("校园公告");
                break;
            case SchoolConstant.SCHOOL_HONOR:
                MobclickAgent.onPageStart("荣誉之窗");
                break;
            case SchoolConstant.SCHOOL_EDUCATION:
                MobclickAgent.onPageStart("教育热讯");
                break;
        }
    }
}
