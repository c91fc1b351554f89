/*
 * Tests the personal data screens against the stub server that HomeworkTestBase provides, together
 * with its login, user and wait helpers. The screens load and save asynchronously. Because of
 * this, every check polls with waitFor until a view's text or the latest toast matches, and
 * next(a) fetches the screen that a started. The email tests run as the teacher (login(null)), and
 * the password test runs as the parent (login("st1")).
 */
package com.braritor.xxt.clazz.personaldata;

import static com.braritor.xxt.clazz.homework.HomeworkTestBase.next;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.text;
import static com.braritor.xxt.clazz.homework.HomeworkTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.braritor.xxt.clazz.personaldata.changepersonaldata.ChangePersonalDataActivity;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.HomeworkTestBase;
import com.evsatro.mothership.network.builder.PostFormBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The teacher's personal data: shown, the email changed (a bad one refused), the password changed. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest extends HomeworkTestBase {

    /**
     * Waits until the teacher's phone number is shown, which means the profile has finished
     * loading from the server.
     */
    private Activity open() throws Exception {
        Activity a = Robolectric.setupActivity(PersonalDataActivity.class);
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.personal_data_tv_teacher_phonenumber).equals("13800000001"));
        return a;
    }

    /**
     * Waits until the latest toast has exactly this text. If it already does, the method returns
     * at once, so consecutive waits should expect different messages.
     */
    private static void toast(String msg) throws Exception {
        waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void teacherChangesTheEmailAndABadOneIsRefused() throws Exception {
        login(null);
        Activity a = open();
        a.findViewById(R.id.titlebar_tv_send).performClick();
        Activity c = next(a);
        EditText mail = c.findViewById(R.id.personal_data_et_web_address);
        // An address with non-ASCII characters in the domain is refused on the screen, and the
        // edit screen stays open.
        mail.setText("li@学校.cn");
        c.findViewById(R.id.titlebar_tv_send).performClick();
        toast("邮箱格式填写不规范，请重新填写");
        assertFalse(c.isFinishing());

        mail.setText("li-ming@school.cn");
        c.findViewById(R.id.titlebar_tv_send).performClick();
        toast("修改资料成功!");
        assertTrue(c.isFinishing());
        // The first screen shows the new address once it refreshes. Opening a new screen
        // afterwards reads it back from the server.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.personal_data_tv_web_address).equals("li-ming@school.cn"));
        Activity again = open();
        assertEquals("li-ming@school.cn", text(again.getWindow().getDecorView(), R.id.personal_data_tv_web_address));
    }

    @Test
    public void teacherSavesAnEmailWithADotInTheName() throws Exception {
        login(null);
        Activity a = open();
        a.findViewById(R.id.titlebar_tv_send).performClick();
        Activity c = next(a);
        ((EditText) c.findViewById(R.id.personal_data_et_web_address)).setText("li.ming@mail.school.cn");
        c.findViewById(R.id.titlebar_tv_send).performClick();
        toast("修改资料成功!");
        assertTrue(c.isFinishing());
    }

    /**
     * Fills the old, new and repeat password fields, taps send and waits for the given toast.
     */
    private static void change(Activity c, String old, String pw, String again, String msg) throws Exception {
        ((EditText) c.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) c.findViewById(R.id.et_new_password)).setText(pw);
        ((EditText) c.findViewById(R.id.et_new_password_again)).setText(again);
        c.findViewById(R.id.titlebar_tv_send).performClick();
        toast(msg);
    }

    @Test
    public void parentChangesThePasswordOnlyWithTheRightOldOne() throws Exception {
        login("st1");
        Activity c = Robolectric.setupActivity(com.braritor.xxt.clazz.personaldata.changepassword.ChangePasswordActivity.class);
        // Each refusal leaves the stored password at 123456: empty old password, five-character
        // new one, mismatched repeat, wrong old one. Only the last call changes it.
        change(c, "", "654321", "654321", "旧密码未填写");
        change(c, "123456", "65432", "65432", "新密码不能少于6位");
        change(c, "123456", "654321", "654320", "新密码不统一");
        change(c, "111111", "654321", "654321", "旧密码错误, 请重新输入正确的密码");
        change(c, "123456", "654321", "654321", "修改成功, 请重新登陆");
        // Logging in with the new password for the parent's account proves that the server stored
        // the change.
        String body = new PostFormBuilder().url(server.url() + "/school/user/login.action").addParams("account", "13800000002")
                .addParams("password", "654321").build().doSceneSync().body().string();
        assertTrue(body, body.contains("\"success\":true"));
    }

    @Test
    public void teacherCropsANewAvatarAndSavingUploadsIt() throws Exception {
        login(null);
        user.setSex("女");
        // Set before setupActivity so they are already in place when the screen is built.
        user.setTeacheClazz(new java.util.ArrayList<>(java.util.Collections.singletonList(
                new com.braritor.xxt.bean.Clazz("c1", "一年级(1)班", "g1", "g1"))));
        Activity c = Robolectric.setupActivity(ChangePersonalDataActivity.class);
        java.io.File png = new java.io.File(c.getCacheDir(), "pick.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        c.findViewById(R.id.personal_data_civ_avatar).performClick();
        android.content.Intent picked = new android.content.Intent().putStringArrayListExtra(
                com.braritor.xxt.common.image.CommonImagePicker.KEY_SELECTED_IMAGES_STRING,
                new java.util.ArrayList<>(java.util.Collections.singletonList(png.getPath())));
        // The picker's result carries the PNG path and is delivered for the picker intent the
        // avatar click started; the crop screen opens after it.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivity(), Activity.RESULT_OK, picked);
        Activity crop = next(c);
        crop.findViewById(R.id.crop_avatar_tv_crop).performClick();
        waitFor(crop::isFinishing);

        ((EditText) c.findViewById(R.id.personal_data_et_web_address)).setText("wang@school.cn");
        c.findViewById(R.id.titlebar_tv_send).performClick();
        toast("修改资料成功!");
        // The avatar upload finishes on its own after saving, so the test waits until the user
        // image is a URL under the server's /files/ path.
        waitFor(() -> user.getUserImage() != null && user.getUserImage().startsWith(server.url() + "/files/"));
        assertTrue(ShadowToast.showedToast("头像上传成功"));
    }
}
