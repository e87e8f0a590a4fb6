/*
 * Wraps one staff member's profile: job, job title, nation, organization and sex, each as an id
 * beside a display name, plus photo path, contact handles, staff code and summary. StaffDetailInfo
 * holds a single StaffInfoBean that is null until setStaffInfo is called.
 */
package com.velratix.schoolu.model.dto.response;

public class StaffDetailInfo {
	private StaffInfoBean staffInfo;
	
	public StaffInfoBean getStaffInfo() {
		return staffInfo;
	}

	
	public void setStaffInfo(StaffInfoBean staffInfo) {
		this.staffInfo = staffInfo;
	}



	/**
	 * The ids jobId, jobTitleId, nationId and sexId are ints, while orgId and staffId are longs,
	 * so code that moves ids between them must match those types.
	 */
	public static class StaffInfoBean {
		/**
		 * jobId : 1 jobName : 老师 jobTitleId : 6 jobTitleName : 助教 nationId : 1
		 * nationName : 汉族 orgId : 44 orgName : 测试部门 photoUrl : static/image/2.jpg
		 * sexId : 1 sexName : 男 staffCd : 1100001 staffId : 1 staffName
		 * : root summary : 无
		 */

		private int jobId;
		private String jobName;
		private int jobTitleId;
		private String jobTitleName;
		private int nationId;
		private String nationName;
		private long orgId;
		private String orgName;
		private String photoUrl;
		/**
		 * qq, tel and weChat are free text with no format check.
		 */
		private String qq;
		private int sexId;
		private String sexName;
		/**
		 * The staff code is a String, so leading zeros survive and codes are compared as text.
		 */
		private String staffCd;
		private long staffId;
		private String staffName;
		private String summary;
		private String tel;
		private String weChat;


		/**
		 * An unset jobId reads 0.
		 */
		public int getJobId() {
			return jobId;
		}

		public void setJobId(int jobId) {
			this.jobId = jobId;
		}


		/**
		 * No method in this class assigns jobName, jobTitleName, nationName, photoUrl or sexName,
		 * so on an instance built with new these getters return null.
		 */
		public String getJobName() {
			return jobName;
		}


		public int getJobTitleId() {
			return jobTitleId;
		}


		public void setJobTitleId(int jobTitleId) {
			this.jobTitleId = jobTitleId;
		}


		public String getJobTitleName() {
			return jobTitleName;
		}


		public int getNationId() {
			return nationId;
		}



		public String getNationName() {
			return nationName;
		}


		public long getOrgId() {
			return orgId;
		}


		public void setOrgId(long orgId) {
			this.orgId = orgId;
		}


		public String getOrgName() {
			return orgName;
		}


		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}


		public String getPhotoUrl() {
			return photoUrl;
		}

		public String getQq() {
			return qq;
		}


		public void setQq(String qq) {
			this.qq = qq;
		}


		public int getSexId() {
			return sexId;
		}


		public void setSexId(int sexId) {
			this.sexId = sexId;
		}


		public String getSexName() {
			return sexName;
		}

		public String getStaffCd() {
			return staffCd;
		}


		public void setStaffCd(String staffCd) {
			this.staffCd = staffCd;
		}


		public long getStaffId() {
			return staffId;
		}


		public void setStaffId(long staffId) {
			this.staffId = staffId;
		}


		public String getStaffName() {
			return staffName;
		}

		
		public void setStaffName(String staffName) {
			this.staffName = staffName;
		}


		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getWeChat() {
			return weChat;
		}

		public void setWeChat(String weChat) {
			this.weChat = weChat;
		}
	}
}
