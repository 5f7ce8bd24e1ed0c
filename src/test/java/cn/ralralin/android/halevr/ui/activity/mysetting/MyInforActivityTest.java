/*
 * Checks the profile screen opened from the Mine tab while logged in. Each edit (nickname,
 * signature, sex, birthday, avatar) must show on screen and reach both the device copy and the
 * server. The nickname and password rules refuse bad input, a password change needs an SMS code
 * for the logged-in phone, and logging out ends the session. The tests reuse LoginActivityTest's
 * static helpers and keep the home screen in a field so the log-out test can return to it. Screens
 * opened for a result are closed by hand through returnResult(), which hands their result to the
 * opener with receiveResult.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import static cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivityTest.ask;
import static cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivityTest.backTo;
import static cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivityTest.home;
import static cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivityTest.open;
import static cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivityTest.serverUser;
import static cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivityTest.smsCode;
import static cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivityTest.storedUser;
import static cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivityTest.toastAfter;
import static cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.server.StubServer;
import cn.ralralin.android.halevr.ui.activity.HomeActivity;

import com.lzy.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyInforActivityTest {

    /**
     * Set by profile(). The log-out test comes back to it after the profile closes.
     */
    Activity home;

    /** Logged in with this phone; the profile opened from the Mine tab. */
    Activity profile(String phone) throws Exception {
        home = home();
        // Logging in before the click makes rl_login open the profile instead of the login screen.
        AppStart.logIn(phone);
        return open(home, R.id.rl_login);
    }

    /** The screen opened for a result closes; its result goes back to the one that opened it. */
    static void returnResult(Activity to, Activity from) throws Exception {
        // Waits for the child to finish, then passes its result code and intent to the opener. The
        // child's own intent identifies the request.
        AppStart.waitFor(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void profileShowsTheUserAndSendsEachChange() throws Exception {
        Activity infor = profile("13900000011");
        List<String> shown = AppStart.texts(infor);
        // A fresh user shows the default nickname, 保密 for sex, and its uid.
        assertTrue(shown.contains("用户0011") && shown.contains("保密") && shown.contains("" + storedUser().getUid()));

        Activity nick = open(infor, R.id.rl_people_name);
        type(nick, R.id.et_name, "新的昵称");
        nick.findViewById(R.id.tv_save).performClick();
        returnResult(infor, nick);
        Activity sign = open(infor, R.id.rl_people_qianming);
        type(sign, R.id.et_signature, "只看全景");
        sign.findViewById(R.id.tv_save).performClick();
        returnResult(infor, sign);
        infor.findViewById(R.id.rl_people_sex).performClick();
        // Choosing tv_women in the sex dialog sets the sex, which the server stores as 1, as
        // checked below.
        assertEquals("设置成功", toastAfter(ShadowDialog.getLatestDialog().findViewById(R.id.tv_women)));
        // the sex dialog has closed and the screen is no longer dimmed
        assertEquals(1f, infor.getWindow().getAttributes().alpha, 0f);
        infor.findViewById(R.id.rl_people_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so (1990, 4, 20) is May 20 and shows as 1990-05-20.
        date.updateDate(1990, 4, 20);
        assertEquals("设置成功", toastAfter(date.getButton(DialogInterface.BUTTON_POSITIVE)));

        shown = AppStart.texts(infor);
        assertTrue(shown.contains("新的昵称") && shown.contains("只看全景") && shown.contains("女") && shown.contains("1990-05-20"));
        // The device copy and the server copy must both carry all four changes.
        for (UserInfoBean user : new UserInfoBean[]{storedUser(), serverUser()}) {
            assertEquals("新的昵称", user.getNickname());
            assertEquals("只看全景", user.getSignature());
            assertEquals(1, user.getSex());
            assertEquals("1990-05-20", user.getBirthday());
        }
    }

    @Test
    public void avatarIsChosenFromThePicturesUploadedAndShown() throws Exception {
        Activity infor = profile("13900000012");
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "beach.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 640x480 PNG so there is a decodable picture behind the media row
            // registered next.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        // The host's part: the media store serves the picture's row.
        shadowOf(infor.getContentResolver()).registerInputStreamSupplier(row, () -> {
            try {
                return new FileInputStream(picture);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });

        infor.findViewById(R.id.rl_people_head).performClick();
        // ll_select in the avatar dialog opens the image picker screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_select).performClick();
        Activity picker = AppStart.next(infor);
        // The picker asks for ACTION_PICK, and the test answers with RESULT_OK and the row's URI,
        // as a gallery would.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        // Reset before the result, so only the upload's toast can end the wait.
        ShadowToast.reset();
        returnResult(infor, picker);
        AppStart.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        Bitmap shown = ((BitmapDrawable) ((ImageView) infor.findViewById(R.id.iv_peopleicon)).getDrawable()).getBitmap();
        // The shown bitmap is ImagePicker's focus width wide, not the 640 that was written.
        assertEquals(ImagePicker.getInstance().getFocusWidth(), shown.getWidth());
        // The server's avatar path must end with the stored avatar's path.
        assertTrue(serverUser().getAvatar().getPath().endsWith(storedUser().getAvatar().getPath()));
    }

    @Test
    public void nicknameKeepsItsLengthRule() throws Exception {
        Activity nick = open(profile("13900000013"), R.id.rl_people_name);
        // Saving with the field still empty.
        assertEquals("您还没有设置呢", toastAfter(nick, R.id.tv_save));
        // Eleven characters, one over the 1 to 10 rule, so it is refused and the server keeps the
        // old nickname. Ten characters are then accepted.
        type(nick, R.id.et_name, "一二三四五六七八九十十");
        assertEquals("昵称为1-10个字符", toastAfter(nick, R.id.tv_save));
        assertEquals("用户0013", serverUser().getNickname());
        type(nick, R.id.et_name, "一二三四五六七八九十");
        assertEquals("设置成功", toastAfter(nick, R.id.tv_save));
        assertEquals("一二三四五六七八九十", serverUser().getNickname());
    }

    @Test
    public void passwordChangesAfterSmsVerification() throws Exception {
        Activity infor = profile("13900000014");
        // Sets an initial password through the API so the change has one to replace.
        ask(NetworkInterface::userSetPwd, "password", "oldpass1");
        Activity verify = open(infor, R.id.tv_changepassword);
        type(verify, R.id.et_phone, "13900000014");
        smsCode(verify, "13900000014");
        verify.findViewById(R.id.login).performClick();
        AppStart.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Activity password = AppStart.next(verify);
        type(password, R.id.et_password, "newpass1");
        assertEquals("修改成功", toastAfter(password, R.id.tv_confim));
        assertEquals(HomeActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());

        // The old password now fails (ask gives null) and the new one logs in.
        assertNull(ask(NetworkInterface::userLogin, "phone", "13900000014", "password", "oldpass1"));
        assertTrue(ask(NetworkInterface::userLogin, "phone", "13900000014", "password", "newpass1") != null);
    }

    @Test
    public void passwordChangeRefusesAnotherPhoneAWrongCodeAndWeakPasswords() throws Exception {
        Activity verify = open(profile("13900000015"), R.id.tv_changepassword);
        // A phone other than the logged-in one is refused, and no code is sent for it.
        type(verify, R.id.et_phone, "13900000016");
        assertEquals("手机号码有误，请重新输入", toastAfter(verify, R.id.tv_getcode));
        assertNull(StubServer.lastSmsCode("13900000016"));
        type(verify, R.id.et_phone, "13900000015");
        smsCode(verify, "13900000015");
        String sent = StubServer.lastSmsCode("13900000015");
        type(verify, R.id.et_code, sent.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误，请重新获取", toastAfter(verify, R.id.login));

        type(verify, R.id.et_code, sent);
        verify.findViewById(R.id.login).performClick();
        AppStart.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Activity password = AppStart.next(verify);
        // Five characters fails the six-character minimum. 123456 passes the length check but is
        // all digits, so it is refused too and a login with it fails.
        type(password, R.id.et_password, "abc12");
        assertEquals("密码必须大于等于6位", toastAfter(password, R.id.tv_confim));
        type(password, R.id.et_password, "123456");
        assertEquals("密码不能为纯数字", toastAfter(password, R.id.tv_confim));
        assertNull(ask(NetworkInterface::userLogin, "phone", "13900000015", "password", "123456"));
    }

    @Test
    public void logOutEndsTheSessionAndMineOffersLoginAgain() throws Exception {
        Activity infor = profile("13900000017");
        infor.findViewById(R.id.tv_exst_login).performClick();
        // Confirming in the dialog ends the session: the profile finishes, the server has no user,
        // home offers login again, and rl_login opens LoginActivity.
        assertEquals("退出成功", toastAfter(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confim)));

        assertTrue(infor.isFinishing());
        assertNull(serverUser());
        backTo(home);
        assertTrue(AppStart.texts(home).contains("登录／注册"));
        assertEquals(LoginActivity.class, open(home, R.id.rl_login).getClass());
    }
}
