/*
 * A reply counts as successful only when its code is exactly "0000"; a null code fails.
 */
package com.sylevo.cp365.caibodata;

public class BaseData extends ResultData {

    public boolean isSuccess() {
        return "0000".equals(getCode());
    }
}
