package cn.ralralin.android.halevr.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helpers of the Mine tab and the screens it opens (private to these tests): the app opened on
 * its Mine tab, screens started as the app starts them (kept with their controllers, so that the
 * user's return to a screen can be played), server calls made through the app's NetworkInterface,
 * taps and list pulls.
 */
public final class MineTab {

    public interface Call {
        void run(Map<String, String> params, DataInterfaceCallback callback);
    }

    /**
     * Starts the app and its server afresh, logs in when a phone is given, then opens the app again
     * from its launcher icon (the server keeps its state) and shows the Mine tab.
     */
    public static ActivityController<Activity> open(String phone) throws Exception {
        AppStart.launch();
        if (phone != null) {
            AppStart.logIn(phone);
        }
        ActivityController<Activity> home = next(AppStart.newProcess());
        ((TabLayout) home.get().findViewById(R.id.tab_layout)).getTabAt(3).select();
        return home;
    }

    public static View mine() {
        return MineFragment.newInstance().getView();
    }

    /** Creates and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started).setup();
    }

    /** Taps an entry of the Mine tab and shows the screen it starts. */
    public static ActivityController<Activity> tap(ActivityController<Activity> home, int id) throws Exception {
        click(mine().findViewById(id));
        return next(home.get());
    }

    /** A tap; the app's ButterKnife listeners take the next tap only after the next frame. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps a row of a list (a pull-to-refresh list counts its header row). */
    public static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text (trimmed) in the dialog shown last, where it takes taps. */
    public static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user goes back from the screen, which closes it. */
    public static void back(ActivityController<Activity> screen) {
        screen.pause().stop().destroy();
    }

    /** The user leaves the screen for another one and comes back to it. */
    public static void comeBack(ActivityController<Activity> screen) {
        screen.pause().stop().restart().start().resume().postResume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes a server call through the app's NetworkInterface and waits for its reply; fails unless it succeeds. */
    public static String call(Call call, String... kv) throws Exception {
        final Object[] reply = new Object[1];
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        call.run(params, (status, msg, data) -> reply[0] = status == RequestBase.RequestStatus.RS_SUCCEED
                ? String.valueOf(data) : new AssertionError(status + " " + msg));
        AppStart.waitFor(() -> reply[0] != null);
        if (reply[0] instanceof AssertionError) {
            throw (AssertionError) reply[0];
        }
        return (String) reply[0];
    }

    public static NetworkInterface ni() {
        return NetworkInterface.build(RuntimeEnvironment.getApplication());
    }

    /** A finger drag over the list from its end upwards (up) or from its top downwards, as the user pulls. */
    public static void pull(PullToRefreshListView view, boolean up) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // an earlier refresh ends
        ListView list = view.getRefreshableView();
        list.setSelection(up ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        float from = view.getHeight() * (up ? 0.8f : 0.2f), to = view.getHeight() * (up ? 0.1f : 0.9f);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, to, 0));
    }
}
