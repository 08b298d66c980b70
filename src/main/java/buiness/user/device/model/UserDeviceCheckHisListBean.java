/*
 * Models a list of check records as a tree: each record holds parts, each part holds positions,
 * and each position holds projects. Each project then holds content and record lists typed by the
 * check module's beans. Counts are ints, while dates and the status code stay strings. Besides its
 * parsed fields, each record carries an expand flag used by the list.
 */
package buiness.user.device.model;

import buiness.check.model.bean.CheckContentBean;
import buiness.check.model.bean.CheckRecordBean;

import java.util.List;

/**
 * 设备的保养（检查）记录列表：每条记录有检查单号、计划和执行日期、状态recordflag（2010为已完成，
 * 带异常/正常/总项目数），以及按部件→部位→项目分层的检查明细
 */
public class UserDeviceCheckHisListBean {

	private boolean optag;
	private List<OpjsonBean> opjson;

	public boolean isOptag() {
		return optag;
	}

	public void setOptag(boolean optag) {
		this.optag = optag;
	}

	public List<OpjsonBean> getOpjson() {
		return opjson;
	}

	public void setOpjson(List<OpjsonBean> opjson) {
		this.opjson = opjson;
	}

	public static class OpjsonBean {
		private String checkid;
		private String checkno;
		/**
		 * plandate and dodate stay strings in whatever form they are set, and nothing here parses
		 * them.
		 */
		private String plandate;
		private String dodate;
		/**
		 * The status is a string code, so compare it as text.
		 */
		private String recordflag;
		/**
		 * exceptioncount, normalcount and totalcount are set separately, default to 0, and are
		 * never checked here to add up.
		 */
		private int exceptioncount;
		private int normalcount;
		private int totalcount;
		/**
		 * Lists default to null, not empty, until they are set.
		 */
		private List<PartsBean> parts;
		/** 界面状态：明细是否展开 */
		private boolean mFlag;

		public String getCheckid() {
			return checkid;
		}

		public void setCheckid(String checkid) {
			this.checkid = checkid;
		}

		public String getCheckno() {
			return checkno;
		}

		public void setCheckno(String checkno) {
			this.checkno = checkno;
		}

		public String getPlandate() {
			return plandate;
		}

		public void setPlandate(String plandate) {
			this.plandate = plandate;
		}

		public String getDodate() {
			return dodate;
		}

		public void setDodate(String dodate) {
			this.dodate = dodate;
		}

		public String getRecordflag() {
			return recordflag;
		}

		public void setRecordflag(String recordflag) {
			this.recordflag = recordflag;
		}

		public int getExceptioncount() {
			return exceptioncount;
		}

		public void setExceptioncount(int exceptioncount) {
			this.exceptioncount = exceptioncount;
		}

		public int getNormalcount() {
			return normalcount;
		}

		public void setNormalcount(int normalcount) {
			this.normalcount = normalcount;
		}

		public int getTotalcount() {
			return totalcount;
		}

		public void setTotalcount(int totalcount) {
			this.totalcount = totalcount;
		}

		public List<PartsBean> getParts() {
			return parts;
		}

		public void setParts(List<PartsBean> parts) {
			this.parts = parts;
		}

		/**
		 * The accessor names follow the field name mFlag as written. The flag starts false, so
		 * every record starts collapsed.
		 */
		public boolean ismFlag() {
			return mFlag;
		}

		public void setmFlag(boolean mFlag) {
			this.mFlag = mFlag;
		}

		/** 检查的部件 */
		public static class PartsBean {
			private String devicepartsname;
			private String devicepartsmodel;
			private List<PositionBean> position;

			public String getDevicepartsname() {
				return devicepartsname;
			}

			public void setDevicepartsname(String devicepartsname) {
				this.devicepartsname = devicepartsname;
			}

			public String getDevicepartsmodel() {
				return devicepartsmodel;
			}

			public void setDevicepartsmodel(String devicepartsmodel) {
				this.devicepartsmodel = devicepartsmodel;
			}

			public List<PositionBean> getPosition() {
				return position;
			}

			public void setPosition(List<PositionBean> position) {
				this.position = position;
			}

			/** 部件上的检查部位及其项目数ccnt */
			public static class PositionBean {
				private String checkpositionname;
				/**
				 * This position-level ccnt is separate from the project-level ccnt, and neither is
				 * derived from the lists it sits beside.
				 */
				private int ccnt;
				private List<ProjectBean> project;

				public String getCheckpositionname() {
					return checkpositionname;
				}

				public void setCheckpositionname(String checkpositionname) {
					this.checkpositionname = checkpositionname;
				}

				public int getCcnt() {
					return ccnt;
				}

				public void setCcnt(int ccnt) {
					this.ccnt = ccnt;
				}

				public List<ProjectBean> getProject() {
					return project;
				}

				public void setProject(List<ProjectBean> project) {
					this.project = project;
				}

				/** 检查项目：检查内容content及其记录record */
				public static class ProjectBean {
					private String checkprojectname;
					private int ccnt;
					/**
					 * content and record are two separate lists of check-module beans, and nothing
					 * here links them by index.
					 */
					private List<CheckContentBean> content;
					private List<CheckRecordBean> record;

					public String getCheckprojectname() {
						return checkprojectname;
					}

					public void setCheckprojectname(String checkprojectname) {
						this.checkprojectname = checkprojectname;
					}

					public int getCcnt() {
						return ccnt;
					}

					public void setCcnt(int ccnt) {
						this.ccnt = ccnt;
					}

					public List<CheckContentBean> getContent() {
						return content;
					}

					public void setContent(List<CheckContentBean> content) {
						this.content = content;
					}

					public List<CheckRecordBean> getRecord() {
						return record;
					}

					public void setRecord(List<CheckRecordBean> record) {
						this.record = record;
					}
				}
			}
		}
	}
}
