/*
 * Wraps one list of Province objects named citylist; the getter returns the stored list reference
 * itself.
 */
package com.example.daji.myapplication.entity;

import java.util.List;

public class Data {
    private List<Province> citylist;

    public List<Province> getCitylist() {
        return citylist;
    }

    public void setCitylist(List<Province> citylist) {
        this.citylist = citylist;
    }
}
