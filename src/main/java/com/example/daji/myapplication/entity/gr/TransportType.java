/*
 * Mutable bean holding two strings, an id and a type value, each read and written through its own
 * getter and setter; both start null.
 */
package com.example.daji.myapplication.entity.gr;

public class TransportType {

    private String id;
    private String traType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTraType() {
        return traType;
    }

    public void setTraType(String traType) {
        this.traType = traType;
    }

}
