/*
 * Stand-in for AMap's place-tip service (com.amap.api.services.help.Inputtips), which needs AMap's
 * servers and a key. requestInputtipsAsyn gives the places Android's Geocoder.getFromLocationName
 * finds for the keyword (named by their feature name, else their first address line), on the
 * main thread; an empty list when the Geocoder finds none or fails.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    /** AMap's code for a successful search. */
    private static final int CODE_SUCCESS = 1000;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> list, int rCode);
    }

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        final InputtipsListener to = listener;
        Geocoder.GeocodeListener found = new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                final List<Tip> tips = new ArrayList<>();
                for (Address a : addresses) {
                    String name = a.getFeatureName() != null ? a.getFeatureName() : a.getAddressLine(0);
                    LatLonPoint point = a.hasLatitude() && a.hasLongitude()
                            ? new LatLonPoint(a.getLatitude(), a.getLongitude()) : null;
                    tips.add(new Tip(name, point));
                }
                deliver(main, to, tips);
            }

            @Override
            public void onError(String errorMessage) {
                deliver(main, to, new ArrayList<Tip>());
            }
        };
        new Geocoder(context).getFromLocationName(query.getKeyword(), 10, found);
    }

    private static void deliver(Handler main, final InputtipsListener to, final List<Tip> tips) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (to != null) {
                    to.onGetInputtips(tips, CODE_SUCCESS);
                }
            }
        });
    }
}
