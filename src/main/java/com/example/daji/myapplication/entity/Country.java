/*
 * Holds one string s, read through getS and never set in this class.
 */
package com.example.daji.myapplication.entity;

public class Country {
    private String s;

    public String getS() {
        return s;
    }
}
