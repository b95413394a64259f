/*
 * Holds a string p and a list of City entries c, getters only.
 */
package com.example.daji.myapplication.entity;

import java.util.List;

public class Province {
    private String p;
    private List<City> c;

    public String getP() {
        return p;
    }

    public List<City> getC() {
        return c;
    }
}
