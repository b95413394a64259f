/*
 * Stand-in for AMap's com.amap.api.maps2d.model.MarkerOptions: a marker's place and texts.
 */
package com.amap.api.maps2d.model;

public class MarkerOptions {

    private LatLng position;
    private String title;
    /**
     * Stored with no getter, unlike AMap's MarkerOptions, which has getSnippet.
     */
    private String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
