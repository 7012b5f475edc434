/*
 * Stand-in for Google Play services (com.google.android.gms:play-services-base), which no
 * registry here serves: the result handed to OnConnectionFailedListener.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
