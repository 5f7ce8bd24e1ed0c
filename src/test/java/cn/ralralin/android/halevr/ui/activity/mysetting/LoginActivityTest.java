/*
 * Drives the login and registration screens end to end under Robolectric against the stub server,
 * then checks what the UI shows, what the device stores and what the server records. Static
 * helpers launch the app, click through screens, type into fields, fetch the SMS code the stub
 * server issued, wait for toasts, and call NetworkInterface directly to read the server-side
 * session. MyInforActivityTest imports the same helpers. Every test starts from home() and moves
 * from screen to screen with open() or AppStart.next(). Most tests finish by comparing
 * serverUser(), the server's view, with storedUser(), the copy kept on the device.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.server.StubServer;
import cn.ralralin.android.halevr.ui.activity.HomeActivity;
import cn.ralralin.android.halevr.utils.UserInforUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    // ---- helpers shared with MyInforActivityTest

    /**
     * The app started in a new process, as each test is (the home tabs' singletons of an earlier test's
     * screens are gone), the device id permission granted as the user would; returns the home screen.
     */
    static Activity home() throws Exception {
        Activity home = AppStart.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return home;
    }

    /** Clicks the view and returns the screen it opened. */
    static Activity open(Activity from, int id) throws Exception {
        // The click comes first, and AppStart.next is given the screen it was clicked from, so the
        // screen the click started can be found from that one.
        from.findViewById(id).performClick();
        return AppStart.next(from);
    }

    /**
     * setText fires the field's TextWatchers as typing would, but no key events are sent.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for the SMS code on the screen and types the one the server sent. */
    static void smsCode(Activity a, String phone) throws Exception {
        TextView getCode = a.findViewById(R.id.tv_getcode);
        getCode.performClick();
        // Waits until the label shows the countdown text before reading the code, so the request
        // has gone out before StubServer.lastSmsCode is read for this phone.
        AppStart.waitFor(() -> getCode.getText().toString().endsWith("秒后重新获取"));
        type(a, R.id.et_code, StubServer.lastSmsCode(phone));
    }

    /** Clicks, then waits for the toast that follows. */
    static String toastAfter(Activity a, int id) throws Exception {
        return toastAfter(a.findViewById(id));
    }

    static String toastAfter(View view) throws Exception {
        // Clears earlier toasts so the wait below can't end on a toast left over from a previous
        // step.
        ShadowToast.reset();
        view.performClick();
        // Runs work the click posted to the main looper first, so a toast raised there exists
        // before the wait for replies from other threads starts.
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user comes back to the home screen (the screens above it closed): it pauses and resumes. */
    static void backTo(Activity home) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming replays the home screen's resume path, and idling runs
        // whatever it posts, before callers read its texts.
        i.callActivityOnPause(home);
        i.callActivityOnResume(home);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Has the shape of NetworkInterface's request methods (params plus callback), so references
     * such as NetworkInterface::userLogout can be passed to ask().
     */
    interface Call {
        void run(NetworkInterface ni, Map<String, String> params, DataInterfaceCallback callback);
    }

    /** A call through the app's NetworkInterface; returns the data on success, else null. */
    static String ask(Call call, String... keyValues) throws Exception {
        // keyValues alternate key and value: ask(userLogin, "phone", p, "password", w) builds
        // {phone=p, password=w}. An odd count throws at the last key.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // A one-slot array lets the lambda store the reply. Success stores String.valueOf(data)
        // and any other outcome stores the status object, so the slot becomes non-null either way
        // and the wait ends.
        final Object[] reply = new Object[1];
        call.run(NetworkInterface.build(RuntimeEnvironment.getApplication()), params, (status, msg, data) ->
                reply[0] = status == RequestBase.RequestStatus.RS_SUCCEED ? String.valueOf(data) : status);
        AppStart.waitFor(() -> reply[0] != null);
        // Only a String means success. A stored status maps to null. Success with null data gives
        // the text "null", not null.
        return reply[0] instanceof String ? (String) reply[0] : null;
    }

    /** The user the server knows by the session, or null. */
    static UserInfoBean serverUser() throws Exception {
        // The tests expect null here when there is no session, for example after a refused
        // password login.
        return JSON.parseObject(ask(NetworkInterface::verifVerifyLogin), UserInfoBean.class);
    }

    /**
     * The user saved on the device, as opposed to serverUser(), which asks the server.
     */
    static UserInfoBean storedUser() {
        return UserInforUtils.getUserInfoBean(RuntimeEnvironment.getApplication());
    }

    // ---- jobs

    @Test
    public void registerSetsPasswordAndLogsIn() throws Exception {
        Activity home = home();
        // Home, then the login screen, then the register screen.
        Activity regist = open(open(home, R.id.rl_login), R.id.tv_regist);
        // The agreement screen is opened from the register screen only to check its first text.
        // regist stays the screen typed into afterwards.
        assertEquals("用户协议", AppStart.texts(open(regist, R.id.tv_xieyi)).get(0));
        type(regist, R.id.et_phone, "13900000001");
        smsCode(regist, "13900000001");
        regist.findViewById(R.id.login).performClick();
        // Registering moves on asynchronously, so the test waits until a started intent is queued
        // before next() takes it.
        AppStart.waitFor(() -> shadowOf(regist).peekNextStartedActivity() != null);
        Activity password = AppStart.next(regist);
        type(password, R.id.et_password, "abc123");
        assertEquals("设置成功", toastAfter(password, R.id.tv_confim));

        // getNextStartedActivity consumes the queued intent. Confirming the password leads to
        // HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        backTo(home);
        // The nickname expected for 13900000001 is 用户 followed by the phone's last four digits,
        // 0001.
        assertTrue(AppStart.texts(home).contains("用户0001"));
        assertEquals("13900000001", serverUser().getMobile());
        // Logs out on the server, then logs in with the password just set. The returned uid must
        // equal the stored one, which shows the password was saved on that account.
        ask(NetworkInterface::userLogout);
        assertEquals(storedUser().getUid(), JSON.parseObject(ask(NetworkInterface::userLogin,
                "phone", "13900000001", "password", "abc123"), UserInfoBean.class).getUid());
    }

    @Test
    public void registerRefusesWrongPhoneEmptyCodeAndWrongCodeAndMaySkipThePassword() throws Exception {
        Activity home = home();
        Activity regist = open(open(home, R.id.rl_login), R.id.tv_regist);
        // Ten digits, one short, so the phone check refuses it and no code is requested, which
        // lastSmsCode returning null confirms.
        type(regist, R.id.et_phone, "1390000000");
        assertEquals("请输入正确的手机号", toastAfter(regist, R.id.tv_getcode));
        assertNull(StubServer.lastSmsCode("1390000000"));
        type(regist, R.id.et_phone, "13900000002");
        // Valid phone, but no code has been typed yet.
        assertEquals("验证码不能为空", toastAfter(regist, R.id.login));
        smsCode(regist, "13900000002");
        String sent = StubServer.lastSmsCode("13900000002");
        // Picks a code certain to differ from the one sent: 000001 if the server sent 000000,
        // otherwise 000000.
        type(regist, R.id.et_code, sent.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误，请重新获取", toastAfter(regist, R.id.login));
        assertFalse(UserInforUtils.isLogin(regist));

        type(regist, R.id.et_code, sent);
        regist.findViewById(R.id.login).performClick();
        AppStart.waitFor(() -> shadowOf(regist).peekNextStartedActivity() != null);
        Activity password = AppStart.next(regist);
        // tv_righttext skips setting a password. The user still lands on HomeActivity logged in,
        // as the nickname on home shows.
        password.findViewById(R.id.tv_righttext).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        backTo(home);
        assertTrue(AppStart.texts(home).contains("用户0002"));
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        Activity home = home();
        // AppStart.logIn opens a session for this phone, and the password set next belongs to that
        // account.
        UserInfoBean user = AppStart.logIn("13900000003");
        ask(NetworkInterface::userSetPwd, "password", "secret9");
        // Logging out on the server and deleting the stored user leaves both sides logged out, so
        // rl_login opens the login screen.
        ask(NetworkInterface::userLogout);
        UserInforUtils.deleteUserInfor(home);
        Activity login = open(home, R.id.rl_login);
        type(login, R.id.et_phone, "13900000003");
        type(login, R.id.et_password, "secret9");
        login.findViewById(R.id.login).performClick();
        // A successful password login finishes the screen, so isFinishing is the signal to wait
        // for.
        AppStart.waitFor(login::isFinishing);

        assertEquals(user.getUid(), storedUser().getUid());
        assertEquals(user.getUid(), serverUser().getUid());
        backTo(home);
        assertTrue(AppStart.texts(home).contains("用户0003"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity home = home();
        AppStart.logIn("13900000004");
        ask(NetworkInterface::userSetPwd, "password", "secret9");
        ask(NetworkInterface::userLogout);
        UserInforUtils.deleteUserInfor(home);
        Activity login = open(home, R.id.rl_login);
        type(login, R.id.et_phone, "13900000004");
        // One character off the password that was set.
        type(login, R.id.et_password, "secret8");

        assertEquals("手机号或密码错误", toastAfter(login, R.id.login));
        // The refusal keeps the screen open, stores nothing on the device and leaves no server
        // session.
        assertFalse(login.isFinishing());
        assertFalse(UserInforUtils.isLogin(login));
        assertNull(serverUser());
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        Activity home = home();
        // tv_codelogin leads to the SMS-code login screen.
        Activity code = open(open(home, R.id.rl_login), R.id.tv_codelogin);
        type(code, R.id.et_phone, "13900000005");
        smsCode(code, "13900000005");
        code.findViewById(R.id.login).performClick();
        AppStart.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000005", storedUser().getMobile());
        assertEquals(storedUser().getUid(), serverUser().getUid());
        backTo(home);
        assertTrue(AppStart.texts(home).contains("用户0005"));
    }

    @Test
    public void logInWithQqOrWeChat() throws Exception {
        Activity home = home();
        // Index 0 presses QQ and index 1 presses WeChat. The stored user is deleted before each
        // pass so rl_login opens the login screen again rather than the profile.
        int[] ids = {R.id.tv_qq, R.id.tv_weixin};
        int[] uids = new int[2];
        for (int i = 0; i < 2; i++) {
            UserInforUtils.deleteUserInfor(home);
            Activity login = open(home, R.id.rl_login);
            login.findViewById(ids[i]).performClick();
            AppStart.waitFor(login::isFinishing);
            uids[i] = storedUser().getUid();
            assertEquals(uids[i], serverUser().getUid());
            backTo(home);
            assertTrue(AppStart.texts(home).contains(storedUser().getNickname()));
        }
        // After the loop the stored user is the WeChat one, whose nickname starts with weixin_.
        assertTrue(storedUser().getNickname().startsWith("weixin_"));
        // The two providers must give two distinct accounts.
        assertTrue(uids[0] != uids[1]);
    }
}
