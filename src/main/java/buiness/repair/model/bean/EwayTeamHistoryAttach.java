/*
 * Serializable attachment of a group chat history message. One class covers media, location and
 * sticker attachments. The fields of the other kinds stay null unless they are set.
 */
package buiness.repair.model.bean;

import java.io.Serializable;

/**
 * 群聊历史消息的附件：图片/文件/语音（url、md5、name、ext、dur），位置（lat、lng、title），贴图（data）
 */
public class EwayTeamHistoryAttach implements Serializable {
	/**
	 * url, md5, name and ext describe an image, file or voice attachment.
	 */
	private String url;
	private String md5;
	private String name;
	private String ext;
	/* 语音时长 */
	private String dur;
	/**
	 * lat, lng and title describe a location. All three are strings, so any numeric use needs a
	 * parse.
	 */
	private String lat;
	private String lng;
	private String title;
	/* 贴图 */
	private DataBean data;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getDur() {
		return dur;
	}

	public void setDur(String dur) {
		this.dur = dur;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/** 贴图：assets 中的图片名（不含 .png） */
	public static class DataBean implements Serializable {
		/**
		 * Name of the sticker image, without its file suffix.
		 */
		private String chartlet;

		public String getChartlet() {
			return chartlet;
		}

		public void setChartlet(String chartlet) {
			this.chartlet = chartlet;
		}
	}
}
