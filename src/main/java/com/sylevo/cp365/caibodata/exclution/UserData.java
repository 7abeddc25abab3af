/*
 * Holds a user response made of a code, a message and two nested records: a UserEntity with
 * account fields and a UserInfoDetailEntity with profile fields such as departments, hospital name
 * and counts. Every field in both nested classes is a String, including ids, fees, heights and
 * integral values, so no number conversion happens here and parsing is left to whoever reads them.
 * The outer getters return the nested objects themselves, so changes made through them show up in
 * this UserData. Unset fields read as null.
 */
package com.sylevo.cp365.caibodata.exclution;

public class UserData {

    /**
     * Null until setUser is called; a caller reading getUser().getX() must check for null first or
     * get a NullPointerException.
     */
    private UserEntity user;
    /**
     * Same null rule as user: the detail record is only present after setUserInfoDetail runs.
     */
    private UserInfoDetailEntity userInfoDetail;
    /**
     * code and message are plain strings; this class does not interpret or compare them.
     */
    private String message;
    private String code;

    /**
     * Returns the stored UserEntity reference, not a copy, so setters called on the result change
     * this object's user.
     */
    public UserEntity getUser() {
        return user;
    }

    public UserInfoDetailEntity getUserInfoDetail() {
        return userInfoDetail;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    /**
     * Stores the reference passed in; passing null clears the user, and later edits the caller
     * makes to the same object are seen here.
     */
    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setUserInfoDetail(UserInfoDetailEntity userInfoDetail) {
        this.userInfoDetail = userInfoDetail;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Static nested class, so it can be created on its own with no enclosing UserData instance and
     * then attached through setUser.
     */
    public static class UserEntity {

        /**
         * Unlike UserInfo, which types fees as double and ids and measures as int, every field
         * here is a String, so a missing value is null rather than zero.
         */
        private String userMobile;
        private String answerSize;
        private String userRealName;
        private String userPartId;
        private String userIdCardNo;
        private String sid;
        /**
         * Fee values such as this one stay as text; reading them as numbers needs a parse, which
         * throws for null or non-numeric input.
         */
        private String userNoChangeFee;
        private String userType;
        /**
         * nickName, userSex and userHeadPicUrl have no matching field in UserInfo.
         */
        private String nickName;
        private String userSex;
        private String praiseSize;
        private String userPwd;
        /**
         * userId is a String here but an int in UserInfo, so moving the value across needs
         * Integer.parseInt, which throws NumberFormatException for null or non-numeric text.
         */
        private String userId;
        private String freezeFee;
        private String operateDate;
        private String recommendId;
        private String weight;
        private String createDate;
        private String waistline;
        /**
         * Height, weight and waistline are strings here but ints in UserInfo, so an empty or null
         * string cannot be carried over without a chosen default.
         */
        private String height;
        private String userName;
        /**
         * virtualIntegral, virtualIntegralStatus and virtualChangeIntegral are also text here,
         * while UserInfo keeps all three as ints.
         */
        private String virtualIntegral;
        private String virtualIntegralStatus;
        private String attentionSize;
        private String userAccountStatus;
        private String userStatus;
        private String userHeadPicUrl;
        private String virtualChangeIntegral;
        private String userValidFee;
        private String commentsSize;

        /**
         * Getters here return fields exactly as stored, null included; none trims, parses or
         * defaults a value.
         */
        public String getUserMobile() {
            return userMobile;
        }

        public String getAnswerSize() {
            return answerSize;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public String getUserPartId() {
            return userPartId;
        }

        public String getUserIdCardNo() {
            return userIdCardNo;
        }

        public String getSid() {
            return sid;
        }

        public String getUserNoChangeFee() {
            return userNoChangeFee;
        }

        public String getUserType() {
            return userType;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getPraiseSize() {
            return praiseSize;
        }

        public String getUserPwd() {
            return userPwd;
        }

        public String getUserId() {
            return userId;
        }

        public String getFreezeFee() {
            return freezeFee;
        }

        public String getOperateDate() {
            return operateDate;
        }

        public String getRecommendId() {
            return recommendId;
        }

        public String getWeight() {
            return weight;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getWaistline() {
            return waistline;
        }

        public String getHeight() {
            return height;
        }

        public String getUserName() {
            return userName;
        }

        public String getVirtualIntegral() {
            return virtualIntegral;
        }

        public String getVirtualIntegralStatus() {
            return virtualIntegralStatus;
        }

        public String getAttentionSize() {
            return attentionSize;
        }

        public String getUserAccountStatus() {
            return userAccountStatus;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getUserHeadPicUrl() {
            return userHeadPicUrl;
        }

        public String getVirtualChangeIntegral() {
            return virtualChangeIntegral;
        }

        public String getUserValidFee() {
            return userValidFee;
        }

        public String getCommentsSize() {
            return commentsSize;
        }

        /**
         * Each setter replaces one field and accepts any string, null or empty included, with no
         * check.
         */
        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public void setAnswerSize(String answerSize) {
            this.answerSize = answerSize;
        }

        public void setUserRealName(String userRealName) {
            this.userRealName = userRealName;
        }

        public void setUserPartId(String userPartId) {
            this.userPartId = userPartId;
        }

        public void setUserIdCardNo(String userIdCardNo) {
            this.userIdCardNo = userIdCardNo;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setUserNoChangeFee(String userNoChangeFee) {
            this.userNoChangeFee = userNoChangeFee;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public void setPraiseSize(String praiseSize) {
            this.praiseSize = praiseSize;
        }

        public void setUserPwd(String userPwd) {
            this.userPwd = userPwd;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setFreezeFee(String freezeFee) {
            this.freezeFee = freezeFee;
        }

        public void setOperateDate(String operateDate) {
            this.operateDate = operateDate;
        }

        public void setRecommendId(String recommendId) {
            this.recommendId = recommendId;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setWaistline(String waistline) {
            this.waistline = waistline;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVirtualIntegral(String virtualIntegral) {
            this.virtualIntegral = virtualIntegral;
        }

        public void setVirtualIntegralStatus(String virtualIntegralStatus) {
            this.virtualIntegralStatus = virtualIntegralStatus;
        }

        public void setAttentionSize(String attentionSize) {
            this.attentionSize = attentionSize;
        }

        public void setUserAccountStatus(String userAccountStatus) {
            this.userAccountStatus = userAccountStatus;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public void setUserHeadPicUrl(String userHeadPicUrl) {
            this.userHeadPicUrl = userHeadPicUrl;
        }

        public void setVirtualChangeIntegral(String virtualChangeIntegral) {
            this.virtualChangeIntegral = virtualChangeIntegral;
        }

        public void setUserValidFee(String userValidFee) {
            this.userValidFee = userValidFee;
        }

        public void setCommentsSize(String commentsSize) {
            this.commentsSize = commentsSize;
        }
    }

    /**
     * Static nested class with profile fields, all strings. It shares the attentionSize,
     * commentsSize and praiseSize names with UserEntity, but each copy is set on its own, so the
     * two may hold different values.
     */
    public static class UserInfoDetailEntity {

        private String attentionSize;
        /**
         * Only one certificate photo field exists here, while UserInfoDetailData.DataEntity
         * carries four.
         */
        private String certificatePhoto1;
        private String commentsSize;
        /**
         * Department ids are strings here but ints in UserInfoDetailData.DataEntity, so a null or
         * non-numeric id cannot move across without a parse and a default.
         */
        private String firstDepartmentId;
        private String firstDepartmentName;
        private String heartNum;
        private String hospitalName;
        private String overallHeadImg;
        private String praiseSize;
        private String professionName;
        private String secondDepartmentId;
        private String secondDepartmentName;
        private String subscribeSize;
        private String symptom;
        /**
         * Named userid in lower case, unlike userId in UserEntity; the accessors follow that
         * spelling as getUserid and setUserid, so property-based mapping sees the name userid.
         */
        private String userid;

        /**
         * As in UserEntity, the getters and setters below pass values through unchanged.
         */
        public String getAttentionSize() {
            return attentionSize;
        }

        public String getCertificatePhoto1() {
            return certificatePhoto1;
        }

        public String getCommentsSize() {
            return commentsSize;
        }

        public String getFirstDepartmentId() {
            return firstDepartmentId;
        }

        public String getFirstDepartmentName() {
            return firstDepartmentName;
        }

        public String getHeartNum() {
            return heartNum;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getOverallHeadImg() {
            return overallHeadImg;
        }

        public String getPraiseSize() {
            return praiseSize;
        }

        public String getProfessionName() {
            return professionName;
        }

        public String getSecondDepartmentId() {
            return secondDepartmentId;
        }

        public String getSecondDepartmentName() {
            return secondDepartmentName;
        }

        public String getSubscribeSize() {
            return subscribeSize;
        }

        public String getSymptom() {
            return symptom;
        }

        public String getUserid() {
            return userid;
        }

        public void setAttentionSize(String attentionSize) {
            this.attentionSize = attentionSize;
        }

        public void setCertificatePhoto1(String certificatePhoto1) {
            this.certificatePhoto1 = certificatePhoto1;
        }

        public void setCommentsSize(String commentsSize) {
            this.commentsSize = commentsSize;
        }

        public void setFirstDepartmentId(String firstDepartmentId) {
            this.firstDepartmentId = firstDepartmentId;
        }

        public void setFirstDepartmentName(String firstDepartmentName) {
            this.firstDepartmentName = firstDepartmentName;
        }

        public void setHeartNum(String heartNum) {
            this.heartNum = heartNum;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public void setOverallHeadImg(String overallHeadImg) {
            this.overallHeadImg = overallHeadImg;
        }

        public void setPraiseSize(String praiseSize) {
            this.praiseSize = praiseSize;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public void setSecondDepartmentId(String secondDepartmentId) {
            this.secondDepartmentId = secondDepartmentId;
        }

        public void setSecondDepartmentName(String secondDepartmentName) {
            this.secondDepartmentName = secondDepartmentName;
        }

        public void setSubscribeSize(String subscribeSize) {
            this.subscribeSize = subscribeSize;
        }

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
