/*
 * Plain holder for one URL policy entry, filled from JSON through its setters.
 */
package cn.ralralin.android.halevr.http;

/**
 * One entry of the URL list: the NetworkInterface.URL_TYPE value and its address.
 */
public class UrlPolicyModel {
	private int item;
	/**
	 * The text fields start as empty strings, so a parse that omits them leaves "" rather than
	 * null.
	 */
	private String name = "";
	private String url = "";
	/**
	 * An int whose unit is not fixed by this class.
	 */
	private int interval_update_time;
	private String remark = "";

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getInterval_update_time() {
		return interval_update_time;
	}

	public void setInterval_update_time(int interval_update_time) {
		this.interval_update_time = interval_update_time;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
