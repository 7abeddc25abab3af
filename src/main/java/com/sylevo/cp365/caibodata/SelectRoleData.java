/*
 * Role list reply; each role has a code, name and description.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class SelectRoleData extends ResultData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String code;
        private String name;
        private String descrip;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getDescrip() {
            return descrip;
        }
    }
}
