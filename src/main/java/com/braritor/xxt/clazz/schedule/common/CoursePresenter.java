/*
 * Fetches a class's schedule over the network and hands the result to the view.
 * fetchCourseByClassId builds the request through CourseNetworkProxy, which posts the id as
 * "clazzId" and maps the response body into a CourserListBean. The stream runs on the io
 * scheduler, is observed on the ui scheduler and is bound with bindUntilEvent(1). onNext stores
 * the bean in mCourseListBean and onComplete reads that field to choose between the list and the
 * empty layout, so the two callbacks share it in that order.
 */
package com.braritor.xxt.clazz.schedule.common;

import android.content.Context;

import com.evsatro.mothership.network.RequestCall;
import com.evsatro.mothership.network.builder.PostFormBuilder;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.base.rx.RxSchedulers;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.utils.CommonParser;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursePresenter extends CourseContract.Presenter {
    /**
     * Set in onNext and read in onComplete of the same request; it keeps the previous result until
     * the next onNext replaces it.
     */
    private CourserListBean mCourseListBean;
    public CoursePresenter(Context context, CourseContract.View view) {
        super(context, view);
    }

    @Override
    public void fetchCourseByClassId(String id) {
        // An empty id sends no request and only shows the error message.
        if (!Check.isEmpty(id)) {
            CourseNetworkProxy.fetchCourse(id)
                    .compose(this.<CourserListBean>bindUntilEvent(1))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.ui())
                    .subscribe(new DefaultObserver<CourserListBean >() {
                        @Override
                        public void onNext(CourserListBean courserListBean) {
                            mCourseListBean=courserListBean;
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().dismissLoadings();
                            getView().showMsg("获取课表失败,请重试");
                        }

                        @Override
                        public void onComplete() {
                            // mapToCourseListBean always sets a new list, so this test only
                            // separates an empty schedule from a non-empty one; a response with
                            // "success" false or unparseable JSON therefore lands in the empty
                            // branch.
                            if (mCourseListBean.getCourseList().size()!=0) {
                                getView().displayCourseList(mCourseListBean);
                            }else{
                                // An empty list calls showEmptyLayout and shows a message instead
                                // of calling displayCourseList.
                                getView().showEmptyLayout();
                                getView().showMsg("目前尚无课表");
                            }
                            // Runs after either branch, so the loading indicator is cleared on
                            // every completed request.
                            getView().dismissLoadings();
                        }
                    });
        }else{
            getView().showMsg("发生未知错误,班级Id不能为空");
        }
    }


    private static class CourseNetworkProxy{
        private static final String URL_COURSE = AppConstant.HOST_SEC_URL + "/school/curricula/getCurricula.action";
        private static Observable<CourserListBean> fetchCourse(String id){
            RequestCall call = new PostFormBuilder()
                                    .url(URL_COURSE)
                                    .addParams("clazzId",id)
                                    .build();
            return call.doSceneWithRx(new Function<Response, CourserListBean>() {
                        @Override
                        public CourserListBean apply(Response response) throws Exception {
                            String json= response.body().string();
                            CourserListBean bean=mapToCourseListBean(json);
                            return bean;
                        }
                    });
        }
        /**
         * Keeps every course parsed before any failure, and leaves the comment null unless every
         * step succeeds. For {"success":true,"result":[a,b],"comment":"x"} it gives two courses
         * and comment "x". A false or missing "success", or malformed JSON, gives an empty list.
         * If only "comment" is missing, getString throws after the loop, so the two courses are
         * kept and the comment is null.
         */
        private static CourserListBean mapToCourseListBean(String json){
            CourserListBean bean=new CourserListBean();
            List<CourseBean> list=new ArrayList<>();
            String comment=null;
            try{
                CommonParser.parseForList(json,"success","result",CourseBean.class);
                JSONObject rootJSONObject=new JSONObject(json);
                boolean isSuccess=rootJSONObject.getBoolean("success");
                if(isSuccess){
                    JSONArray rootJSONArr=rootJSONObject.getJSONArray("result");
                    for(int i=0;i<rootJSONArr.length();i++){
                        CourseBean courseBean= Gsoner.fromJson(rootJSONArr.getJSONObject(i).toString(),CourseBean.class);
                        list.add(courseBean);
                    }
                    comment=rootJSONObject.getString("comment");
                }
            }catch (JSONException e){e.printStackTrace();}
            bean.setCourseList(list);
            bean.setComment(comment);
            return bean;
        }
    }
}
