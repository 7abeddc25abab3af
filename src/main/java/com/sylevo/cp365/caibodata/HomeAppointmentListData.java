/*
 * Models a response envelope of a code, a message and a data payload that holds two lists of
 * entries, the inquiry list and the order list, both built from the same detail type. Callers
 * reach an entry by getData, then getInquiryList or getOrderList, then the detail getters. The
 * payload class is an inner class, so each payload instance is tied to an enclosing envelope,
 * while the detail class is static and Serializable and can exist and be serialized alone. All
 * values are Strings stored as given, with no parsing, checking or copying.
 */
package com.sylevo.cp365.caibodata;

import java.io.Serializable;
import java.util.List;

public class HomeAppointmentListData {
    /**
     * The code is kept as text, so callers compare it as a string; it is null until setCode is
     * called.
     */
    private String code;

    private String message;

    /**
     * Payload reference; while it is null, getData returns null and callers must check before
     * reaching the lists.
     */
    private HomeAppointmentListItem data;
    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Returns the payload as stored, so a chain such as getData().getOrderList() needs a null
     * check at each step.
     */
    public HomeAppointmentListItem getData() {
        return this.data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(HomeAppointmentListItem data) {
        this.data = data;
    }

    /**
     * Joins the three fields in order, quoting code and message, with null values printed as the
     * word null: code "200", message "ok" and no data give HomeAppointmentListData{code='200',
     * message='ok', data=null}. The data part uses HomeAppointmentListItem's inherited
     * Object.toString, which prints a class name and hash code, not the lists.
     */
    public String toString() {
        return "HomeAppointmentListData{code='" + this.code + '\'' + ", message='" + this.message + '\'' + ", data=" + this.data + '}';
    }

    /**
     * Not static, so it can only be created through an enclosing instance, as in envelope.new
     * HomeAppointmentListItem(); it is also not Serializable, unlike
     * HomeAppointmentListItemDetail.
     */
    public class HomeAppointmentListItem {
        /**
         * Both lists share the detail element type; each is null until set, and an empty list is
         * kept as empty.
         */
        private List<HomeAppointmentListItemDetail> inquiryList;

        private List<HomeAppointmentListItemDetail> orderList;

        public List<HomeAppointmentListItemDetail> getInquiryList() {
            return this.inquiryList;
        }

        public List<HomeAppointmentListItemDetail> getOrderList() {
            return this.orderList;
        }

        /**
         * Stores the caller's list reference itself, so later changes through either reference
         * show through the other; the same holds for setOrderList.
         */
        public void setInquiryList(List<HomeAppointmentListItemDetail> inquiryList) {
            this.inquiryList = inquiryList;
        }

        public void setOrderList(List<HomeAppointmentListItemDetail> orderList) {
            this.orderList = orderList;
        }
    }

    /**
     * Static, so it needs no enclosing instance, and Serializable, so it can be serialized on its
     * own; it holds thirty-two String fields, each null until set.
     */
    public static class HomeAppointmentListItemDetail implements Serializable {
        private String address;

        private String checkStatus;

        private String consigneeAddress;

        private String consigneeMobile;

        private String consigneeName;

        private String createTime;

        private String depart1;

        private String depart2;

        private String description;

        /**
         * Like price and userAge, distance is a String, so its number format is not checked here
         * and any arithmetic needs parsing by the caller.
         */
        private String distance;

        private String doctorDoorEndAmount;

        private String doctorName;

        private String hospital;

        private String isVoice;

        /**
         * Used only through its getter and setter here, and not part of toString.
         */
        private String kdbl;

        private String orderId;

        private String orderType;

        private String price;

        private String professionName;

        private String realName;

        private String relationship;

        private String roleCode;

        private String service;

        private String serviceTime;

        private String subService;

        private String sysDate;

        private String times;

        private String userAge;

        private String userSex;

        /** The patient's user id and head picture, and the order's status (the order chat's friendInfo). */
        private String userId;

        private String userHeadPicUrl;

        private String orderStatus;

        /**
         * Unlike the other fields, these three have getters only and are absent from toString.
         */
        public String getUserId() {
            return this.userId;
        }

        public String getUserHeadPicUrl() {
            return this.userHeadPicUrl;
        }

        public String getOrderStatus() {
            return this.orderStatus;
        }

        /**
         * Getters return the stored reference as is, null included.
         */
        public String getAddress() {
            return this.address;
        }

        public String getCheckStatus() {
            return this.checkStatus;
        }

        public String getConsigneeAddress() {
            return this.consigneeAddress;
        }

        public String getConsigneeMobile() {
            return this.consigneeMobile;
        }

        public String getConsigneeName() {
            return this.consigneeName;
        }

        public String getCreateTime() {
            return this.createTime;
        }

        public String getDepart1() {
            return this.depart1;
        }

        public String getDepart2() {
            return this.depart2;
        }

        public String getDescription() {
            return this.description;
        }

        public String getDistance() {
            return this.distance;
        }

        public String getDoctorDoorEndAmount() {
            return this.doctorDoorEndAmount;
        }

        public String getDoctorName() {
            return this.doctorName;
        }

        public String getHospital() {
            return this.hospital;
        }

        public String getIsVoice() {
            return this.isVoice;
        }

        public String getKdbl() {
            return this.kdbl;
        }

        public String getOrderId() {
            return this.orderId;
        }

        public String getOrderType() {
            return this.orderType;
        }

        public String getPrice() {
            return this.price;
        }

        public String getProfessionName() {
            return this.professionName;
        }

        public String getRealName() {
            return this.realName;
        }

        public String getRelationship() {
            return this.relationship;
        }

        public String getRoleCode() {
            return this.roleCode;
        }

        public String getService() {
            return this.service;
        }

        public String getServiceTime() {
            return this.serviceTime;
        }

        public String getSubService() {
            return this.subService;
        }

        public String getSysDate() {
            return this.sysDate;
        }

        public String getTimes() {
            return this.times;
        }

        public String getUserAge() {
            return this.userAge;
        }

        public String getUserSex() {
            return this.userSex;
        }

        /**
         * Setters store the given value with no trimming, validation or null check, so an empty
         * string and null stay distinct.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setConsigneeAddress(String consigneeAddress) {
            this.consigneeAddress = consigneeAddress;
        }

        public void setConsigneeMobile(String consigneeMobile) {
            this.consigneeMobile = consigneeMobile;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDepart1(String depart1) {
            this.depart1 = depart1;
        }

        public void setDepart2(String depart2) {
            this.depart2 = depart2;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setDoctorDoorEndAmount(String doctorDoorEndAmount) {
            this.doctorDoorEndAmount = doctorDoorEndAmount;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public void setIsVoice(String isVoice) {
            this.isVoice = isVoice;
        }

        public void setKdbl(String kdbl) {
            this.kdbl = kdbl;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public void setRoleCode(String roleCode) {
            this.roleCode = roleCode;
        }

        public void setService(String service) {
            this.service = service;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public void setSubService(String subService) {
            this.subService = subService;
        }

        public void setSysDate(String sysDate) {
            this.sysDate = sysDate;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public void setUserAge(String userAge) {
            this.userAge = userAge;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        /**
         * Prints twenty-two of the thirty-two fields in a fixed order starting with orderId, each
         * quoted, with null shown as 'null'; address, orderType, doctorDoorEndAmount, kdbl, the
         * three consignee fields, userId, userHeadPicUrl and orderStatus never appear, so output
         * built from it cannot be used to check those values.
         */
        public String toString() {
            return "HomeAppointmentListItemDetail{orderId='" + this.orderId + '\'' + ", createTime='" + this.createTime + '\'' + ", distance='" + this.distance + '\'' + ", price='" + this.price + '\'' + ", roleCode='" + this.roleCode + '\'' + ", serviceTime='" + this.serviceTime + '\'' + ", sysDate='" + this.sysDate + '\'' + ", description='" + this.description + '\'' + ", checkStatus='" + this.checkStatus + '\'' + ", times='" + this.times + '\'' + ", service='" + this.service + '\'' + ", userSex='" + this.userSex + '\'' + ", userAge='" + this.userAge + '\'' + ", doctorName='" + this.doctorName + '\'' + ", depart1='" + this.depart1 + '\'' + ", depart2='" + this.depart2 + '\'' + ", hospital='" + this.hospital + '\'' + ", professionName='" + this.professionName + '\'' + ", realName='" + this.realName + '\'' + ", relationship='" + this.relationship + '\'' + ", isVoice='" + this.isVoice + '\'' + ", subService='" + this.subService + '\'' + '}';
        }
    }
}
