/*
 * Read-only holder of two strings, carnumber and licensenumber; the class declares no setters.
 */
package com.example.daji.myapplication.entity;

public class UserLookNumber {
    private String carnumber;
    private String licensenumber;

    public String getCarnumber() {
        return carnumber;
    }

    public String getLicensenumber() {
        return licensenumber;
    }
}
