/* Stand-in for Google Play services location's LocationServices, which no registry here serves. */
package com.google.android.gms.location;

public class LocationServices {
    public static final Object API = "LocationServices.API";
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
