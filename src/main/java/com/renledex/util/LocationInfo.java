/*
 * Process-wide holder for one longitude/latitude pair, created lazily and shared by every
 * getInstance caller; both values read 0.0 until set.
 */
package com.renledex.util;

public class LocationInfo {
    private static volatile LocationInfo info;
    private double longitude;
    private double latitude;
    
    private LocationInfo() {
        super();
    }

    public static LocationInfo getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second null check inside the lock stops two threads from each creating
        // an instance.
        if (info == null) {
            synchronized (LocationInfo.class) {
                if (info == null) {
                    info = new LocationInfo();
                }
            }
        }
        return info;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public String toString() {
        return "Location [longitude=" + longitude + ", latitude=" + latitude + "]";
    }
}
