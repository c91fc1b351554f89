/*
 * Exercises the teacher attendance screen and the sick-type picker. The first test logs in a
 * teacher who leads class c1, shows that adding an absence in class c2 is refused, then adds a
 * student in c1, gives a reason from a dialog fragment, and uploads after an AlertDialog
 * confirmation. It ends once the success fragment appears. The other two tests open
 * SelectSickTypesActivity on its own: unchecking one type keeps the typed text of the other entry,
 * and confirming with nothing chosen is refused.
 */
package com.braritor.xxt.mine.attendance;

import static com.braritor.xxt.clazz.homework.HomeworkTestBase.row;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.text;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.braritor.xxt.mine.attendance.activity.SelectSickTypesActivity;
import com.braritor.xxt.mine.attendance.activity.TeaAttendancesActivity;
import com.braritor.xxt.mine.attendance.adapter.SickTypeAdapter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's attendance: only the head teacher adds absences; a late student is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class TeaAttendancesActivityTest extends HomeworkTestBase {

    /**
     * Builds TeaAttendancesActivity with the class id and name extras and runs it through setup();
     * it is returned as FragmentActivity so the fragment managers can be reached.
     */
    private static FragmentActivity open(String classId, String name) {
        android.content.Intent i = new android.content.Intent(RuntimeEnvironment.getApplication(), TeaAttendancesActivity.class);
        i.putExtra("key_class_name", name).putExtra("key_class_id", classId);
        return Robolectric.buildActivity(TeaAttendancesActivity.class, i).setup().get();
    }

    private static void toast(String msg) throws Exception {
        waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** One test: the api's urls are fixed when its class loads, so they keep the first server's port. */
    @Test
    public void headTeacherAddsALateStudentAndUploads() throws Exception {
        login(null);
        // Only c1 is the teacher's leading class, so the permission check passes there and fails
        // in c2.
        user.setLeadingClassForTec("c1");
        FragmentActivity other = open("c2", "二年级(1)班");
        // The add button may not be in the tree right after setup, so it is waited for before the
        // click.
        waitFor(() -> other.findViewById(R.id.attendance_add_duty) != null);
        other.findViewById(R.id.attendance_add_duty).performClick();
        // Any class other than the leading one is refused with the head-teacher-only toast.
        toast("只有班主任才有提交考勤的权限");

        FragmentActivity a = open("c1", "一年级(1)班");
        waitFor(() -> a.findViewById(R.id.attendance_add_duty) != null);
        a.findViewById(R.id.attendance_add_duty).performClick();
        // Adding in the leading class shows a people list to choose from.
        waitFor(() -> a.findViewById(R.id.select_people_rc) != null);
        // The second of two people is chosen.
        row(a.findViewById(R.id.select_people_rc), 2, 1).performClick();
        // The reasons appear as a dialog fragment tagged "fragment" in the activity's own support
        // manager.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("fragment") != null);
        DialogFragment reasons = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("fragment");
        // The third of four reasons is chosen, and the list shows it as late.
        row(reasons.getView().findViewById(R.id.tec_select_sick_rc), 4, 2).performClick();
        RecyclerView list = a.findViewById(R.id.attendance_rc);
        // The chosen student becomes position 1 of two rows in the attendance list, carrying that
        // reason.
        assertEquals("迟到", text(row(list, 2, 1), R.id.item_attendance_reason));

        // Uploading asks for confirmation first, and the positive button sends it.
        a.findViewById(R.id.attendance_upload).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // shown by the list page, in the tab fragment's child manager
        waitFor(() -> a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("successFragment") != null);
    }

    @Test
    public void uncheckingAnotherSickTypeKeepsTheOtherText() throws Exception {
        FragmentActivity s = Robolectric.setupActivity(SelectSickTypesActivity.class);
        RecyclerView types = s.findViewById(R.id.sick_type_rc);
        // The last of eleven types is checked first so its text field can take the typed text.
        row(types, 11, 10).findViewById(R.id.sick_type_cb).performClick(); // 其他
        ((EditText) row(types, 11, 10).findViewById(R.id.sick_type_et_other)).setText("头晕");
        row(types, 11, 0).findViewById(R.id.sick_type_cb).performClick(); // 咳嗽, checked and unchecked
        row(types, 11, 0).findViewById(R.id.sick_type_cb).performClick();
        // getTypeList holds only checked types, and the free-text type is shown with its text in
        // parentheses.
        assertEquals(Collections.singletonList("其他(头晕)"), ((SickTypeAdapter) types.getAdapter()).getTypeList());
    }

    @Test
    public void sickTypesNeedAtLeastOneChoice() throws Exception {
        FragmentActivity s = Robolectric.setupActivity(SelectSickTypesActivity.class);
        // Confirming with no type checked triggers the at-least-one toast.
        s.findViewById(R.id.sick_type_confrim).performClick();
        toast("至少选择一种病假类型");
    }
}
