/*
 * Mutable holder for one place. Each field has a plain getter and setter.
 */
package com.norveren.app.model;

/**
 * Serializable place picked on the map or found by location: coordinates, address text, city and
 * province.
 */
public class GDMap extends GDBaseModel {

    /**
     * Changing this value breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Latitude and longitude default to 0.0, so an unset place reads as the point 0,0 rather than
     * as missing.
     */
    private double latitude;
    private double longitude;
    private String locationStr;
    private String city;
    private String province;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

}
