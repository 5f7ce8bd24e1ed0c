/*
 * Static values: the debug server's base URL and the help screen's texts. The help arrays pair by
 * index, so title1[i] heads infor1[i]. biaoti lists the six topic names in the same order as these
 * groups.
 */
package cn.ralralin.android.halevr.http;

/**
 * The debug server's address and the help texts of MyHelperDetailActivity.
 */
public class Constants {
	/** The debug server runs on this machine, at the port of assets/config/url_policy.json. */
	public static String getBaseUrl(boolean https) {
		// The flag changes only the scheme; the host and port stay fixed.
		return (https ? "https" : "http") + "://127.0.0.1:18080/";
	}

	public static String[] biaoti = {"观看设备", "缓存影片", "第三方影片", "无法播放", "影片分享", "头控和遥控器"};

	public static String[] title1 = {"手机观看", "VR眼镜观看"};
	public static String[] infor1 = {"在播放页直接观看360度全景视频，转动手机或滑动屏幕即可改变视角。",
			"点击播放页的眼镜按钮进入双屏模式，将手机放入VR眼镜即可观看。"};

	public static String[] title2 = {"缓存位置", "缓存进度", "清除缓存"};
	public static String[] infor2 = {"在系统设置的缓存设置中选择手机存储或SD卡。",
			"在本地页的视频缓存中查看正在缓存的影片，可暂停或继续。",
			"在系统设置中点击清除缓存即可释放空间。"};

	public static String[] title3 = {"本地视频"};
	public static String[] infor3 = {"在本地页的本地视频中会列出手机上的视频文件，点击即可播放。"};

	/**
	 * Group 4 has only its answers and no matching title array.
	 */
	public static String[] infor4 = {"请检查网络连接；仅Wi-Fi播放打开时，移动网络下不会播放。",
			"部分视频格式暂不支持，请尝试切换画质。"};

	public static String[] title5 = {"分享影片"};
	public static String[] infor5 = {"在播放页点击分享按钮，选择QQ、微信或微博即可分享给好友。"};

	public static String[] title6 = {"头控", "遥控器"};
	public static String[] infor6 = {"在VR眼镜模式下转动头部即可选择，准心停留即可确认。",
			"连接蓝牙遥控器后，使用方向键选择，确认键播放或暂停。"};
}
