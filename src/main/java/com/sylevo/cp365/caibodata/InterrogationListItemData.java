/*
 * Holds the row type for an interrogation list; the outer class has no members of its own.
 */
package com.sylevo.cp365.caibodata;

import java.io.Serializable;

public class InterrogationListItemData {

    /**
     * Serializable so a row can travel through Intent extras or a Bundle. The fields are set only
     * in the constructor and have no setters, so a row cannot change after it is built.
     */
    public static class InterrogationItem implements Serializable {
        private String order_id;
        private String patient_user_id;
        private String real_name;
        private String user_head_pic;

        public InterrogationItem(String order_id, String patient_user_id, String real_name, String user_head_pic) {
            this.order_id = order_id;
            this.patient_user_id = patient_user_id;
            this.real_name = real_name;
            this.user_head_pic = user_head_pic;
        }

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
