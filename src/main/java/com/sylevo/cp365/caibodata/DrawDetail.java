/*
 * Reply for one withdrawal, with every value, the fee included, kept as a string. The nested entry
 * is reused by DrawRecords.
 */
package com.sylevo.cp365.caibodata;

public class DrawDetail extends ResultData {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Shared by DrawRecords.DataEntity, so a field added here appears in both replies.
     */
    public static class DataEntity {
        private String drawstart_date;
        private String fee;
        private String draw_type;
        private String status;
        private String draw_order_id;

        public String getDrawstart_date() {
            return drawstart_date;
        }

        public String getFee() {
            return fee;
        }

        public String getDraw_type() {
            return draw_type;
        }

        public String getStatus() {
            return status;
        }

        public String getDraw_order_id() {
            return draw_order_id;
        }
    }
}
