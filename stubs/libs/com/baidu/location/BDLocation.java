// Stand-in for the Baidu Location SDK's BDLocation: one position fix of the device, with the
// address of the nearest known place when the option asked for it.
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String addrStr;
    String city;
    String buildingName;
    String locationDescribe;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getAddress() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
