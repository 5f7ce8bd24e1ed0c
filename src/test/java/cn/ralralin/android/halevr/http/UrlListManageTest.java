/*
 * With isDebug off, the base-URL and image-base entries must come back as whole URLs, while an API
 * entry must come back as the base URL followed by its path.
 */
package cn.ralralin.android.halevr.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlListManageTest {

	@Test
	public void baseEntriesStayWholeAndOthersGetTheBaseUrl() {
		UrlListManage.isDebug = false;
		UrlListManage.InitUrlJsonFile(RuntimeEnvironment.getApplication());

		String base = UrlListManage.getUrl(NetworkInterface.URL_TYPE.url_get_base_url);
		assertEquals("http://127.0.0.1:18080/", base);
		assertEquals("http://127.0.0.1:18080/img/", UrlListManage.getUrl(NetworkInterface.URL_TYPE.url_get_img_base_url));
		assertEquals(base + "api/video/getdetail", UrlListManage.getUrl(NetworkInterface.URL_TYPE.url_video_getdetail));
	}
}
