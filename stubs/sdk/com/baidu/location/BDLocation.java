// Stand-in for the Baidu location SDK's BDLocation: one fix as the device reports it.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String cityCode;
    private final String province;

    BDLocation(double latitude, double longitude, String city, String cityCode, String province) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityCode = cityCode;
        this.province = province;
    }

    /**
     * The fix a run gives in the system properties baidu.location.latitude, .longitude, .city,
     * .cityCode and .province; without latitude and longitude it is a failed fix, whose
     * coordinates are Double.MIN_VALUE as the SDK reports them.
     */
    static BDLocation fromSetting() {
        String lat = System.getProperty("baidu.location.latitude");
        String lng = System.getProperty("baidu.location.longitude");
        if (lat == null || lng == null) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null, null, null);
        }
        return new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
                System.getProperty("baidu.location.city"), System.getProperty("baidu.location.cityCode"),
                System.getProperty("baidu.location.province"));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvince() {
        return province;
    }
}
