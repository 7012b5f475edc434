/*
 * Stand-in for Google Play services location's LocationRequest.
 * The real client library is served, but only binds to the Google Play services app on the
 * phone, which Robolectric does not have: this stands in for that app.
 * The location stand-in answers with the last known location whatever is asked.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
