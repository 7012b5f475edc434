/*
 * Stand-in for Google Play services location's LocationListener.
 * The real client library is served, but only binds to the Google Play services app on the
 * phone, which Robolectric does not have: this stands in for that app.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
