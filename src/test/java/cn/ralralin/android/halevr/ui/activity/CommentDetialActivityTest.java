/*
 * Tests CommentDetialActivity, the screen opened by a comment's reply count on the video page.
 * Each test seeds the stub server with commentWithReplies, opens the video from home, taps the
 * count, and then works the comment screen: paging the replies with pulls, posting a reply, and
 * loading again after the server was down for the first load. Shared helpers come from
 * ParticularsActivityTest, and after closes the detail screens they opened.
 */
package cn.ralralin.android.halevr.ui.activity;

import static cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivityTest.ask;
import static cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivityTest.click;
import static cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivityTest.pullUp;
import static cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivityTest.shown;
import static cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivityTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.Browse;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.ReplayBean;
import cn.ralralin.android.halevr.server.StubServer;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivity;
import cn.ralralin.android.halevr.ui.activity.Particulars.ParticularsActivityTest;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentDetialActivityTest {

    @After
    public void after() throws Exception {
        // The detail screens built by ParticularsActivityTest.open stay in its static list;
        // closing them here stops their players' timers before the next test starts.
        ParticularsActivityTest.closeOpened();
    }

    /** A comment's "共N条回复" on the video page opens the comment with its replies; more on a pull; a reply (not an empty one). */
    @Test
    public void allRepliesOfACommentMoreAndAReply() throws Exception {
        Activity home = ParticularsActivityTest.home();
        // Seeding happens before the video opens, so the page's first comment load already shows
        // this comment with its 12 replies.
        String pid = commentWithReplies(12);
        ParticularsActivity video = ParticularsActivityTest.open(home, "草原星空延时").get();
        click(shown(video.findViewById(R.id.list_comment), "共12条回复"));

        CommentDetialActivity page = (CommentDetialActivity) AppStart.next(video);
        shown(page.getWindow().getDecorView(), "楼主");
        assertTrue(AppStart.texts(page).containsAll(Arrays.asList("更多回复", "用户0079", "共12条", "回复1")));
        ListView list = page.mLvList.getRefreshableView();
        // One header row for the comment plus a first page of ten replies; the pull then brings in
        // the other two, giving 1 + 12 rows.
        assertEquals(1 + 10, list.getCount());
        pullUp(page.mLvList);
        AppStart.waitFor(() -> list.getCount() == 1 + 12);
        assertEquals("回复12", ((ReplayBean) list.getItemAtPosition(12)).getContent());
        pullUp(page.mLvList);
        waitToast("没有更多数据了");

        page.mEtComment.requestFocus();
        // Focusing the box sets its hint to the author of the comment being answered.
        assertEquals("回复用户0079：", page.mEtComment.getHint().toString());
        click(page.mBtnComment);
        // An empty box is refused with a toast and no request, which is why the toast is read
        // without waiting.
        assertEquals("不说点什么吗", ShadowToast.getTextOfLatestToast());
        page.mEtComment.setText("我也说两句");
        click(page.mBtnComment);
        waitToast("回复成功");
        shown(page.getWindow().getDecorView(), "共13条");
        // offset 12 asks the server for the replies after the twelve seeded ones, so the new reply
        // must have been stored as the thirteenth.
        assertTrue(ask("behaviorReplayCommentList", "pid", pid, "offset", "12").contains("我也说两句"));
    }

    /** The replies don't come (the server is down): a reply says it failed, a pull ends; with the server back, a pull loads them. */
    @Test
    public void repliesAfterAFailedFirstLoad() throws Exception {
        Activity home = ParticularsActivityTest.home();
        String pid = commentWithReplies(3);
        ParticularsActivity video = ParticularsActivityTest.open(home, "草原星空延时").get();
        TextView more = shown(video.findViewById(R.id.list_comment), "共3条回复");
        // The server is stopped after the count is on screen but before the tap, so the comment
        // screen's first load fails.
        StubServer.stop();
        click(more);
        CommentDetialActivity page = (CommentDetialActivity) AppStart.next(video);
        page.mEtComment.setText("我也说两句");
        click(page.mBtnComment);
        waitToast("回复失败");
        pullUp(page.mLvList);
        Browse.settled(page.mLvList);
        // Replies still in flight from the failed calls are let in before the server comes back.
        AppStart.replies();

        StubServer.start();
        // The assert holds only if the restarted server hands out the same id again, so that the
        // open page, still bound to the first pid, loads these three replies.
        assertEquals(pid, commentWithReplies(3));
        pullUp(page.mLvList);
        // 1 + 3 rows: the header plus the three replies.
        AppStart.waitFor(() -> page.mLvList.getRefreshableView().getCount() == 1 + 3);
        assertEquals("回复3", ((ReplayBean) page.mLvList.getRefreshableView().getItemAtPosition(3)).getContent());
    }

    /** Logs in and posts a comment on video 4 with replies "回复1" to "回复N"; returns the comment's id. */
    private static String commentWithReplies(int replies) throws Exception {
        // Posting needs a login. The comment and its replies are made through ask, with no UI
        // involved, and content "回复" + i gives 回复1 to 回复N.
        AppStart.logIn("13800000079");
        String pid = JSON.parseObject(ask("behaviorComment", "id", "4", "content", "楼主")).getString("id");
        for (int i = 1; i <= replies; i++) {
            ask("behaviorReplayComment", "pid", pid, "content", "回复" + i);
        }
        return pid;
    }
}
