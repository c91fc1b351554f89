/*
 * Loads sent messages for the sent-box view, either from the database or from the server through
 * MessageApi.getSentMessage. Both run on the work executor and deliver each batch to the view on
 * the UI executor. A database page shorter than the page size marks the database as exhausted and
 * starts network paging from page 1. Either source delivers an empty list when its task fails, so
 * the view always gets a batch to finish on.
 */
package com.braritor.xxt.mine.message.sent;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.bean.generated.SchMessageBeanDao;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.message.common.api.MessageApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 描述： 发件箱的Presenter
 *
 */
public class TecSendMsgPresenter extends TecSendMsgContract.Presenter {

    private static final String TAG = "TecSendMsgPresenter";

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param view    与之绑定的View实例
     */
    public TecSendMsgPresenter(Context context, TecSendMsgContract.View view) {
        super(context, view);
    }

    @Override
    void loadDataFromDb(final int currentPage, final int size, final boolean isRefresh) {
        Task.call(new Callable<List<SchMessageBean>>() {
            @Override
            public List<SchMessageBean> call() throws Exception {
                // IsReceived "0" keeps only sent messages; page 2 with size 20 skips 20 rows and
                // takes the next 20, newest SendTime first.
                QueryBuilder queryBuilder = CommonDao.generateQueryBuilder(
                        getView().obtainContext(), SchMessageBean.class,
                        SchMessageBeanDao.Properties.IsReceived.eq("0"))
                        .offset((currentPage - 1) * size)
                        .limit(size)
                        .orderDesc(SchMessageBeanDao.Properties.SendTime);
                List<SchMessageBean> list = queryBuilder.list();
                Thread.sleep(100);
                return list;
            }
        }, sWorkExecutor).continueWith(new Continuation<List<SchMessageBean>, Object>() {
            @Override
            public Object then(Task<List<SchMessageBean>> task) throws Exception {
                // The database flag is left unset here, so the next load-more queries the database
                // again.
                if (task.isFaulted()) {
                    Log.d(TAG, "本地数据库查询失败" + task.getError());
                    getView().onSetView(new ArrayList<SchMessageBean>(), isRefresh);
                    return null;
                }
                Log.d(TAG, "当前在本地数据库查询校园通知查询到" + task.getResult().size() + "条");
                // With 20 per page and 45 stored rows, pages 1 and 2 return 20 each and page 3
                // returns 5. The view then switches to the network and requests server page 1, and
                // those 5 rows are still passed to onSetView below.
                if (task.getResult().size() < size) {
                    Log.d(TAG, "获取本地数据完成，准备从网络开始获取");
                    //如果本地数据库已经将数据 加载完毕了 会从网络获取数据  所以直接将标志变为true
                    getView().setLoadDBFinished(true);
                    getView().loadMore(1, size);
                }
                getView().onSetView(task.getResult(), isRefresh);
                return null;
            }
        }, sUIExecutor);
    }

    @Override
    void loadDataFromNet(final int currentPage, final int size, final boolean isRefresh) {
        Task.call(new Callable<List<SchMessageBean>>() {
            @Override
            public List<SchMessageBean> call() throws Exception {
                Log.d(TAG, "网络请求的currentPage" + currentPage);
                return MessageApi.getSentMessage(getView().getUserId(),
                        currentPage, size);
            }
        }, sWorkExecutor).continueWith(new Continuation<List<SchMessageBean>, Object>() {
            @Override
            public Object then(Task<List<SchMessageBean>> task) throws Exception {
                // A failed request still calls onSetView with an empty list, keeping the refresh
                // flag it was called with.
                if (task.isFaulted()) {
                    Log.d(TAG, "网络请求失败" + task.getError());
                    getView().onSetView(new ArrayList<SchMessageBean>(), isRefresh);
                    return null;
                }
                getView().onSetView(task.getResult(), isRefresh);
                return null;
            }
        }, sUIExecutor);
    }
}
