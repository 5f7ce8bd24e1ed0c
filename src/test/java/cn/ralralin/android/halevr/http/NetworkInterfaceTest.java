/*
 * Tests how NetworkInterface wraps a request and checks a reply, with no network involved.
 * Captured overrides request so that requestAction keeps the params it built instead of sending
 * them. analyse wraps a body in a 200 OkHttp Response, passes it to onAnalysisResult and returns
 * the status and data the callback received. A reply body is the AES ciphertext followed by the
 * md5 of that ciphertext.
 */
package cn.ralralin.android.halevr.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkInterfaceTest {

	/** Keeps what requestAction would send, instead of sending it. */
	static class Captured extends NetworkInterface {
		Map<String, String> sent;

		Captured() {
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		protected void request(RequestType method, String url, Map<String, String> params, DataInterfaceCallback callback) {
			// Only the params are kept; the method, url and callback are dropped.
			sent = params;
		}
	}

	static Object[] analyse(NetworkInterface ni, String body) {
		// Slot 0 receives the status and slot 1 the data. The array is read as soon as
		// onAnalysisResult returns, so this relies on the callback running before then; otherwise
		// both slots stay null.
		final Object[] result = new Object[2];
		Response response = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
				.protocol(Protocol.HTTP_1_1).code(200).message("OK")
				.body(ResponseBody.create(MediaType.parse("text/plain"), body)).build();
		ni.onAnalysisResult(response, null, new DataInterfaceCallback() {
			@Override
			public void onDataResult(RequestBase.RequestStatus status, String msg, Object data) {
				result[0] = status;
				result[1] = data;
			}
		});
		return result;
	}

	@Test
	public void wrappedRequestIsReadBack() {
		Captured ni = new Captured();
		Map<String, String> params = new HashMap<>();
		params.put("vid", "7");
		params.put("title", "全景 video");
		ni.requestAction(NetworkInterface.URL_TYPE.url_video_getdetail, params, null);

		// Both params are folded into a single entry, content, and decrypt turns it back into JSON
		// that holds each value unchanged, including the non-ASCII title.
		assertEquals(1, ni.sent.size());
		JSONObject read = JSON.parseObject(ni.decrypt(ni.sent.get("content")));
		assertEquals("7", read.getString("vid"));
		assertEquals("全景 video", read.getString("title"));
	}

	@Test
	public void replyIsAcceptedOnlyWithItsSignature() {
		Captured ni = new Captured();
		String enc = Encrypt.Aes.encrypt("{\"ret\":0,\"msg\":\"\",\"data\":{\"n\":1}}", "YOUR_AES_KEY_HERE");

		Object[] good = analyse(ni, enc + Encrypt.md5(enc));
		assertEquals(RequestBase.RequestStatus.RS_SUCCEED, good[0]);
		assertTrue(good[1].toString().contains("\"n\":1"));

		// The md5 of a different text (the ciphertext plus x) must make the reply fail analysis,
		// even though the ciphertext itself is intact.
		Object[] tampered = analyse(ni, enc + Encrypt.md5(enc + "x"));
		assertEquals(RequestBase.RequestStatus.RS_ERR_ANALYSIS, tampered[0]);
	}
}
