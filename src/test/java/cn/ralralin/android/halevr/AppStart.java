package cn.ralralin.android.halevr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.server.StubServer;
import cn.ralralin.android.halevr.ui.fragment.LocationFragment;
import cn.ralralin.android.halevr.ui.fragment.MineFragment;
import cn.ralralin.android.halevr.ui.fragment.SelectFragment;
import cn.ralralin.android.halevr.ui.fragment.SubjectFragment;
import cn.ralralin.android.halevr.ui.fragment.selectChildFragment.BigShotFragment;
import cn.ralralin.android.halevr.ui.fragment.selectChildFragment.NewestFragment;
import cn.ralralin.android.halevr.ui.fragment.selectChildFragment.RankingFragment;
import cn.ralralin.android.halevr.ui.fragment.selectChildFragment.RecommendFragment;
import cn.ralralin.android.halevr.utils.UserInforUtils;

import com.alibaba.fastjson.JSON;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start command (README): runs the app under Robolectric as Android would, with the
 * server's stand-in, and prints what the screen shows. Not part of the test run; the tests share
 * its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
    }

    /** Starts the server, launches the app's launcher activity, lets the splash pass and returns the next screen. */
    public static Activity launch() throws Exception {
        host();
        return restart();
    }

    /** The app started in a new process, with what it keeps on disk; returns the screen after the splash. */
    public static Activity restart() throws Exception {
        return next(newProcess());
    }

    /** A new process (the tab fragments' singletons go with the old one) opened from the launcher; returns the splash once it has passed. */
    public static Activity newProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{SelectFragment.class, RecommendFragment.class, NewestFragment.class, RankingFragment.class,
                BigShotFragment.class, SubjectFragment.class, LocationFragment.class, MineFragment.class}) {
            Field f = c.getDeclaredField("fragment");
            f.setAccessible(true);
            f.set(null, null);
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity splash = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        return splash;
    }

    /** What Android does and Robolectric doesn't: binds FileDownloader's service; and starts the server's stand-in afresh. */
    public static void host() throws Exception {
        StubServer.stop();
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
    }

    /** Logs in with an SMS code through the app's NetworkInterface and keeps the user as the app does. */
    public static UserInfoBean logIn(String phone) throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        final Object[] reply = new Object[1];
        DataInterfaceCallback callback = new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus status, String msg, Object data) {
                reply[0] = status == RequestBase.RequestStatus.RS_SUCCEED ? data : status + " " + msg;
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("type", "auth");
        params.put("phone", phone);
        NetworkInterface.build(app).verifySendSmsCode(params, callback);
        waitFor(() -> reply[0] != null);
        params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", StubServer.lastSmsCode(phone));
        params.put("type", "auth");
        reply[0] = null;
        NetworkInterface.build(app).userLoginWithCode(params, callback);
        waitFor(() -> reply[0] != null);
        UserInfoBean user = JSON.parseObject(reply[0].toString(), UserInfoBean.class);
        UserInforUtils.saveUserInfor(user, app);
        return user;
    }

    /** Creates and shows the activity that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until no server call is on its way and the main thread has run what their replies posted. */
    public static void replies() throws Exception {
        Field client = RequestBase.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        OkHttpClient http = (OkHttpClient) client.get(NetworkInterface.build(RuntimeEnvironment.getApplication()));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return http == null || http.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** The texts of the visible views, in screen order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
