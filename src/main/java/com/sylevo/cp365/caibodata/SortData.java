package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * A list of named entries (hospitals, departments, symptoms) for the pickers of the
 * complete-your-profile flow.
 */
public class SortData extends ResultData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String code;
        private String name;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
