/*
 * Checks that a start with a stale fetch time downloads the URL list and stores it, and that the
 * next start resolves URLs from the stored list. An old path is planted for key 9002 and written
 * to the database first, so the wait sees the new path only once the server's copy has replaced
 * it.
 */
package cn.ralralin.android.halevr;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.ralralin.android.halevr.http.DataBase;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.SettingConfig;
import cn.ralralin.android.halevr.http.UrlListManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlListTest {

    /** A start more than an hour after the last fetch stores the server's URL list, and the next start uses it. */
    @Test
    public void startRefreshesTheUrlListFromTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UrlListManage.InitUrlJsonFile(app);
        UrlListManage.urlMap.get("9002").setUrl("api/old/gethottag");
        DataBase.getInstance(app).writeUrlList(UrlListManage.urlMap);
        // 2 * 3600 * 1000 ms puts the last fetch two hours back, past the hour after which a start
        // fetches again.
        SettingConfig.getInstance().setLong("updateUrlListTime", System.currentTimeMillis() - 2 * 3600 * 1000);

        AppStart.launch();
        AppStart.waitFor(() -> "api/search/gethottag".equals(DataBase.getInstance(app).ReadUrlList().get("9002").getUrl()));
        AppStart.restart();
        // After the restart, getUrl joins the stub server's base URL with the stored path.
        assertEquals("http://127.0.0.1:18080/api/search/gethottag", UrlListManage.getUrl(NetworkInterface.URL_TYPE.url_search_gethottag));
    }
}
