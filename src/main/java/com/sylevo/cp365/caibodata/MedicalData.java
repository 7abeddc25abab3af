/*
 * Plain data holders shaped like a JSON document: an envelope of code, message and one DataEntity.
 * DataEntity holds an order's amounts, dates, addresses, coordinate strings and the ids, names and
 * mobiles of fields prefixed med, song and user, plus a list of MedicalListEntity rows. Each
 * setter stores its value and each getter returns it unchanged, with no parsing, defaults or
 * checks, so the caller handles null and converts text to numbers. MedicalListEntity.medicalId is
 * the only primitive field; every other scalar is a String.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * Same code, data and message layout as MakeAppointmentDetailData. data stays null until setData
 * is called or a JSON data key fills it, and code is compared as text.
 */
public class MedicalData {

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

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Static nested with an implicit no-argument constructor, so every field starts null until
     * set. Unlike MakeAppointmentDetailData.DataEntity, no field here has a default value.
     */
    public static class DataEntity {

        /**
         * amount, transFee and reducePrice are separate strings. No method combines them, so any
         * total shown to a user is computed outside this class from parsed values.
         */
        private String amount;
        private String createDate;
        /**
         * latitudeLongitude and userLatitudeLongitude are separate strings, each holding both
         * coordinates in one value. Neither is split or validated here.
         */
        private String latitudeLongitude;
        private String medAddress;
        private String medNickName;
        private String medUserId;
        private String medUserMobile;
        /**
         * Each prefix group (med, song, user) has a mobile field and a matching MobileOpen field.
         * The two are independent strings, and nothing here derives one from the other.
         */
        private String medUserMobileOpen;
        /**
         * Order-level count, separate from each row's medicalCount. Nothing keeps it equal to
         * medicalList.size() or to the sum of the rows' counts.
         */
        private String medicalCount;
        private String medicineStatus;
        private String orderId;
        private String orderStatus;
        private String reducePrice;
        private String songUserId;
        private String songUserMobile;
        private String songUserMobileOpen;
        private String songUserName;
        private String transFee;
        private String userAddress;
        private String userId;
        private String userLatitudeLongitude;
        private String userMobile;
        private String userMobileOpen;
        private String userName;
        /**
         * Declared as List, so whoever fills it chooses the concrete list type. It is null when
         * the JSON lacks the key or setMedicalList is never called.
         */
        private List<MedicalListEntity> medicalList;

        public String getAmount() {
            return amount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLatitudeLongitude() {
            return latitudeLongitude;
        }

        public String getMedAddress() {
            return medAddress;
        }

        public String getMedNickName() {
            return medNickName;
        }

        public String getMedUserId() {
            return medUserId;
        }

        public String getMedUserMobile() {
            return medUserMobile;
        }

        public String getMedUserMobileOpen() {
            return medUserMobileOpen;
        }

        public String getMedicalCount() {
            return medicalCount;
        }

        public String getMedicineStatus() {
            return medicineStatus;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getReducePrice() {
            return reducePrice;
        }

        public String getSongUserId() {
            return songUserId;
        }

        public String getSongUserMobile() {
            return songUserMobile;
        }

        public String getSongUserMobileOpen() {
            return songUserMobileOpen;
        }

        public String getSongUserName() {
            return songUserName;
        }

        public String getTransFee() {
            return transFee;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserLatitudeLongitude() {
            return userLatitudeLongitude;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserMobileOpen() {
            return userMobileOpen;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Returns the stored list itself, so changes made through the result alter this entity.
         */
        public List<MedicalListEntity> getMedicalList() {
            return medicalList;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setLatitudeLongitude(String latitudeLongitude) {
            this.latitudeLongitude = latitudeLongitude;
        }

        public void setMedAddress(String medAddress) {
            this.medAddress = medAddress;
        }

        public void setMedNickName(String medNickName) {
            this.medNickName = medNickName;
        }

        public void setMedUserId(String medUserId) {
            this.medUserId = medUserId;
        }

        public void setMedUserMobile(String medUserMobile) {
            this.medUserMobile = medUserMobile;
        }

        public void setMedUserMobileOpen(String medUserMobileOpen) {
            this.medUserMobileOpen = medUserMobileOpen;
        }

        public void setMedicalCount(String medicalCount) {
            this.medicalCount = medicalCount;
        }

        public void setMedicineStatus(String medicineStatus) {
            this.medicineStatus = medicineStatus;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setReducePrice(String reducePrice) {
            this.reducePrice = reducePrice;
        }

        public void setSongUserId(String songUserId) {
            this.songUserId = songUserId;
        }

        public void setSongUserMobile(String songUserMobile) {
            this.songUserMobile = songUserMobile;
        }

        public void setSongUserMobileOpen(String songUserMobileOpen) {
            this.songUserMobileOpen = songUserMobileOpen;
        }

        public void setSongUserName(String songUserName) {
            this.songUserName = songUserName;
        }

        public void setTransFee(String transFee) {
            this.transFee = transFee;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserLatitudeLongitude(String userLatitudeLongitude) {
            this.userLatitudeLongitude = userLatitudeLongitude;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public void setUserMobileOpen(String userMobileOpen) {
            this.userMobileOpen = userMobileOpen;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setMedicalList(List<MedicalListEntity> medicalList) {
            this.medicalList = medicalList;
        }

        /**
         * Static nested, so rows can be created on their own without an enclosing DataEntity.
         */
        public static class MedicalListEntity {

            private String medicalAmount;
            private String medicalCount;
            /**
             * The only int field. JSON without this key, or with it set to null, leaves it at 0,
             * so 0 cannot be told apart from a missing id. A non-numeric value makes Gson's read
             * of the whole object fail.
             */
            private int medicalId;
            private String medicalName;
            private String medicalPic;
            private String medicalSpec;
            private String prodent;

            public String getMedicalAmount() {
                return medicalAmount;
            }

            public String getMedicalCount() {
                return medicalCount;
            }

            public int getMedicalId() {
                return medicalId;
            }

            public String getMedicalName() {
                return medicalName;
            }

            public String getMedicalPic() {
                return medicalPic;
            }

            public String getMedicalSpec() {
                return medicalSpec;
            }

            public String getProdent() {
                return prodent;
            }

            public void setMedicalAmount(String medicalAmount) {
                this.medicalAmount = medicalAmount;
            }

            public void setMedicalCount(String medicalCount) {
                this.medicalCount = medicalCount;
            }

            /**
             * Takes an int, so a caller holding the id as text parses it first; for example,
             * Integer.parseInt("15") gives 15, while parsing "" throws NumberFormatException
             * before the setter is reached.
             */
            public void setMedicalId(int medicalId) {
                this.medicalId = medicalId;
            }

            public void setMedicalName(String medicalName) {
                this.medicalName = medicalName;
            }

            public void setMedicalPic(String medicalPic) {
                this.medicalPic = medicalPic;
            }

            public void setMedicalSpec(String medicalSpec) {
                this.medicalSpec = medicalSpec;
            }

            public void setProdent(String prodent) {
                this.prodent = prodent;
            }
        }
    }
}
