/*
 * Holds an id and a name string, both readable only through getters.
 */
package com.example.daji.myapplication.entity;

public class Station {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
