/*
 * Loads the signed-in user's contact book from the server and saves it, choosing a teacher or
 * parent path from the user's role. Network calls run as Bolts tasks on the shared HTTP thread
 * pool. Their results are handed to ContactSaver on the work thread pool. Each path blocks the
 * caller with waitForCompletion until saving ends, and the boolean it returns reports only that
 * this wait was not interrupted.
 */
package com.braritor.xxt.login.delegate;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.login.api.ContactApi;
import com.braritor.xxt.login.bean.contact.WholeContactBean;
import com.braritor.xxt.login.dao.ContactSaver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@Deprecated
public class ContactsDelegate {

    private static final String TAG = ContactsDelegate.class.getSimpleName();

    /**
     * Blocks the calling thread for the whole fetch-and-save and returns whatever the
     * role-specific loader returns.
     */
    public static boolean loadContacts(final Context context) {
        final boolean isTeacher = UserManager.getInstance(context).isTeacher();
        boolean finishNormal;
        if (isTeacher) {
            Log.d(TAG, "登录者为老师,加载老师通讯录");
            finishNormal = loadContactsForTec(context);
        } else {
            Log.d(TAG, "登录者为家长,加载家长通讯录");
            finishNormal = loadContactsForPar(context);
        }
        return finishNormal;
    }

    /**
     * Starts one request per class, all running in parallel, before it waits on any of them.
     */
    private static boolean loadContactsForTec(final Context context) {
        List<Task<WholeContactBean>> allTask = new ArrayList<>();
        UserManager userManager = UserManager.getInstance(context);

        List<Clazz> clazzList = userManager.getTeacheClazz();
        // A head teacher's leading class is queued first, and only when its id is non-empty; the
        // taught classes follow in list order.
        if (userManager.isHeadTeacher()) {
            String leadingClass = userManager.getLeadingClassForTec();
            if (!Check.isEmpty(leadingClass)) {
                allTask.add(generateGetContactTaskForTec(leadingClass));
            }
        }
        if (!Check.isEmpty(clazzList)) {
            for (Clazz clazz : clazzList) {
                allTask.add(generateGetContactTaskForTec(clazz.getId()));
            }
        }

        boolean fini = false;
        try {
            // whenAllResult collects the results in the order of allTask, and if any single
            // request fails the combined task fails too.
            Task
                    .whenAllResult(allTask)
                    .continueWith(new Continuation<List<WholeContactBean>, Boolean>() {
                        @Override
                        public Boolean then(Task<List<WholeContactBean>> task) throws Exception {
                            Log.d(TAG, "加载老师所有班级的通讯录完毕,准备开始保存");
                            return ContactSaver.saveAllContacts(context, task.getResult());
                        }
                    }, ExecutorManager.getInstance().getWorkThreadPool())
                    .waitForCompletion();
            // Reached whenever the wait returns, whatever the save step returned and even if it
            // failed.
            fini = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return fini;
    }

    /**
     * Wraps one class's contact request as a task on the HTTP pool so that it can be combined with
     * the other requests.
     */
    private static Task<WholeContactBean> generateGetContactTaskForTec(final String classId) {
        return Task.call(new Callable<WholeContactBean>() {
            @Override
            public WholeContactBean call() throws Exception {
                return ContactApi.loadContactsForTec(classId);
            }
        }, ExecutorManager.getInstance().getSimpleHttpThreadPool());
    }

    /**
     * Has the same shape as the per-class task, but asks for every teacher in the given school.
     */
    private static Task<WholeContactBean> generateGetAllTeacherTaskForTec(final String schoolId) {
        return Task.call(new Callable<WholeContactBean>() {
            @Override
            public WholeContactBean call() throws Exception {
                return ContactApi.loadAllTeacherContactsForTec(schoolId);
            }
        }, ExecutorManager.getInstance().getSimpleHttpThreadPool());
    }

    /**
     * Parents need one request with no class id; its result is saved on the work pool, as in the
     * teacher path.
     */
    private static boolean loadContactsForPar(final Context context) {
        boolean finq = false;
        try {
            Task.call(new Callable<WholeContactBean>() {
                @Override
                public WholeContactBean call() throws Exception {
                    return ContactApi.loadContactsForPar();
                }
            }, ExecutorManager.getInstance().getSimpleHttpThreadPool())
                    .continueWith(new Continuation<WholeContactBean, Boolean>() {
                        @Override
                        public Boolean then(Task<WholeContactBean> task) throws Exception {
                            Log.d(TAG, "查询家长通讯录Api成功,准备保存数据");
                            return ContactSaver.saveAllContact(context, task.getResult());
                        }
                    }, ExecutorManager.getInstance().getWorkThreadPool())
                    .waitForCompletion();
            // As in the teacher path, true here only means the wait finished without interruption.
            finq = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return finq;
    }
}
