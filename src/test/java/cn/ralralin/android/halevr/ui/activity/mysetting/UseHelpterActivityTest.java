/*
 * Opens the help screen from the mine tab and checks that it lists six questions and that tapping
 * rows 0 and 3 opens screens showing the expected texts.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import cn.ralralin.android.halevr.AppStart;
import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.fragment.MineTab;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UseHelpterActivityTest {

    @Test
    public void helpListsQuestionsAndOpensTheAnswers() throws Exception {
        Activity help = MineTab.tap(MineTab.open(null), R.id.ll_helper).get();
        ListView list = help.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        MineTab.clickRow(list, 0);
        // Of the opened answer screen's texts, positions 2 and 3 are compared.
        assertEquals(Arrays.asList("观看设备", "手机观看"), AppStart.texts(MineTab.next(help).get()).subList(2, 4));
        MineTab.clickRow(list, 3);
        // Here the first four texts are compared, from the screen title to the answer.
        assertEquals(Arrays.asList("使用帮助", "为什么有的视频不能播放", "无法播放", "请检查网络连接；仅Wi-Fi播放打开时，移动网络下不会播放。"),
                AppStart.texts(MineTab.next(help).get()).subList(0, 4));
    }
}
