/*
 * Record of five plain string fields, name through create_time, with getters only; it implements
 * Serializable so an instance can be written out whole.
 */
package com.example.daji.myapplication.entity.gr;

import java.io.Serializable;

public class Enterprise implements Serializable {
    private String name;
    private String address;
    private String link_address;
    private String content;
    private String create_time;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLink_address() {
        return link_address;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
