/*
 * Stand-in for Google Play services (com.google.android.gms:play-services-base): the result
 * handed to OnConnectionFailedListener.
 * The real client library is served, but only binds to the Google Play services app on the
 * phone, which Robolectric does not have: this stands in for that app.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
