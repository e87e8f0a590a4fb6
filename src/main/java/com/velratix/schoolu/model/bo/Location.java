/*
 * Describes one address entry through plain getters and setters: its name, description, type,
 * coordinates, match radius and school id.
 */
package com.velratix.schoolu.model.bo;

public class Location {
    private long addressId;
    private String addressName;
    private String addressDesc;
    private int addressMatchRadii;
    private int addressType;
    private double longitude;
    private double latitude;
    private long schoolId;

    public String getAddressDesc() {
        return addressDesc;
    }

    public long getAddressId() {
        return addressId;
    }

    /**
     * addressMatchRadii has a getter but no setter, so code that fills this object only through
     * the setters leaves it at its default of 0.
     */
    public int getAddressMatchRadii() {
        return addressMatchRadii;
    }

    public String getAddressName() {
        return addressName;
    }

    public int getAddressType() {
        return addressType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setAddressDesc(String addressDesc) {
        this.addressDesc = addressDesc;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    /**
     * Latitude and longitude are stored exactly as given, and neither setter checks a range.
     * Callers must pass coordinates that are already valid.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
}
