/*
 * Drives the shared-file screens with the helpers inherited from HomeworkTestBase. The first test
 * logs in as a teacher with two classes and waits for the class pager's first list. It confirms
 * the dialog on the newest row and runs the captured DownloadService intent by hand. It then opens
 * the download history and checks the view intent for the saved file. The second test fills the
 * history table through ShareFileDao and checks its paging by download time.
 */
package com.braritor.xxt.mine.share.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.bean.ShareFileBean;
import com.braritor.xxt.base.download.DownloadService;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.mine.share.common.history.DownFileHistoryActivity;
import com.braritor.xxt.mine.share.common.source.ShareFileDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared files from the class tab's entry: a teacher's class files, one downloaded, then opened from the history. */
@RunWith(RobolectricTestRunner.class)
public class ShareFileMainActivityTest extends HomeworkTestBase {

    @Test
    public void teacherDownloadsAClassFileWhichThenOpensFromTheHistory() throws Exception {
        login(null);
        user.setTeacheClazz(new ArrayList<>(Arrays.asList(new Clazz("c1", "一年级(1)班", "g1", "g1"),
                new Clazz("c2", "二年级(1)班", "g2", "g2"))));
        // The activity's PERMISSIONS are granted before launch, so no permission prompt stands
        // between the launch and the file list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ShareFileMainActivity.PERMISSIONS);
        ShareFileMainActivity a = Robolectric.setupActivity(ShareFileMainActivity.class);
        // The pager and its lists appear after launch, so the test polls until the pager exists
        // and its first page holds a list.
        waitFor(() -> a.findViewById(R.id.file_vp_class) != null && firstList(a.findViewById(R.id.file_vp_class)) != null);
        RecyclerView rv = firstList(a.findViewById(R.id.file_vp_class));
        android.view.View first = row(rv, 2, 0);
        assertEquals("期末考试安排.xls", text(first, R.id.file_tv_file_name)); // newest first
        first.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Confirming the dialog starts a service instead of downloading in place, which is why the
        // next step waits for a started service.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Before the service runs, the history query returns nothing even with no upper time
        // bound.
        assertTrue(ShareFileDao.queryHistoryFilesByTime(a, Long.MAX_VALUE).isEmpty()); // in the history once it arrives
        // Robolectric never runs a started service by itself, so the captured intent is fed to a
        // built DownloadService; startCommand passes flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        waitFor(() -> "下载成功（文件可在右上角下载列表中打开）".equals(ShadowToast.getTextOfLatestToast()));

        // The title bar's right button opens the download history screen.
        a.findViewById(R.id.titlebar_imgbtn_right).performClick();
        DownFileHistoryActivity history = next(a);
        RecyclerView hrv = firstList(history.findViewById(R.id.history_mrvl_file));
        row(hrv, 1, 0).performClick();
        // Clicking the history row starts a view intent for the stored file instead of downloading
        // it again.
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        File saved = new File(open.getData().getPath());
        // The file must sit directly in AppConstant.FILE_SAVE_PATH, and its MIME type must match
        // the .xls name.
        assertEquals(AppConstant.FILE_SAVE_PATH, saved.getParent());
        assertTrue(saved.getName().contains("期末考试安排") && saved.length() > 0); // the downloaded file
        assertEquals("application/vnd.ms-excel", open.getType());
    }

    @Test
    public void historyLoadMoreStartsAfterTheLastShownFile() throws Exception {
        login(null);
        // Eleven records with download times 1001 to 1011 in class c1, one more than the ten a
        // history page returns.
        for (int i = 1; i <= 11; i++) {
            ShareFileDao.insert(RuntimeEnvironment.getApplication(), new ShareFileBean("f" + i, "f" + i + ".doc",
                    null, null, null, null, null, "c1", null, 1000 + i, 1));
        }
        // Long.MAX_VALUE as the cursor sets no upper bound, so the page is the ten newest records,
        // times 1011 down to 1002.
        List<ShareFileBean> first = ShareFileDao.queryHistoryFilesByTime(RuntimeEnvironment.getApplication(), Long.MAX_VALUE);
        assertEquals(10, first.size());
        // Passing the last shown time, 1002, returns only records strictly older, so just f1 at
        // 1001 remains; a cursor that included 1002 would repeat a row.
        List<ShareFileBean> more = ShareFileDao.queryHistoryFilesByTime(RuntimeEnvironment.getApplication(),
                first.get(9).getDownloadTime()); // the cursor DownFileHistoryActivity passes on load-more
        assertEquals(1, more.size());
        assertEquals("f1", more.get(0).getId());
    }
}
