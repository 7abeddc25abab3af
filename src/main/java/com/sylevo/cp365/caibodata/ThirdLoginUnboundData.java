/*
 * Holds the third-party source and id for a login not yet bound.
 */
package com.sylevo.cp365.caibodata;

public class ThirdLoginUnboundData {
    private String thirdLoginSource;
    private String thirdLoginId;

    public String getThirdLoginSource() {
        return thirdLoginSource;
    }

    public String getThirdLoginId() {
        return thirdLoginId;
    }
}
