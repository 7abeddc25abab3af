/*
 * Reply listing title choices and other services. Each TitleEntity and OtherEntity carries a
 * public isCheck flag next to its read-only fields.
 */
package com.sylevo.cp365.caibodata;

import java.util.ArrayList;
import java.util.List;

public class OtherServiceData {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<TitleEntity> title;
        private ArrayList<OtherEntity> other;

        public List<TitleEntity> getTitle() {
            return title;
        }

        public ArrayList<OtherEntity> getOther() {
            return other;
        }

        public static class TitleEntity {
            private String title_code;
            private String title_name;

            public String getTitle_code() {
                return title_code;
            }

            public String getTitle_name() {
                return title_name;
            }

            /**
             * Not set from any getter here; it starts false and is meant to be flipped in memory
             * to mark a selection.
             */
            public boolean isCheck;
        }

        public static class OtherEntity {
            private String name;
            private String descrip;
            private String serviceid;

            public String getName() {
                return name;
            }

            public String getDescrip() {
                return descrip;
            }

            public String getServiceid() {
                return serviceid;
            }

            /**
             * Same in-memory selection flag as on TitleEntity, starting false.
             */
            public boolean isCheck;
        }
    }
}
