/*
 * Serializable record of one goods listing in which every value, weight and volume included, is a
 * String, with origin and destination street details, contact data and a pay_type. It is filled
 * through setters. user_id, jian, car_type, qq, email, fax, lianxidizhi, pay_type and time can be
 * written but have no getter here. addtime has a getter but no setter, so nothing in this class
 * ever assigns it.
 */
package com.example.daji.myapplication.entity.ph;

import java.io.Serializable;

public class RailwayGoods implements Serializable {
    private String id;
    private String user_id;
    private String name;
    private String typegoods;
    /**
     * Weight and volume are text: nothing here checks that they are numeric, positive or in any
     * unit.
     */
    private String weight;
    private String volume;
    private String jian;
    private String car_type;
    private String outStreetDetail;
    private String desStreetDetail;
    private String contact;
    private String tel;
    private String qq;
    private String email;
    private String fax;
    private String lianxidizhi;
    private String pay_type;
    /**
     * time and addtime are separate fields: setTime leaves addtime untouched, and getAddtime
     * returns null unless addtime was filled some other way.
     */
    private String time;
    private String addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypegoods() {
        return typegoods;
    }

    public void setTypegoods(String typegoods) {
        this.typegoods = typegoods;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setJian(String jian) {
        this.jian = jian;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getOutStreetDetail() {
        return outStreetDetail;
    }

    public void setOutStreetDetail(String outStreetDetail) {
        this.outStreetDetail = outStreetDetail;
    }

    public String getDesStreetDetail() {
        return desStreetDetail;
    }

    public void setDesStreetDetail(String desStreetDetail) {
        this.desStreetDetail = desStreetDetail;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setLianxidizhi(String lianxidizhi) {
        this.lianxidizhi = lianxidizhi;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddtime() {
        return addtime;
    }
}
