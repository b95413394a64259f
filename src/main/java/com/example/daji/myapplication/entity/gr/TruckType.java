/*
 * Holds a single truckType string, exposed only through its getter.
 */
package com.example.daji.myapplication.entity.gr;

public class TruckType {
    private String truckType;

    public String getTruckType() {
        return truckType;
    }
}
