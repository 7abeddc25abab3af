/*
 * Reply for one online interrogation. DataEntity is a flat set of string fields read through
 * getters only, and it has no setters. Numeric-looking values such as starCount, rewardAmount and
 * the ages are strings, so callers must parse them and handle null or empty.
 */
package com.sylevo.cp365.caibodata;

public class OnlineInterrogationDetailData extends ResultData {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * The attachments come as four fixed picture slots and four fixed voice slots; any slot may be
     * null or empty when fewer were sent.
     */
    public static class DataEntity {
        private String orderId;
        private String createTime;
        private String userHeadpicUrl;
        private String userRealName;
        private String userSex;
        private String userAge;
        /**
         * relationship, sex and age are kept apart from userSex and userAge, so the two pairs can
         * differ.
         */
        private String relationship;
        private String sex;
        private String age;
        private String departmentName;
        private String diseaseDesc;
        private String evaluationContent;
        private String publicEvaluation;
        private String starCount;
        private String rewardAmount;
        private String pic1;
        private String pic2;
        private String pic3;
        private String pic4;
        private String voice1;
        private String voice2;
        private String voice3;
        private String voice4;

        public String getOrderId() {
            return orderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUserHeadpicUrl() {
            return userHeadpicUrl;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getUserAge() {
            return userAge;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getDiseaseDesc() {
            return diseaseDesc;
        }

        public String getEvaluationContent() {
            return evaluationContent;
        }

        public String getPublicEvaluation() {
            return publicEvaluation;
        }

        public String getStarCount() {
            return starCount;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public String getPic4() {
            return pic4;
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
    }
}
