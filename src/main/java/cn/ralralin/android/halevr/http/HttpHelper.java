/*
 * Joins stored base URLs with media paths and formats counts for display.
 */
package cn.ralralin.android.halevr.http;

//图片 视频  数量格式化等方法
public class HttpHelper {
	public static String loadImg(String path){
		return String.format("%s%s", UrlListManage.getInstance().getUrl(NetworkInterface.URL_TYPE.url_get_img_base_url),path);
	}
	public static String loadVideo(String path){
		return String.format("%s%s", UrlListManage.getInstance().getUrl(NetworkInterface.URL_TYPE.url_get_video_base_url),path);
	}
	/**
	 * Below 10000 the count is shown as is; otherwise it is divided by 10000, rounded to one
	 * decimal and followed by a unit character, e.g. 12345 gives 1.2 plus that character and 10000
	 * gives 1.0.
	 */
	public static String setCount(long count){
		String result;
		if(count<10000){
			result = count+"";
		}else{
			float temp = count/10000.0f;
			result = Math.round(temp*10)/10.0+"\u4e07";
		}
		return result;
	}
}
