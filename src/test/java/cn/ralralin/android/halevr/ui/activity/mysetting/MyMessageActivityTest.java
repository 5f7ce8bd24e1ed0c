/*
 * Exercises the message screen on Robolectric by feeding it push notifications and reading the
 * results back from the views. Each test opens the home screen through MineTab for a given number,
 * delivers messages with push, then checks the unread badge on the mine tab, the order and text
 * colour of list rows, and what tapping a row opens. freshInstall empties the message table first,
 * since its database singleton survives between tests. push idles the main looper after delivery,
 * so every check sees the app's handling already done.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.db.UMMessageDB;
import cn.ralralin.android.halevr.ui.fragment.MineTab;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    /**
     * Runs before every test, so each one starts with no stored messages.
     */
    @Before
    public void freshInstall() {
        // The message table lives in the app's database singleton, which outlives a test.
        UMMessageDB.getInstance().deleteData(RuntimeEnvironment.getApplication());
    }

    /** A message as the push channel delivers it; extra holds the sender's keys. */
    static void push(String id, String title, String... extra) {
        // extra is read as key, value pairs, so its length must be even; ("type", "4", "vid", "3")
        // puts type=4 and vid=3.
        UMessage message = new UMessage();
        message.msg_id = id;
        message.title = title;
        // The body is derived from the title, e.g. "新视频" gives "新视频，快来看".
        message.text = title + "，快来看";
        for (int i = 0; i < extra.length; i += 2) {
            message.extra.put(extra[i], extra[i + 1]);
        }
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverMessage(message);
        // Delivery posts its work to the main looper; idling runs it before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView badge() {
        // The badge lives on the mine tab's view, not on the message screen.
        return MineTab.mine().findViewById(R.id.tv_point);
    }

    static TextView title(ListView list, int row) {
        // Asks the adapter for a fresh row view (no recycled view), so the row reflects the
        // current data even when the ListView has not laid out again.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.tv_title);
    }

    /**
     * Taps a row, takes the activity it started, waits until that screen shows the expected text,
     * leaves it, and resumes the message screen so its list is rebuilt.
     */
    static void openRow(ActivityController<Activity> screen, int row, String shown) throws Exception {
        MineTab.clickRow(screen.get().findViewById(R.id.listview_msg), row);
        ActivityController<Activity> target = MineTab.next(screen.get());
        AppStart.waitFor(() -> AppStart.texts(target.get()).contains(shown));
        MineTab.back(target);
        MineTab.comeBack(screen);
    }

    @Test
    public void pushedMessagesAreCountedListedReadAndOpenTheirTargets() throws Exception {
        ActivityController<Activity> home = MineTab.open("13800000041");
        push("m1", "新视频", "type", "4", "vid", "3", "id", "1");
        push("m2", "新专题", "type", "2", "tid", "2");
        push("m3", "新大咖", "type", "1", "id", "2");
        // Three unread messages make the badge read "3".
        assertEquals("3", badge().getText().toString());

        ActivityController<Activity> screen = MineTab.tap(home, R.id.iv_message);
        ListView list = screen.get().findViewById(R.id.listview_msg);
        // Newest first: m3 was pushed last and sits in row 0, while m1 is row 2.
        assertEquals("新大咖", title(list, 0).getText().toString());
        // An unread title is black; after opening, the same row turns grey (#66606060).
        assertEquals(Color.BLACK, title(list, 2).getCurrentTextColor());
        openRow(screen, 2, "故宫雪景");
        assertEquals(Color.parseColor("#66606060"), title(list, 2).getCurrentTextColor());
        openRow(screen, 1, "心跳加速");
        // Each of the three types opens a different screen, identified by a text it shows.
        openRow(screen, 0, "极限小王");

        MineTab.comeBack(home);
        // Once every message is read, the badge is hidden rather than showing 0.
        assertEquals(View.INVISIBLE, badge().getVisibility());
    }

    @Test
    public void badgeCapsNoticesOnlyTurnReadAndClearingEmptiesAll() throws Exception {
        ActivityController<Activity> home = MineTab.open("13800000042");
        // 100 unread messages are past what the badge shows, so it reads "99+".
        for (int i = 1; i <= 100; i++) {
            push("n" + i, "通知" + i, "type", "3");
        }
        assertEquals("99+", badge().getText().toString());
        ActivityController<Activity> screen = MineTab.tap(home, R.id.iv_message);
        ListView list = screen.get().findViewById(R.id.listview_msg);
        // A push arriving while the screen is open is added to its list straight away: 100 + 1 =
        // 101 rows.
        push("n101", "通知101", "type", "3");
        assertEquals(101, list.getAdapter().getCount());

        MineTab.clickRow(list, 0);
        // A type-3 notice opens nothing, yet tapping it still marks it read, leaving 101 - 1 = 100
        // unread.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        assertEquals(Color.parseColor("#66606060"), title(list, 0).getCurrentTextColor());
        assertEquals(100, UMMessageDB.getInstance().queryUnReadDataNum(screen.get()));

        MineTab.click(screen.get().findViewById(R.id.iv_right));
        // Cancelling the clear dialog keeps all rows; confirming empties the list.
        MineTab.clickInDialog("取消");
        assertEquals(101, list.getAdapter().getCount());
        MineTab.click(screen.get().findViewById(R.id.iv_right));
        MineTab.clickInDialog("确定");
        assertEquals(0, list.getAdapter().getCount());
        MineTab.comeBack(screen);
        // Still empty after resuming, so the clear reached the database and not only the adapter.
        assertEquals(0, list.getAdapter().getCount());
        MineTab.comeBack(home);
        assertEquals(View.INVISIBLE, badge().getVisibility());
    }
}
