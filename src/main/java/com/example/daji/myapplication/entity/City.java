/*
 * Holds a string n and a list of Country entries a, exposed only through getters.
 */
package com.example.daji.myapplication.entity;

import java.util.List;

public class City {
    private String n;
    private List<Country> a;

    public String getN() {
        return n;
    }

    public List<Country> getA() {
        return a;
    }
}
