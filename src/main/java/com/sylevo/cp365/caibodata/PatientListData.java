/*
 * Patient conversation list reply. On top of BaseData's "0000" success check it adds a public list
 * of patient rows.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class PatientListData extends BaseData {
    public List<PatientData> data;

    public static class PatientData {
        private String FROMUSER;
        private String USER_HEADPIC_URL;
        private String REAL_NAME;
        private String MSGCREATETIME_STR;
        /**
         * An int, so a reply without this value reads as 0 unread.
         */
        private int UNREADCOUNTER;
        /**
         * An int with no meaning given here; absent in the reply, it is 0.
         */
        private int TYPE;
        private String CONTENT;

        public String getFROMUSER() {
            return FROMUSER;
        }

        public String getUSER_HEADPIC_URL() {
            return USER_HEADPIC_URL;
        }

        public String getREAL_NAME() {
            return REAL_NAME;
        }

        public String getMSGCREATETIME_STR() {
            return MSGCREATETIME_STR;
        }

        public int getUNREADCOUNTER() {
            return UNREADCOUNTER;
        }

        public int getTYPE() {
            return TYPE;
        }

        public String getCONTENT() {
            return CONTENT;
        }
    }
}
