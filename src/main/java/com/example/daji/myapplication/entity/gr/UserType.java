/*
 * Holds a single name string, readable only through its getter.
 */
package com.example.daji.myapplication.entity.gr;

public class UserType {
    private String name;

    public String getName() {
        return name;
    }
}
