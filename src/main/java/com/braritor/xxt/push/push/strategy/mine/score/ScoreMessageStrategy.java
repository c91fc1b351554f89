/*
 * Handles a score push once its receiver id matches the signed-in user. Teachers get the exam
 * record and parents get the student's score, each fetched through PushScoreApi on the shared HTTP
 * thread pool. The continuation then marks the record unread, shows a notification, stores the
 * record, may post a refresh event and sends a receipt; if the fetch returns null, none of this
 * happens and no receipt goes out. For a parent, showNotification's result picks the store: the
 * current child's score goes through CommonDao, and another child's goes into that child's own
 * DAO.
 */
package com.braritor.xxt.push.push.strategy.mine.score;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.dao.MSDaoService;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.ExamBean;
import com.braritor.xxt.bean.StudentScoreBean;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.UpdateExamBVEvent;
import com.braritor.xxt.common.event.UpdateScoreBVEvent;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.login.LoginGuide;
import com.braritor.xxt.mine.score.ScoreMainActivity;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;

import java.util.concurrent.Callable;

/**
 * 成绩推送策略
 * <p>
 * 家长收到成绩推送：拉取该学生的考试成绩，显示通知并放入学习成绩列表中
 * <p>
 * 教师收到考试推送：拉取考试信息，显示通知并放到考试成绩列表中
 *
 */

public class ScoreMessageStrategy extends BaseMessageStrategy {

    private static final String TAG = ScoreMessageStrategy.class.getSimpleName();

    /**
     * Messages for another user id, or with no receiver id, are dropped without a receipt. The try
     * only covers the synchronous dispatch, because the network work runs later on another thread.
     */
    @Override
    public void handleMessage(Context context, PushBean message) {
        UserManager userManager = UserManager.getInstance(context);
        try {
            String userId = message.getReceiverId();
            if (userId != null && userId.equals(userManager.getUserId())) {
                boolean isTeacher = userManager.isTeacher();
                if (isTeacher) {
                    onReceiveExamMessageForTec(context, message);
                } else {
                    //拉取学生考试
                    onReceiveScoreMessageForPar(context, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onReceiveScoreMessageForPar(final Context context, final PushBean pushBean) {
        // The message content carries the exam id. Both it and the student id must be non-empty;
        // otherwise nothing is fetched or acknowledged.
        final String examId = pushBean.getContent();
        final String studentId = pushBean.getStudentId();
        if (!Check.isEmpty(examId) && !Check.isEmpty(studentId)) {
            Task.call(new Callable<StudentScoreBean>() {
                @Override
                public StudentScoreBean call() throws Exception {
                    return PushScoreApi.getScoreForPar(studentId, examId);
                }
            }, ExecutorManager.getInstance().getSimpleHttpThreadPool()).continueWith(new Continuation<StudentScoreBean, Void>() {
                // continueWith with no executor runs this continuation right after the fetch
                // completes, so the notification and the database writes also happen off the main
                // thread.
                @Override
                public Void then(final Task<StudentScoreBean> task) throws Exception {
                    StudentScoreBean bean = task.getResult();
                    if (bean != null) {
                        // 设置成绩为未读
                        bean.setReadStatus(0);

                        //当前孩子的成绩存入当前数据库，另外孩子的成绩存入该孩子的数据库
                        boolean isCurrentUser = showNotification(context, pushBean);
                        // Example: a parent whose current kid id is "A" gets a push with student
                        // id "B". showNotification returns false, so the score goes into B's DAO,
                        // skips the current database, and no refresh event is posted.
                        if (isCurrentUser){
                            CommonDao.insert(context,bean);
                            // 刷新列表
                            EventBus.getInstance().post(new UpdateScoreBVEvent());
                        }else{
                            String receiverKidId = pushBean.getStudentId();
                            if (receiverKidId != null) {
                                // 获取Dao管理者
                                MSDaoService daoService = UserManager.getInstance(context).getDaoManagerByName(receiverKidId);
                                daoService.insert(bean);
                            }
                        }

                        // 确认收到本信息
                        confirmReceiver(context, pushBean.getEnvelopeId(), pushBean.getStudentId());
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Only the content, used as the exam id, is required here. The receipt reuses the message's
     * student id unchanged.
     */
    private void onReceiveExamMessageForTec(final Context context, final PushBean pushBean) {
        Log.d(TAG, "教师收到一条信息");
        final String examId = pushBean.getContent();
        if (!Check.isEmpty(examId)) {
            Task.call(new Callable<ExamBean>() {
                @Override
                public ExamBean call() throws Exception {
                    return PushScoreApi.getExamForTec(examId);
                }
            }, ExecutorManager.getInstance().getSimpleHttpThreadPool()).continueWith(new Continuation<ExamBean, Void>() {
                @Override
                public Void then(final Task<ExamBean> task) throws Exception {
                    ExamBean bean = task.getResult();
                    if (bean != null) {
                        Log.d(TAG, "考试成绩的bean:" + bean.toString());
                        // The returned flag is ignored because showNotification returns true on
                        // every teacher call.
                        showNotification(context, pushBean);
                        // 设置成绩为未读
                        bean.setReadStatus(0);
                        CommonDao.insert(context, bean);

                        // 刷新列表
                        EventBus.getInstance().post(new UpdateExamBVEvent());

                        // 确认收到本信息
                        confirmReceiver(context, pushBean.getEnvelopeId(), pushBean.getStudentId());
                    } else {
                        Log.d(TAG, "考试,获取失败bean:");
                    }
                    return null;
                }
            });

        }
    }

    /**
     * Returns true for every teacher call, and for a parent only when the student id equals the
     * current kid id. Those cases get a notice that opens ScoreMainActivity, or the login flow
     * when signed out. Another child gets a text-only notice. A null student id posts nothing and
     * returns false.
     */
    private boolean showNotification(Context context, PushBean pushBean) {
        boolean isCurrentUser = false;


        UserManager userManager = UserManager.getInstance(context);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = null;

        // For teachers, the student id is never consulted.
        boolean isTeacher = userManager.isTeacher();
        if (isTeacher) {
                builder = builderCommonNotification(context, SchoolInfoManager.getInstance(context).getSchoolName(), "您收到一份新的【学习成绩】");
                Intent intent;
                if (userManager.isLogin()) {
                    intent = new Intent(context, ScoreMainActivity.class);
                } else {
                    intent = LoginGuide.getLoginIntent(context, "LOGIN", null, null);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pIntent);
            isCurrentUser = true;
        } else {
            String studentId = pushBean.getStudentId();
            if (studentId != null) {
                if (studentId.equals(userManager.getKidId())) {
                    builder = builderCommonNotification(context, SchoolInfoManager.getInstance(context).getSchoolName(), "您收到一份新的【学习成绩】");
                    Intent intent;
                    if (userManager.isLogin()) {
                        intent = new Intent(context, ScoreMainActivity.class);
                    } else {
                        intent = LoginGuide.getLoginIntent(context, "LOGIN", null, null);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pIntent);
                    isCurrentUser = true;
                } else {
                    builder = builderCommonNotification(context, SchoolInfoManager.getInstance(context).getSchoolName(), "您另外的孩子收到一份新的【学习成绩】");
                    isCurrentUser = false;
                }

            }

        }

        if (builder != null) {
            // Fixed id 7 keeps score notices apart from evaluation notices, which use id 6, while
            // each new score notice replaces the last one.
            nm.notify(7, builder.build());
        }

        return isCurrentUser;
    }

}
