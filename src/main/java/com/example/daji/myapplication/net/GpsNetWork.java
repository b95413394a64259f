/*
 * Returns the newest cached fix of the enabled providers; it requests no new fix, so the result
 * may be old.
 */
package com.example.daji.myapplication.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

//定位：取设备最后一次已知位置，没有位置或没有权限时返回null

public class GpsNetWork {

    public Location getLocation(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are listed. A provider without a cached fix gives null and is
        // skipped, and the larger getTime() wins, e.g. 5000 over 3000, with ties keeping the
        // earlier provider.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
