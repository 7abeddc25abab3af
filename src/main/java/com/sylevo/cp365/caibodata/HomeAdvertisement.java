/*
 * Home advert reply: a code and a list of image URLs.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

public class HomeAdvertisement {
    private String code;
    private List<DataEntity> data;

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * BannerAdapter reads only imgUrl from each entry.
     */
    public static class DataEntity {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
