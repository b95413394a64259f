/*
 * Checks picking an origin and a destination on LookMapActivity through SelectCity, then showing
 * both on the Map screen with markers and a route. Geocoder is replaced by the Places shadow, so
 * SelectCity's lookups answer from fixed places. pick() hands each SelectCity result back to
 * LookMapActivity by hand. The Map screen is given the location permission and a simulated GPS
 * fix, and the test waits for its polyline.
 */
package com.example.daji.myapplication.gr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.example.daji.myapplication.R;
import com.example.daji.myapplication.StandIn;
import com.example.daji.myapplication.activity.gr.LookMapActivity;
import com.example.daji.myapplication.activity.gr.Map;
import com.example.daji.myapplication.activity.gr.SelectCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTest.Places.class)
public class MapTest {

    /** The device's geocoder: knows two places. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Shadows the listener form of getFromLocationName. Results go out at once through
         * onGeocode, and max is ignored. A name containing 广州 gives one place, 长沙 gives two, and
         * any other name gives an empty list.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<>();
            if (name.contains("广州")) {
                found.add(place("广州塔", 23.1065, 113.3245));
            }
            if (name.contains("长沙")) {
                found.add(place("长沙站", 28.1946, 113.0130));
                found.add(place("长沙县", 0, 0));
            }
            listener.onGeocode(found);
        }

        /**
         * Coordinates are set only for a non-zero latitude, so place("长沙县", 0, 0) yields an
         * Address whose hasLatitude() is false.
         */
        private static Address place(String name, double lat, double lng) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(name);
            if (lat != 0) {
                a.setLatitude(lat);
                a.setLongitude(lng);
            }
            return a;
        }
    }

    /** Opens SelectCity from the row, types the keyword, picks the first tip and hands it back. */
    private void pick(LookMapActivity look, int row, String keyword, int tips) {
        look.findViewById(row).performClick();
        // SelectCity is started for a result. Its intent is reused to build SelectCity and later
        // to match the result back to the request.
        Intent asked = shadowOf(look).getNextStartedActivityForResult().intent;
        Activity select = Robolectric.buildActivity(SelectCity.class, asked).setup().get();
        ((EditText) select.findViewById(R.id.et_select_city)).setText(keyword);
        ListView list = select.findViewById(R.id.lv_select_city);
        // The adapter is set only once the geocoder's answer has come back.
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(tips, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Robolectric does not pass results between two separately built activities, so the result
        // code and intent that SelectCity set are delivered to LookMapActivity here.
        shadowOf(look).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void twoPickedPlacesShowBothMarkersAndTheRoute() {
        LookMapActivity look = Robolectric.buildActivity(LookMapActivity.class).setup().get();
        look.findViewById(R.id.bt_ac_look_map).performClick();
        // With no destination picked, the button only shows the toast.
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());

        pick(look, R.id.tv_ac_look_map_location, "广州", 1);
        pick(look, R.id.tv_ac_look_map_des, "长沙", 1); // 长沙县 has no point, so it is not offered
        assertEquals("广州塔", ((TextView) look.findViewById(R.id.tv_ac_look_map_location)).getText().toString());
        assertEquals("长沙站", ((TextView) look.findViewById(R.id.tv_ac_look_map_des)).getText().toString());

        look.findViewById(R.id.bt_ac_look_map).performClick();
        Intent open = shadowOf(look).getNextStartedActivity();
        assertEquals(Map.class.getName(), open.getComponent().getClassName());
        // Granted before Map is built, since the test expects it to show the device location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Map map = Robolectric.buildActivity(Map.class, open).setup().get();
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(114.0);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix at 22.5, 114.0 becomes the map's own location, and the wait ends once a polyline
        // has been drawn.
        shadowOf(lm).simulateLocation(here);
        StandIn.await(() -> !aMap.getPolylines().isEmpty());

        assertEquals(22.5, aMap.getMyLocation().getLatitude(), 1e-9);
        assertEquals(2, aMap.getMarkers().size());
        // The destination marker is expected first and the origin second. The route runs from 广州塔
        // at latitude 23.1065 to 长沙站 at 28.1946.
        assertEquals("长沙站", aMap.getMarkers().get(0).getTitle());
        assertEquals("广州塔", aMap.getMarkers().get(1).getTitle());
        List<LatLng> route = aMap.getPolylines().get(0).getPoints();
        assertEquals(23.1065, route.get(0).latitude, 1e-9);
        assertEquals(28.1946, route.get(route.size() - 1).latitude, 1e-9);
    }
}
