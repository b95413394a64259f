/*
 * Holds two groups of three id strings, out_type_* and des_type_*, plus price, add_time and data1.
 * All of them are Strings with getters only, so this class never assigns them and never parses
 * their values.
 */
package com.example.daji.myapplication.entity;

public class IndexPrice {
    private String out_type_province_id;
    private String out_type_city_id;
    private String out_type_country_id;
    private String des_type_province_id;
    private String des_type_city_id;
    private String des_type_country_id;
    private String price;
    private String add_time;
    private String data1;

    public String getOut_type_province_id() {
        return out_type_province_id;
    }

    public String getOut_type_city_id() {
        return out_type_city_id;
    }

    public String getOut_type_country_id() {
        return out_type_country_id;
    }

    public String getDes_type_province_id() {
        return des_type_province_id;
    }

    public String getDes_type_city_id() {
        return des_type_city_id;
    }

    public String getDes_type_country_id() {
        return des_type_country_id;
    }

    public String getPrice() {
        return price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getData1() {
        return data1;
    }
}
