/*
 * Plain data holders laid out for Gson's field mapping, as the SerializedName import shows. The
 * outer object carries a code, a message and one DataEntity. DataEntity carries order, patient,
 * user and server-user fields, each kept as a String, plus a list of AddedServiceEntity rows that
 * each hold an item and a price. Values go in through Gson or the setters and come out through the
 * getters unchanged: nothing is parsed, checked or derived, so null, empty or non-numeric text
 * reaches the caller exactly as stored. No method depends on another being called first, and the
 * only shared state is the fields themselves.
 */
package com.sylevo.cp365.caibodata;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope with the code and message beside the payload. No method here reads code, so the caller
 * checks it. data stays null when the JSON has no data key, or when the object is built with new
 * and setData is never called.
 */
public class MakeAppointmentDetailData {

    /**
     * Held as a String, so a numeric code in the JSON arrives as its literal text and must be
     * compared as text; for example, a JSON 1.0 is stored as "1.0", which is not equal to "1".
     */
    private String code;
    private DataEntity data;
    private String message;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the held DataEntity itself, not a copy, so setters called on the result change this
     * envelope's payload.
     */
    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Static nested, so it can be created without an enclosing envelope. Its implicit no-argument
     * constructor runs the field initializers, which is why the four defaulted fields further down
     * keep their values when the JSON omits those keys.
     */
    public static class DataEntity {

        /**
         * Every field in DataEntity is a String, including prices, ages, counts and statuses, so
         * any arithmetic or comparison by size needs an explicit parse by the caller. For example,
         * Double.parseDouble(getPrice()) throws on null or on text such as "".
         */
        private String addedServiceTotalPrice;
        private String address;
        /**
         * Under Gson's default naming, the field name is the JSON key. Renaming this field
         * therefore changes which key fills it, even if the getter and setter names stay the same.
         */
        private String CONFIRM_PIC;
        private String checkStatus;
        /**
         * Reached through getCreateTime and setCreateTime, whose names differ from the field. The
         * upper-case field name, not the accessor name, decides which JSON key fills it.
         */
        private String CREATE_TIME;
        private String departName;
        private String desc;
        private String distance;
        private String evaluationContent;
        private String experienced;
        private String hasTransfusionExperience;
        private String isNeedTools;
        private String mobile;
        private String nativePlace;
        /**
         * orderId is the first value toString prints, so a logged dump of this entity starts with
         * it.
         */
        private String orderId;
        private String orderStatus;
        private String orderType;
        private String packagePrice;
        /**
         * patientAge, patientSex and patientName sit beside userAge, userSex and userName as
         * separate strings. The class keeps both groups and never copies or reconciles one into
         * the other.
         */
        private String patientAge;
        private String patientName;
        private String patientSex;
        private String payStatus;
        /**
         * Four fixed picture slots rather than a list. Each slot is independent and may be null or
         * empty on its own, so a caller checks each one separately.
         */
        private String picture1;
        private String picture2;
        private String picture3;
        private String picture4;
        private String price;
        /**
         * Filled only from the JSON key only_price, not from priceOnly. price, packagePrice and
         * this field are separate values, and nothing here derives one from another.
         */
        @SerializedName("only_price")
        private String priceOnly;
        private String prizeStatus;
        private String publicEvaluation;
        /**
         * The pz-prefixed fields are five independent strings, stored and returned as given, and
         * toString prints each one in full.
         */
        private String pzDoctorName;
        private String pzGhHospital;
        private String pzGhType;
        private String pzGhUserName;
        private String pzUserIdcard;
        private String relationship;
        private String roleType;
        private String scope;
        private String scrambleDate;
        private String serverUserDepartment;
        /**
         * The serverUser-prefixed fields form their own group beside the user-prefixed ones. They
         * are filled independently, and no method links a serverUserId to the other serverUser
         * values.
         */
        private String serverUserHeadPicUrl;
        private String serverUserHospital;
        private String serverUserId;
        private String serverUserIntroduction;
        private String serverUserMobile;
        private String serverUserName;
        private String serverUserProfessionCode;
        private String serverUserProfessionName;
        private String service;
        /**
         * serviceTimeEnd and serviceTimeStart are plain strings with no date parsing or ordering
         * check, so an end that falls before the start is stored as given.
         */
        private String serviceTimeEnd;
        private String serviceTimeStart;
        /**
         * Kept as text, so a rating display must parse it; an empty or null value passes through
         * unchanged.
         */
        private String starCount;
        private String subService;
        private String times;
        private String userAge;
        private String userHeadPicUrl;
        private String userId;
        private String userName;
        private String userSex;
        /**
         * Four fixed voice slots, handled one by one in the same way as picture1 to picture4.
         */
        private String voice1;
        private String voice2;
        private String voice3;
        private String voice4;
        /**
         * These four fields start non-null, unlike every other String in DataEntity, which starts
         * null. JSON that lacks these keys leaves the defaults in place, but a key present with an
         * explicit null replaces the default with null.
         */
        private String p_latitude_longitude="";//经纬度
        private String insuranceStatus="0";//保险状态，默认 "0"
        private String isHasTool ="";//是否有工具
        private String isHasMedicina="";//是否有药品
        /**
         * Starts null, not empty, when the JSON omits it or the entity is built with new, so a
         * caller iterating it checks for null first.
         */
        private ArrayList<AddedServiceEntity> addedService;

        public String getAddedServiceTotalPrice() {
            return addedServiceTotalPrice;
        }

        public String getAddress() {
            return address;
        }

        public String getCONFIRM_PIC() {
            return CONFIRM_PIC;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        /**
         * Returns the CREATE_TIME field; the accessor's mixed-case name is the only form callers
         * see.
         */
        public String getCreateTime() {
            return CREATE_TIME;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDesc() {
            return desc;
        }

        public String getDistance() {
            return distance;
        }

        public String getEvaluationContent() {
            return evaluationContent;
        }

        public String getExperienced() {
            return experienced;
        }

        public String getHasTransfusionExperience() {
            return hasTransfusionExperience;
        }

        public String getIsNeedTools() {
            return isNeedTools;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getPackagePrice() {
            return packagePrice;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getPicture1() {
            return picture1;
        }

        public String getPicture2() {
            return picture2;
        }

        public String getPicture3() {
            return picture3;
        }

        public String getPicture4() {
            return picture4;
        }

        public String getPrice() {
            return price;
        }

        public String getPrizeStatus() {
            return prizeStatus;
        }

        public String getPublicEvaluation() {
            return publicEvaluation;
        }

        public String getPzDoctorName() {
            return pzDoctorName;
        }

        public String getPzGhHospital() {
            return pzGhHospital;
        }

        public String getPzGhType() {
            return pzGhType;
        }

        public String getPzGhUserName() {
            return pzGhUserName;
        }

        public String getPzUserIdcard() {
            return pzUserIdcard;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getRoleType() {
            return roleType;
        }

        public String getScope() {
            return scope;
        }

        public String getScrambleDate() {
            return scrambleDate;
        }

        public String getServerUserDepartment() {
            return serverUserDepartment;
        }

        public String getServerUserHeadPicUrl() {
            return serverUserHeadPicUrl;
        }

        public String getServerUserHospital() {
            return serverUserHospital;
        }

        public String getServerUserId() {
            return serverUserId;
        }

        public String getServerUserIntroduction() {
            return serverUserIntroduction;
        }

        public String getServerUserMobile() {
            return serverUserMobile;
        }

        public String getServerUserName() {
            return serverUserName;
        }

        public String getServerUserProfessionCode() {
            return serverUserProfessionCode;
        }

        public String getServerUserProfessionName() {
            return serverUserProfessionName;
        }

        public String getService() {
            return service;
        }

        public String getServiceTimeEnd() {
            return serviceTimeEnd;
        }

        public String getServiceTimeStart() {
            return serviceTimeStart;
        }

        public String getStarCount() {
            return starCount;
        }

        public String getSubService() {
            return subService;
        }

        public String getTimes() {
            return times;
        }

        public String getUserAge() {
            return userAge;
        }

        public String getUserHeadPicUrl() {
            return userHeadPicUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getVoice1() {
            return voice1;
        }

        public String getVoice2() {
            return voice2;
        }

        public String getVoice3() {
            return voice3;
        }

        public String getVoice4() {
            return voice4;
        }

        /**
         * Stores the total exactly as given. It is not recomputed from addedService, so the two
         * can disagree if only one of them is set.
         */
        public void setAddedServiceTotalPrice(String addedServiceTotalPrice) {
            this.addedServiceTotalPrice = addedServiceTotalPrice;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCONFIRM_PIC(String CONFIRM_PIC) {
            this.CONFIRM_PIC = CONFIRM_PIC;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        /**
         * The parameter repeats the field's upper-case name, so this.CREATE_TIME is what tells the
         * field apart from the parameter.
         */
        public void setCreateTime(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setEvaluationContent(String evaluationContent) {
            this.evaluationContent = evaluationContent;
        }

        public void setExperienced(String experienced) {
            this.experienced = experienced;
        }

        public void setHasTransfusionExperience(String hasTransfusionExperience) {
            this.hasTransfusionExperience = hasTransfusionExperience;
        }

        public void setIsNeedTools(String isNeedTools) {
            this.isNeedTools = isNeedTools;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNativePlace(String nativePlace) {
            this.nativePlace = nativePlace;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setPackagePrice(String packagePrice) {
            this.packagePrice = packagePrice;
        }

        public void setPatientAge(String patientAge) {
            this.patientAge = patientAge;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setPicture1(String picture1) {
            this.picture1 = picture1;
        }

        public void setPicture2(String picture2) {
            this.picture2 = picture2;
        }

        public void setPicture3(String picture3) {
            this.picture3 = picture3;
        }

        public void setPicture4(String picture4) {
            this.picture4 = picture4;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrizeStatus(String prizeStatus) {
            this.prizeStatus = prizeStatus;
        }

        public void setPublicEvaluation(String publicEvaluation) {
            this.publicEvaluation = publicEvaluation;
        }

        public void setPzDoctorName(String pzDoctorName) {
            this.pzDoctorName = pzDoctorName;
        }

        public void setPzGhHospital(String pzGhHospital) {
            this.pzGhHospital = pzGhHospital;
        }

        public void setPzGhType(String pzGhType) {
            this.pzGhType = pzGhType;
        }

        public void setPzGhUserName(String pzGhUserName) {
            this.pzGhUserName = pzGhUserName;
        }

        public void setPzUserIdcard(String pzUserIdcard) {
            this.pzUserIdcard = pzUserIdcard;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public void setScrambleDate(String scrambleDate) {
            this.scrambleDate = scrambleDate;
        }

        public void setServerUserDepartment(String serverUserDepartment) {
            this.serverUserDepartment = serverUserDepartment;
        }

        public void setServerUserHeadPicUrl(String serverUserHeadPicUrl) {
            this.serverUserHeadPicUrl = serverUserHeadPicUrl;
        }

        public void setServerUserHospital(String serverUserHospital) {
            this.serverUserHospital = serverUserHospital;
        }

        public void setServerUserId(String serverUserId) {
            this.serverUserId = serverUserId;
        }

        public void setServerUserIntroduction(String serverUserIntroduction) {
            this.serverUserIntroduction = serverUserIntroduction;
        }

        public void setServerUserMobile(String serverUserMobile) {
            this.serverUserMobile = serverUserMobile;
        }

        public void setServerUserName(String serverUserName) {
            this.serverUserName = serverUserName;
        }

        public void setServerUserProfessionCode(String serverUserProfessionCode) {
            this.serverUserProfessionCode = serverUserProfessionCode;
        }

        public void setServerUserProfessionName(String serverUserProfessionName) {
            this.serverUserProfessionName = serverUserProfessionName;
        }

        public void setService(String service) {
            this.service = service;
        }

        public void setServiceTimeEnd(String serviceTimeEnd) {
            this.serviceTimeEnd = serviceTimeEnd;
        }

        public void setServiceTimeStart(String serviceTimeStart) {
            this.serviceTimeStart = serviceTimeStart;
        }

        public void setStarCount(String starCount) {
            this.starCount = starCount;
        }

        public void setSubService(String subService) {
            this.subService = subService;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public void setUserAge(String userAge) {
            this.userAge = userAge;
        }

        public void setUserHeadPicUrl(String userHeadPicUrl) {
            this.userHeadPicUrl = userHeadPicUrl;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public void setVoice1(String voice1) {
            this.voice1 = voice1;
        }

        public void setVoice2(String voice2) {
            this.voice2 = voice2;
        }

        public void setVoice3(String voice3) {
            this.voice3 = voice3;
        }

        public void setVoice4(String voice4) {
            this.voice4 = voice4;
        }

        /**
         * Returns the single string that holds both coordinates. This class never splits or checks
         * it, so the caller parses it in whatever format the JSON sent.
         */
        public String getP_latitude_longitude() {
            return p_latitude_longitude;
        }

        public void setP_latitude_longitude(String p_latitude_longitude) {
            this.p_latitude_longitude = p_latitude_longitude;
        }

        /**
         * Yields "0" for an entity built with new or read from JSON without this key, so that
         * result cannot be told apart from an explicit "0" in the JSON.
         */
        public String getInsuranceStatus() {
            return insuranceStatus;
        }

        public void setInsuranceStatus(String insuranceStatus) {
            this.insuranceStatus = insuranceStatus;
        }

        /**
         * isHasTool is a separate field from isNeedTools. The two are filled from different keys,
         * and nothing here keeps them consistent.
         */
        public String getIsHasTool() {
            return isHasTool;
        }

        public void setIsHasTool(String isHasTool) {
            this.isHasTool = isHasTool;
        }

        /**
         * Returns "" when the key was absent, so isEmpty() covers the missing case, but a JSON
         * null still needs a null check first.
         */
        public String getIsHasMedicina() {
            return isHasMedicina;
        }

        public void setIsHasMedicina(String isHasMedicina) {
            this.isHasMedicina = isHasMedicina;
        }

        /**
         * Returns the stored ArrayList itself, so adding or removing rows through the result
         * changes this entity's list.
         */
        public ArrayList<AddedServiceEntity> getAddedService() {
            return addedService;
        }

        /**
         * Keeps the caller's list by reference, so later changes to that list show through
         * getAddedService.
         */
        public void setAddedService(ArrayList<AddedServiceEntity> addedService) {
            this.addedService = addedService;
        }

        /**
         * Returns the value read from only_price; getPrice returns a different field.
         */
        public String getPriceOnly() {
            return priceOnly;
        }

        public void setPriceOnly(String priceOnly) {
            this.priceOnly = priceOnly;
        }

        /**
         * Builds a one-line dump of most fields as name='value' pairs, joined by commas inside
         * DataEntity{...}. A null field prints as 'null', the same as the text "null"; for
         * example, a null orderId starts the output with DataEntity{orderId='null'.
         * addedServiceTotalPrice, CREATE_TIME, packagePrice, scope, insuranceStatus, isHasTool,
         * isHasMedicina and addedService are not included, so they never appear in the output.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "orderId='" + orderId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userSex='" + userSex + '\'' +
                    ", userAge='" + userAge + '\'' +
                    ", userHeadPicUrl='" + userHeadPicUrl + '\'' +
                    ", patientSex='" + patientSex + '\'' +
                    ", patientAge='" + patientAge + '\'' +
                    ", relationship='" + relationship + '\'' +
                    ", desc='" + desc + '\'' +
                    ", serviceTimeEnd='" + serviceTimeEnd + '\'' +
                    ", distance='" + distance + '\'' +
                    ", checkStatus='" + checkStatus + '\'' +
                    ", hasTransfusionExperience='" + hasTransfusionExperience + '\'' +
                    ", roleType='" + roleType + '\'' +
                    ", departName='" + departName + '\'' +
                    ", serverUserProfessionName='" + serverUserProfessionName + '\'' +
                    ", serverUserHospital='" + serverUserHospital + '\'' +
                    ", orderType='" + orderType + '\'' +
                    ", scrambleDate='" + scrambleDate + '\'' +
                    ", serverUserName='" + serverUserName + '\'' +
                    ", serviceTimeStart='" + serviceTimeStart + '\'' +
                    ", subService='" + subService + '\'' +
                    ", orderStatus='" + orderStatus + '\'' +
                    ", serverUserProfessionCode='" + serverUserProfessionCode + '\'' +
                    ", serverUserDepartment='" + serverUserDepartment + '\'' +
                    ", price='" + price + '\'' +
                    ", address='" + address + '\'' +
                    ", payStatus='" + payStatus + '\'' +
                    ", isNeedTools='" + isNeedTools + '\'' +
                    ", experienced='" + experienced + '\'' +
                    ", serverUserHeadPicUrl='" + serverUserHeadPicUrl + '\'' +
                    ", serverUserIntroduction='" + serverUserIntroduction + '\'' +
                    ", service='" + service + '\'' +
                    ", times='" + times + '\'' +
                    ", prizeStatus='" + prizeStatus + '\'' +
                    ", serverUserId='" + serverUserId + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", serverUserMobile='" + serverUserMobile + '\'' +
                    ", patientName='" + patientName + '\'' +
                    ", voice1='" + voice1 + '\'' +
                    ", voice2='" + voice2 + '\'' +
                    ", voice3='" + voice3 + '\'' +
                    ", voice4='" + voice4 + '\'' +
                    ", picture1='" + picture1 + '\'' +
                    ", picture2='" + picture2 + '\'' +
                    ", picture3='" + picture3 + '\'' +
                    ", picture4='" + picture4 + '\'' +
                    ", starCount='" + starCount + '\'' +
                    ", publicEvaluation='" + publicEvaluation + '\'' +
                    ", evaluationContent='" + evaluationContent + '\'' +
                    ", pzUserIdcard='" + pzUserIdcard + '\'' +
                    ", pzDoctorName='" + pzDoctorName + '\'' +
                    ", pzGhUserName='" + pzGhUserName + '\'' +
                    ", pzGhHospital='" + pzGhHospital + '\'' +
                    ", pzGhType='" + pzGhType + '\'' +
                    ", priceOnly='" + priceOnly + '\'' +
                    ", CONFIRM_PIC='" + CONFIRM_PIC + '\'' +
                    ", p_latitude_longitude='" + p_latitude_longitude + '\'' +
                    ", nativePlace='" + nativePlace + '\'' +
                    '}';
        }

        /**
         * Declared without static, so it is an inner class. Building one with new needs an
         * enclosing DataEntity, as in entity.new AddedServiceEntity(), and each instance made that
         * way holds a reference to that entity.
         */
        public class AddedServiceEntity{
            private String addedServiceItem;
            /**
             * Each row's price is a String like the totals. Summing rows into a total needs
             * parsing by the caller, and this class does no summing.
             */
            private String addedServicePrice;

            public String getAddedServiceItem() {
                return addedServiceItem;
            }

            public String getAddedServicePrice() {
                return addedServicePrice;
            }

            public void setAddedServiceItem(String addedServiceItem) {
                this.addedServiceItem = addedServiceItem;
            }

            public void setAddedServicePrice(String addedServicePrice) {
                this.addedServicePrice = addedServicePrice;
            }
        }
    }
}
