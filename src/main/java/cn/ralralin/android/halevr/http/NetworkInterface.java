/*
 * Sends the app's API requests: each wrapper pairs a URL_TYPE with a parameter map and hands both
 * to requestAction. requestAction packs any non-empty map into a single encrypted, signed content
 * field, then POSTs to the address UrlListManage resolves for that type. decrypt, an override from
 * RequestBase, reverses the packing by checking the trailing signature before decrypting. One
 * shared instance is made by build and fetched by getInstance, so build must run first.
 * uploadImage skips requestAction and passes its map unpacked as a separate argument.
 */
package cn.ralralin.android.halevr.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class NetworkInterface extends RequestBase {

	public NetworkInterface(Context context) {
		super(context);
	}

	/**
	 * Shared instance, set only by build; it stays null until build has been called.
	 */
	static NetworkInterface instance;

	/**
	 * Creates the instance on the first call using that call's context; later calls return the
	 * same object and ignore their argument.
	 */
	public synchronized static NetworkInterface build(Context context) {
		if (null == instance) {
			instance = new NetworkInterface(context);
		}
		return instance;
	}

	/**
	 * Returns null if build has not run yet, so every use must follow a build call.
	 */
	public synchronized static NetworkInterface getInstance() {
		return instance;
	}
    /**
     * Passes null params, so requestAction encrypts nothing and request receives null.
     */
    public void getUrlPolicy(URL_TYPE url, DataInterfaceCallback callBack){
        requestAction(url,null,callBack);
    }

    /**
     * Unlike the fixed wrappers below, this one lets the caller pick the URL_TYPE.
     */
    public void getPayInfo(URL_TYPE url,Map<String,String> params,DataInterfaceCallback callBack){
        requestAction(url,params,callBack);
    }
    /**
     * Bypasses requestAction, so nothing is packed: the map goes to RequestBase's six-argument
     * request in the fifth position, with null in the two slots before it.
     */
    public void uploadImage(URL_TYPE url, Map<String, String> imagePath, DataInterfaceCallback callback){
        request(RequestType.POST,UrlListManage.getInstance().getUrl(url),null,null,imagePath,callback);
    }

	/**
	 * Null or empty maps go to request unchanged. Otherwise every entry is copied into a JSON
	 * object, whose text is encrypted with Encrypt.Aes under the fixed key and followed by
	 * Encrypt.md5 of the ciphertext; the map is then cleared and refilled with that one content
	 * entry. The caller's map is changed in place, so reusing it for a second call would pack the
	 * already packed content again.
	 */
	protected void requestAction(URL_TYPE url, Map<String, String> params, DataInterfaceCallback callBack) {
		if (params != null && params.size() > 0) {
			JSONObject object = new JSONObject();
			for (String key : params.keySet()) {
				object.put(key, params.get(key));
			}
			// The signature covers the ciphertext, not the plain JSON, which is what decrypt
			// checks.
			String enc = Encrypt.Aes.encrypt(object.toJSONString(), "YOUR_AES_KEY_HERE");
			params.clear();
			params.put("content", enc + Encrypt.md5(enc));
		}
		request(RequestType.POST, UrlListManage.getInstance().getUrl(url), params, callBack);
	}

	/**
	 * Takes the last 32 characters as the signature and decrypts the rest only if Encrypt.md5 of
	 * it equals that signature, so it matches requestAction's format only while Encrypt.md5
	 * returns 32 characters. A mismatch, or any exception such as null content or content shorter
	 * than 32 characters, yields the empty string.
	 */
	@Override
	public String decrypt(String content) {
		String result = "";
		try {
			int contentSize = content.length() - 32;
			String sign = content.substring(contentSize);
			String src = content.substring(0, contentSize);
			if (Encrypt.md5(src).equals(sign)) {
				result = Encrypt.Aes.decrypt(src, "YOUR_AES_KEY_HERE");
			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Codes are grouped by thousands to match the name prefix: 1xxx url_get_, 2xxx url_video_,
	 * 3xxx url_topic_, 4xxx url_user_ and url__user_, 5xxx url_behavior_, 6xxx url_banner_, 8xxx
	 * url_index_, 9xxx url_search. The 7xxx block mixes url_verify_ with three url_user_ entries.
	 */
	public enum URL_TYPE {
		url_get_base_url(1001),
		url_get_video_base_url(1002),
		url_get_img_base_url(1003),
		url_get_url_list(1004),
		url_video_getlist(2001),
		url_video_getcatlist(2002),
		url_video_getcatlistwithpage(2003),
		url_video_getdetail(2004),
		url_video_getrelatevideo(2005),
		url_video_getsuperstartlist(2006),
		url_topic_getlist(3001),
		url_topic_getdetail(3002),
		url_user_register(4001),
		url_user_login(4002),
		url_user_loginwithcode(4003),
		url_user_changepwd(4004),
		url_user_changesex(4005),
		url_user_changeusername(4006),
		url_user_changesign(4007),//4007
		url_user_getvideobyuid(4008),
		url_user_getfollower(4009),
		url_user_setpwd(4010),
		url__user_uploadimg(4011), //上传图片接口
		url__user_changebirthday(4012),
        url__user_logout(4013),
		url_behavior_postsharelog(5001),
		url_behavior_postvotelog(5002),
		url_behavior_postpocketlog(5003),
		url_behavior_postvideoview(5004),
		url_behavior_cancelpocketlog(5005),
		url_behavior_cancelvotelog(5006),
		url_behavior_pocketlist(5007),
		url_behavior_commentlist(5008),
		url_behavior_replaycommentlist(5009),
		url_behavior_comment(5010),
		url_behavior_replaycomment(5011),
		url_behavior_pushlist(5012),
		url_behavior_countpushlist(5013),
		url_behavior_updatePushlist(5014),
		url_behavior_postdownlog(5015),
		url_banner_getlist(6001),
		url_verify_sendsmscode(7001),
		url_verify_verifysmscode(7002),
		url_verify_verifylogin(7003),

		url_user_follower(7004),
		url_user_cancelfollower(7005),
		url_user_thirdLogin(7006),

		url_index_version(8001),

		url_search(9001),
		url_search_gethottag(9002);
		/**
		 * Numeric code of the entry, set by the constructor; the field is public and not final.
		 */
		public int value;

		URL_TYPE(int v) {
			value = v;
		}
	}

	/**
	 * From here on every wrapper forwards its map to requestAction, so a non-empty map comes back
	 * holding only the packed content entry.
	 */
	public void getUrlList(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_get_url_list, prama, callBack);
	}

	public void videoGetlist(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_video_getlist, prama, callBack);
	}

	public void videoGetcatlist(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_video_getcatlist, prama, callBack);
	}

	public void videoGetcatlistwithpage(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_video_getcatlistwithpage, prama, callBack);
	}

	public void videoGetDetail(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_video_getdetail, prama, callBack);
	}

	public void videoGetRelateVideo(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_video_getrelatevideo, prama, callBack);
	}

	public void videoGetSuperStartList(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_video_getsuperstartlist, prama, callBack);
	}

	public void topicGetlist(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_topic_getlist, prama, callBack);
	}

	public void topicGetdetail(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_topic_getdetail, prama, callBack);
	}

	public void userRegister(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_register, prama, callBack);
	}

	public void userLogin(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_login, prama, callBack);
	}

	public void userLoginWithCode(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_loginwithcode, prama, callBack);
	}

	public void userChangePwd(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_changepwd, prama, callBack);
	}

	public void userChangeSex(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_changesex, prama, callBack);
	}

	public void userChangeUsername(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_changeusername, prama, callBack);
	}

	public void userChangeSign(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_changesign, prama, callBack);
	}

	public void userGetVideoByUid(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_getvideobyuid, prama, callBack);
	}

	public void userGetFollower(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_getfollower, prama, callBack);
	}

	public void userSetPwd(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_setpwd, prama, callBack);
	}

	/**
	 * Goes through requestAction like the other wrappers, so its map is encrypted; calling
	 * uploadImage with the same URL_TYPE would instead send the map unpacked as a separate
	 * argument.
	 */
	public void userPploadImg(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url__user_uploadimg, prama, callBack);
	}

	public void userchangebirthday(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url__user_changebirthday, prama, callBack);
	}
	public void userLogout(Map<String,String>prama,DataInterfaceCallback callBack){
		requestAction(URL_TYPE.url__user_logout,prama,callBack);
	}

	public void behaviorPostShareLog(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_postsharelog, prama, callBack);
	}

	public void behaviorPostVoteLog(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_postvotelog, prama, callBack);
	}

	public void behaviorPostPocketLog(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_postpocketlog, prama, callBack);
	}

	public void behaviorPostVideoView(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_postvideoview, prama, callBack);
	}

	public void behaviorCancelPocketLog(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_cancelpocketlog, prama, callBack);
	}

	public void behaviorCancelVoteLog(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_cancelvotelog, prama, callBack);
	}

	public void behaviorPpocketlLst(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_pocketlist, prama, callBack);
	}

	public void behaviorCommentList(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_commentlist, prama, callBack);
	}

	public void behaviorReplayCommentList(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_replaycommentlist, prama, callBack);
	}

	public void behaviorComment(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_comment, prama, callBack);
	}

	public void behaviorReplayComment(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_replaycomment, prama, callBack);
	}

	public void behaviorPushlist(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_pushlist, prama, callBack);
	}

	public void behaviorCountPushList(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_countpushlist, prama, callBack);
	}

	public void behaviorUpdatePushList(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_behavior_updatePushlist, prama, callBack);
	}

	public void behaviorPostDownLog(Map<String,String>prama, DataInterfaceCallback callBack){
		requestAction(URL_TYPE.url_behavior_postdownlog,prama,callBack);
	}
	public void bannerGetlist(Map<String,String> prama,DataInterfaceCallback callBack){
		requestAction(URL_TYPE.url_banner_getlist,prama,callBack);
	}

	public void verifySendSmsCode(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_verify_sendsmscode, prama, callBack);
	}

	public void verifVerifySmsCode(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_verify_verifysmscode, prama, callBack);
	}

	public void verifVerifyLogin(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_verify_verifylogin, prama, callBack);
	}

	public void userFollower(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_follower, prama, callBack);
	}

	public void userCancelFollower(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_cancelfollower, prama, callBack);
	}

	public void userThirdLogin(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_user_thirdLogin, prama, callBack);
	}

	public void version(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_index_version, prama, callBack);
	}

	/**
	 * To add an endpoint, follow this pattern: a URL_TYPE entry with a new code, plus a wrapper
	 * that passes that entry to requestAction.
	 */
	public void search(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_search, prama, callBack);
	}

	public void searchGetHotTag(Map<String, String> prama, DataInterfaceCallback callBack) {
		requestAction(URL_TYPE.url_search_gethottag, prama, callBack);
	}
}
