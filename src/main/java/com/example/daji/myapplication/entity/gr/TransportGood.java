/*
 * Holds a single name string, exposed only through its getter.
 */
package com.example.daji.myapplication.entity.gr;

public class TransportGood {
    private String name;

    public String getName() {
        return name;
    }
}
