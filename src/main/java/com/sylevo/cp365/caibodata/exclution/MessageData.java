/*
 * Message list reply. Every field of an entry is a string with a getter.
 */
package com.sylevo.cp365.caibodata.exclution;

import com.sylevo.cp365.caibodata.ResultData;

import java.util.List;

public class MessageData extends ResultData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String msg_id;
        private String TITLE;
        private String CONTENT;
        private String CREATE_DATE_STR;
        private String STATUS;
        private String MSG_TYPE;
        private String OTHER_MSG;

        public String getMsg_id() {
            return msg_id;
        }

        public String getTITLE() {
            return TITLE;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public String getCREATE_DATE_STR() {
            return CREATE_DATE_STR;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public String getMSG_TYPE() {
            return MSG_TYPE;
        }

        public String getOTHER_MSG() {
            return OTHER_MSG;
        }

        /**
         * The only setter in the entry, so STATUS is the one value that can change in memory after
         * parsing; the change stays local to this object.
         */
        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }
    }
}
