package com.sylevo.cp365.caibodata;

import java.io.Serializable;

public class InterrogationListItemData {

    public static class InterrogationItem implements Serializable {
        private String order_id;
        private String patient_user_id;
        private String real_name;
        private String user_head_pic;

        public String getOrder_id() {
            return order_id;
        }

        public String getPatient_user_id() {
            return patient_user_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getUser_head_pic() {
            return user_head_pic;
        }
    }
}
