package com.braritor.xxt.school.contract;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.android.thread.manager.Tasker;
import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.network.callback.UISceneCallback;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.bean.SchoolDataBean;
import com.braritor.xxt.bean.generated.SchoolDataBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.web.article.H5ArticleActivity;
import com.braritor.xxt.school.util.JsonResolveUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;

public class SchoolListPresenter extends SchoolListContract.Presenter {
    private Context mContext;
    private UserManager mUserManager;
    private List<SchoolDataBean> mDataList;

    public SchoolListPresenter(Context context, SchoolListContract.View view) {
        super(context, view);
        mDataList = new ArrayList<>();
        mContext = context;
        mUserManager = UserManager.getInstance(context);
    }

    @Override
    public void initSchoolPhotoPagerDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", getSchoolId());
        params.put("type", "news");
        params.put("pageSize", "5");
        params.put("pageNumber", "1");
        RequestCall requestCall = new PostFormBuilder().params(params)
                .url(AppConstant.HOST_SEC_URL + "/school/photo/getViewPager.action")
                .build();
        UISceneCallback callback = new UISceneCallback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                String resule = response.body().string();
                Log.d("看一下出错的校园轮播图"
                        , getSchoolId() + "返回信息" + response);
                try {

                    mDataList.addAll(JsonResolveUtil.resolveSchoolDataList("viewpager", resule, mContext));
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new IOException(e);
                }
                return mDataList;
            }

            @Override
            public void onError(Call call, Exception e) {

                try {
                    mDataList = mUserManager.getDaoManager().query(SchoolDataBean.class)
                            .where(SchoolDataBeanDao.Properties.Type.eq("viewpager")).list();
                } catch (SQLiteException ex) {
                    ex.printStackTrace();
                }
                if (mDataList == null || mDataList.size() == 0) {
                    getView().showToastInfo("获取校园图片失败，请检查网络。");
                } else {
                    getView().inflateAutoScrollViewPager(mDataList);
                    getView().initSchoolPhotoPager();
                }

            }

            @Override
            public void onResponse(Object response) {

                if (mDataList == null || mDataList.size() <= 0) {
                    getView().showToastInfo("暂无校园图片!");
                } else {
                    getView().inflateAutoScrollViewPager(mDataList);
                    getView().initSchoolPhotoPager();
                    refreshDataBase();
                }

            }
        };
        requestCall.doScene(callback);
    }

    public String getSchoolId() {
        return SchoolInfoManager.getInstance(mContext).getSchoolId();
    }

    public String getSchoolName() {
        return SchoolInfoManager.getInstance(mContext).getSchoolName();
    }

    //更新校园公告未读数量
    @Override
    public void showSchoolAnnBV() {
        Task.call(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                DaoManager daoManager = mUserManager.getDaoManager();
                QueryBuilder queryBuilder = daoManager.query(SchoolDataBean.class);
                queryBuilder.where(SchoolDataBeanDao.Properties.ReadState.eq("0"));
                return queryBuilder.count();
            }
        }, sWorkExecutor).continueWith(new Continuation<Long, Void>() {
            @Override
            public Void then(Task<Long> task) throws Exception {
                getView().setSchoolAnnBV(task.getResult());
                return null;
            }
        }, sUIExecutor);
    }


    //删除本地数据库列表，保存新的
    private void refreshDataBase() {
        new Tasker<String>() {

            @Override
            protected String doInBackground() {
                try {
                    SchoolDataBeanDao.createTable(mUserManager.getDaoManager().getDaoSession()
                            .getDatabase(), true);
                    List<SchoolDataBean> schoolAnnList = mUserManager.getDaoManager().query(SchoolDataBean.class)
                            .where(SchoolDataBeanDao.Properties.Type.eq("notice")).list();
                    mUserManager.getDaoManager().deleteAll(SchoolDataBean.class);

                    for (SchoolDataBean item : mDataList) {
                        mUserManager.getDaoManager().insert(item);
                    }
                    if (schoolAnnList != null && schoolAnnList.size() > 0) {
                        for (SchoolDataBean item : schoolAnnList) {
                            mUserManager.getDaoManager().insert(item);
                        }
                    }

                } catch (SQLiteException e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.start();
    }

    @Override
    public void startH5Activity() {
        String schoolId = getSchoolId();
        final String url = AppConstant.HOST_URL + "/school/article/getIntroduction.action?schoolId=" + schoolId;
        H5ArticleActivity.startActivity(mContext, url, getSchoolName() + "校园简介",
                null, "校园简介", url);
    }

    @Override
    public void clearDataList() {
        mDataList.clear();
    }

}
