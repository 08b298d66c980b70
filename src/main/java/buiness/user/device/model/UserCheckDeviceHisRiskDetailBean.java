/*
 * Nests a parsed result in three levels: a flag, an opjson holding the list of checked contents,
 * and for each content a list of photos, where each photo is only a file reference. Every list is
 * null until set.
 */
package buiness.user.device.model;

import java.util.List;

/**
 * 设备某次检查的异常（风险）明细：每项检查内容的名称、检查结果、风险等级（2901正常、2902低、2903中、2904高）和照片
 */
public class UserCheckDeviceHisRiskDetailBean {

	private boolean optag;
	private OpjsonBean opjson;

	public boolean isOptag() {
		return optag;
	}

	public void setOptag(boolean optag) {
		this.optag = optag;
	}

	public OpjsonBean getOpjson() {
		return opjson;
	}

	public void setOpjson(OpjsonBean opjson) {
		this.opjson = opjson;
	}

	public static class OpjsonBean {
		private List<ContentBean> content;

		public List<ContentBean> getContent() {
			return content;
		}

		public void setContent(List<ContentBean> content) {
			this.content = content;
		}

		public static class ContentBean {
			private String checkcontentname;
			private String checkresult;
			/**
			 * The risk level is kept as a string code, not a number, so compare it as text.
			 */
			private String riskresult;
			/**
			 * Several photos may belong to one content, and each wraps a single photofile string.
			 */
			private List<PhotoBean> photo;

			public String getCheckcontentname() {
				return checkcontentname;
			}

			public void setCheckcontentname(String checkcontentname) {
				this.checkcontentname = checkcontentname;
			}

			public String getCheckresult() {
				return checkresult;
			}

			public void setCheckresult(String checkresult) {
				this.checkresult = checkresult;
			}

			public String getRiskresult() {
				return riskresult;
			}

			public void setRiskresult(String riskresult) {
				this.riskresult = riskresult;
			}

			public List<PhotoBean> getPhoto() {
				return photo;
			}

			public void setPhoto(List<PhotoBean> photo) {
				this.photo = photo;
			}

			public static class PhotoBean {
				private String photofile;

				public String getPhotofile() {
					return photofile;
				}

				public void setPhotofile(String photofile) {
					this.photofile = photofile;
				}
			}
		}
	}
}
