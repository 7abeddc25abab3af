/*
 * Reply listing withdrawals whose entries carry DrawDetail's fields.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class DrawRecords extends ResultData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity extends DrawDetail.DataEntity {
    }
}
