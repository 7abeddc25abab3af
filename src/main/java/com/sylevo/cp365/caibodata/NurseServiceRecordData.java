package com.sylevo.cp365.caibodata;

import java.util.List;

public class NurseServiceRecordData {
    private String code;
    private String message;
    private List<Item> list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private String OPERATETIME;

        public String getOPERATETIME() {
            return OPERATETIME;
        }
    }
}
