/*
 * Stand-in for AMap's com.amap.api.maps2d.LocationSource: what the map asks for its "my location"
 * layer.
 */
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
