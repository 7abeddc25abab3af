/*
 * Nurse service record reply listing operation times.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class NurseServiceRecordData extends ResultData {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * OPERATETIME is a string, so any time format is left to the caller to parse.
     */
    public static class Item {
        private String OPERATETIME;

        public String getOPERATETIME() {
            return OPERATETIME;
        }
    }
}
