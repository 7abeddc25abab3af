/*
 * Reply holding only an uploaded picture URL.
 */
package com.sylevo.cp365.caibodata;

public class UploadPicData {
    private String url;

    public String getUrl() {
        return url;
    }
}
