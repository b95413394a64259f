/*
 * Holds a single carType string, exposed only through its getter.
 */
package com.example.daji.myapplication.entity.gr;

public class CarType {
    private String carType;

    public String getCarType() {
        return carType;
    }
}
