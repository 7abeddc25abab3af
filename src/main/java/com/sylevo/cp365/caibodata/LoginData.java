/*
 * Models a login result: a code and message, session id and token strings, a verification flag
 * held as a String, the user as a UserInfo, and a UserInfoDetailEntity with department, hospital,
 * profession and image values. Every field has a getter and a setter, and user is also a public
 * field, so it can be changed without the setter. UserInfoDetailEntity is static and can be built
 * apart from LoginData; its fields match Account's by name apart from userid, though nothing here
 * copies values between the two.
 */
package com.sylevo.cp365.caibodata;

public class LoginData {
    private String code;
    /**
     * A String rather than a boolean, so callers compare its text; null until setIsVerifyUserInfo
     * is called.
     */
    private String isVerifyUserInfo;
    private String message;
    /**
     * Session id and token are stored as separate Strings; nothing here derives one from the other
     * or checks either for emptiness.
     */
    private String sessionId;
    private String token;
    /**
     * Public, so direct writes and setUser both change it and getUser returns whichever ran last.
     */
    public UserInfo user;
    /**
     * Stays null until setUserInfoDetail, so getUserInfoDetail needs a null check before its
     * getters are used.
     */
    private UserInfoDetailEntity userInfoDetail;

    public String getCode() {
        return this.code;
    }

    public String getIsVerifyUserInfo() {
        return this.isVerifyUserInfo;
    }

    public String getMessage() {
        return this.message;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getToken() {
        return this.token;
    }

    public UserInfo getUser() {
        return this.user;
    }

    public UserInfoDetailEntity getUserInfoDetail() {
        return this.userInfoDetail;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsVerifyUserInfo(String isVerifyUserInfo) {
        this.isVerifyUserInfo = isVerifyUserInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Replaces the reference without copying, so the caller's UserInfo object is the one later
     * read through getUser and the user field.
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setUserInfoDetail(UserInfoDetailEntity userInfoDetail) {
        this.userInfoDetail = userInfoDetail;
    }

    /**
     * Static nested type, created without a LoginData instance; its thirteen String fields start
     * null and are stored by the setters with no checks.
     */
    public static class UserInfoDetailEntity {
        private String certificatePhoto1;

        private String departmentsId;

        private String firstDepartmentId;

        private String firstDepartmentName;

        private String hospital;

        private String hospitalName;

        private String overallHeadImg;

        private String professionName;

        private String roleProfessionCode;

        private String secondDepartmentId;

        private String secondDepartmentName;

        private String skilledSymptom;

        /**
         * Spelled userid, so its accessors are getUserid and setUserid, unlike userId in Account
         * and in HomeAppointmentListData's detail type.
         */
        private String userid;

        public String getCertificatePhoto1() {
            return this.certificatePhoto1;
        }

        public String getDepartmentsId() {
            return this.departmentsId;
        }

        public String getFirstDepartmentId() {
            return this.firstDepartmentId;
        }

        public String getFirstDepartmentName() {
            return this.firstDepartmentName;
        }

        public String getHospital() {
            return this.hospital;
        }

        public String getHospitalName() {
            return this.hospitalName;
        }

        public String getOverallHeadImg() {
            return this.overallHeadImg;
        }

        public String getProfessionName() {
            return this.professionName;
        }

        public String getRoleProfessionCode() {
            return this.roleProfessionCode;
        }

        public String getSecondDepartmentId() {
            return this.secondDepartmentId;
        }

        public String getSecondDepartmentName() {
            return this.secondDepartmentName;
        }

        public String getSkilledSymptom() {
            return this.skilledSymptom;
        }

        public String getUserid() {
            return this.userid;
        }

        public void setCertificatePhoto1(String certificatePhoto1) {
            this.certificatePhoto1 = certificatePhoto1;
        }

        public void setDepartmentsId(String departmentsId) {
            this.departmentsId = departmentsId;
        }

        public void setFirstDepartmentId(String firstDepartmentId) {
            this.firstDepartmentId = firstDepartmentId;
        }

        public void setFirstDepartmentName(String firstDepartmentName) {
            this.firstDepartmentName = firstDepartmentName;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public void setOverallHeadImg(String overallHeadImg) {
            this.overallHeadImg = overallHeadImg;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public void setRoleProfessionCode(String roleProfessionCode) {
            this.roleProfessionCode = roleProfessionCode;
        }

        public void setSecondDepartmentId(String secondDepartmentId) {
            this.secondDepartmentId = secondDepartmentId;
        }

        public void setSecondDepartmentName(String secondDepartmentName) {
            this.secondDepartmentName = secondDepartmentName;
        }

        public void setSkilledSymptom(String skilledSymptom) {
            this.skilledSymptom = skilledSymptom;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
