/*
 * Holds one user's record as plain mutable fields, each with a getter that returns the field as
 * stored and a setter that replaces it with no checks or conversion. Counts such as answers,
 * attention, comments and praise are kept as strings, fee amounts as doubles, and body measures,
 * ids and integral values as ints. An unset numeric field therefore reads as zero and an unset
 * string as null. Instances start empty from the no-argument constructor and are filled one setter
 * at a time, in any order.
 */
package com.sylevo.cp365.caibodata;

public class UserInfo {

	/**
	 * These size fields are strings, not numbers, so callers must parse them before any arithmetic
	 * and must handle null when nothing was set.
	 */
	private String answerSize;
	private String attentionSize;
	private String commentsSize;
	/**
	 * Dates are kept as raw strings with no parsing, so their format is whatever the setter was
	 * given.
	 */
	private String createDate;
	/**
	 * Fee fields are doubles, and an unset fee reads as 0.0, which cannot be told apart from a
	 * real zero amount.
	 */
	private double freezeFee;
	/**
	 * Ints such as height default to 0 when never set, so a zero may mean either a stored zero or
	 * no value at all.
	 */
	private int height;
	private String operateDate;
	private String praiseSize;
	private int recommendId;
	private String sid;
	private String userAccountStatus;
	private String userIdCardNo;
	private String userIdCardPic;
	private String userMobile;
	private String userName;
	private double userNoChangeFee;
	private String userPartId;
	private String userPwd;
	private String userRealName;
	private String userStatus;
	private String userType;
	private double userValidFee;
	private int virtualChangeIntegral;
	private int virtualIntegral;
	private int virtualIntegralStatus;
	private int waistline;
	private int weight;
	/**
	 * userId is an int here, while the UserEntity nested in UserData keeps the same value as a
	 * string.
	 */
	private int userId;
	
	/**
	 * Explicit empty constructor, so every field starts at its Java default until a setter runs;
	 * it stays available even if other constructors are added.
	 */
	public UserInfo(){
		
	}

	public String getAnswerSize() {
		return answerSize;
	}

	public String getAttentionSize() {
		return attentionSize;
	}

	public String getCommentsSize() {
		return commentsSize;
	}

	public String getCreateDate() {
		return createDate;
	}

	public double getFreezeFee() {
		return freezeFee;
	}

	public int getHeight() {
		return height;
	}

	public String getOperateDate() {
		return operateDate;
	}

	public String getPraiseSize() {
		return praiseSize;
	}

	public int getRecommendId() {
		return recommendId;
	}

	public String getSid() {
		return sid;
	}

	public String getUserAccountStatus() {
		return userAccountStatus;
	}

	public String getUserIdCardNo() {
		return userIdCardNo;
	}

	public String getUserIdCardPic() {
		return userIdCardPic;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public String getUserName() {
		return userName;
	}

	public double getUserNoChangeFee() {
		return userNoChangeFee;
	}

	public String getUserPartId() {
		return userPartId;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public String getUserType() {
		return userType;
	}

	public double getUserValidFee() {
		return userValidFee;
	}

	public int getVirtualChangeIntegral() {
		return virtualChangeIntegral;
	}

	public int getVirtualIntegral() {
		return virtualIntegral;
	}

	public int getVirtualIntegralStatus() {
		return virtualIntegralStatus;
	}

	public int getWaistline() {
		return waistline;
	}

	public int getWeight() {
		return weight;
	}

	public int getUserId() {
		return userId;
	}

	public void setAnswerSize(String answerSize) {
		this.answerSize = answerSize;
	}

	public void setAttentionSize(String attentionSize) {
		this.attentionSize = attentionSize;
	}

	public void setCommentsSize(String commentsSize) {
		this.commentsSize = commentsSize;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setFreezeFee(double freezeFee) {
		this.freezeFee = freezeFee;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setOperateDate(String operateDate) {
		this.operateDate = operateDate;
	}

	public void setPraiseSize(String praiseSize) {
		this.praiseSize = praiseSize;
	}

	public void setRecommendId(int recommendId) {
		this.recommendId = recommendId;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUserAccountStatus(String userAccountStatus) {
		this.userAccountStatus = userAccountStatus;
	}

	public void setUserIdCardNo(String userIdCardNo) {
		this.userIdCardNo = userIdCardNo;
	}

	public void setUserIdCardPic(String userIdCardPic) {
		this.userIdCardPic = userIdCardPic;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserNoChangeFee(double userNoChangeFee) {
		this.userNoChangeFee = userNoChangeFee;
	}

	public void setUserPartId(String userPartId) {
		this.userPartId = userPartId;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setUserValidFee(double userValidFee) {
		this.userValidFee = userValidFee;
	}

	public void setVirtualChangeIntegral(int virtualChangeIntegral) {
		this.virtualChangeIntegral = virtualChangeIntegral;
	}

	public void setVirtualIntegral(int virtualIntegral) {
		this.virtualIntegral = virtualIntegral;
	}

	public void setVirtualIntegralStatus(int virtualIntegralStatus) {
		this.virtualIntegralStatus = virtualIntegralStatus;
	}

	public void setWaistline(int waistline) {
		this.waistline = waistline;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
