/*
 * Holds one record of string-valued properties (ids, contact fields, two parallel
 * province/city/country id triples, goods and vehicle details, and times) behind plain getters and
 * setters, with no logic linking one field to another. Implementing Serializable lets an instance
 * be written out and read back as a whole, and toString builds a debugging text from a subset of
 * the fields.
 */
package com.example.daji.myapplication.entity.ph;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it and makes instances serialized before the change fail to
 * deserialize.
 */
public class TruckSource implements Serializable{

    /**
     * Every field is a String, even those holding ids, measures or times, and none is initialised,
     * so each one reads null until its setter runs.
     */
    private String id;
    private String data_user_id;
    private String contact;
    private String tel;
    private String lianxidizhi;
    /**
     * The out_type_* and des_type_* ids form two parallel province/city/country triples, each
     * stored independently; nothing here checks that the three ids in a triple agree with one
     * another.
     */
    private String out_type_province_id;
    private String out_type_city_id;
    private String out_type_country_id;
    private String des_type_province_id;
    private String des_type_city_id;
    private String des_type_country_id;
    private String type_goods_id;
    private String type_transport_id;
    private String last_send_time;
    /**
     * car_length and needquantity are kept as text, so any numeric use needs parsing by the
     * caller; compared as Strings, "10" sorts before "9" because '1' is less than '9'.
     */
    private String car_length;
    private String needquantity;
    private String type_member_id;
    private String huowumingchen;
    private String weight;
    private String tiji;
    private String jian;
    /**
     * time and last_send_time keep whatever text they were given; comparing them with compareTo
     * orders them by time only if every value shares one fixed-width format.
     */
    private String time;
    private String qq;
    private String email;
    private String fax;
    private String pay_type;
    private String car_type;
    private String user_photo;

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        // Like every setter here, this stores the argument as given, with no trimming or checks,
        // so a null argument simply resets the field to null.
        this.user_photo = user_photo;
    }

    public String getHuowumingchen() {
        return huowumingchen;
    }

    public void setHuowumingchen(String huowumingchen) {
        this.huowumingchen = huowumingchen;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTiji() {
        return tiji;
    }

    public void setTiji(String tiji) {
        this.tiji = tiji;
    }

    public String getJian() {
        return jian;
    }

    public void setJian(String jian) {
        this.jian = jian;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLianxidizhi() {
        return lianxidizhi;
    }

    public void setLianxidizhi(String lianxidizhi) {
        this.lianxidizhi = lianxidizhi;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData_user_id() {
        return data_user_id;
    }

    public void setData_user_id(String data_user_id) {
        this.data_user_id = data_user_id;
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

    public String getOut_type_province_id() {
        return out_type_province_id;
    }

    public void setOut_type_province_id(String out_type_province_id) {
        this.out_type_province_id = out_type_province_id;
    }

    public String getOut_type_city_id() {
        return out_type_city_id;
    }

    public void setOut_type_city_id(String out_type_city_id) {
        this.out_type_city_id = out_type_city_id;
    }

    public String getOut_type_country_id() {
        return out_type_country_id;
    }

    public void setOut_type_country_id(String out_type_country_id) {
        this.out_type_country_id = out_type_country_id;
    }

    public String getDes_type_province_id() {
        return des_type_province_id;
    }

    public void setDes_type_province_id(String des_type_province_id) {
        this.des_type_province_id = des_type_province_id;
    }

    public String getDes_type_city_id() {
        return des_type_city_id;
    }

    public void setDes_type_city_id(String des_type_city_id) {
        this.des_type_city_id = des_type_city_id;
    }

    public String getDes_type_country_id() {
        return des_type_country_id;
    }

    public void setDes_type_country_id(String des_type_country_id) {
        this.des_type_country_id = des_type_country_id;
    }

    public String getType_goods_id() {
        return type_goods_id;
    }

    public void setType_goods_id(String type_goods_id) {
        this.type_goods_id = type_goods_id;
    }

    public String getType_transport_id() {
        return type_transport_id;
    }

    public void setType_transport_id(String type_transport_id) {
        this.type_transport_id = type_transport_id;
    }

    public String getLast_send_time() {
        return last_send_time;
    }

    public void setLast_send_time(String last_send_time) {
        this.last_send_time = last_send_time;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getNeedquantity() {
        return needquantity;
    }

    public void setNeedquantity(String needquantity) {
        this.needquantity = needquantity;
    }

    public String getType_member_id() {
        return type_member_id;
    }

    public void setType_member_id(String type_member_id) {
        this.type_member_id = type_member_id;
    }

    @Override
    public String toString() {
        // Prints 20 of the 28 fields, in an order different from their declarations; lianxidizhi,
        // jian, qq, email, fax, pay_type, car_type and user_photo are left out. A null field
        // prints inside quotes as the text null, so id "12" with tel unset gives
        // TruckSource{id='12', ... tel='null', ...}.
        return "TruckSource{" +
                "id='" + id + '\'' +
                ", data_user_id='" + data_user_id + '\'' +
                ", contact='" + contact + '\'' +
                ", tel='" + tel + '\'' +
                ", out_type_province_id='" + out_type_province_id + '\'' +
                ", out_type_city_id='" + out_type_city_id + '\'' +
                ", out_type_country_id='" + out_type_country_id + '\'' +
                ", des_type_province_id='" + des_type_province_id + '\'' +
                ", des_type_city_id='" + des_type_city_id + '\'' +
                ", des_type_country_id='" + des_type_country_id + '\'' +
                ", type_goods_id='" + type_goods_id + '\'' +
                ", type_transport_id='" + type_transport_id + '\'' +
                ", last_send_time='" + last_send_time + '\'' +
                ", huowumingchen='" + huowumingchen + '\'' +
                ", weight='" + weight + '\'' +
                ", tiji='" + tiji + '\'' +
                ", time='" + time + '\'' +
                ", car_length='" + car_length + '\'' +
                ", needquantity='" + needquantity + '\'' +
                ", type_member_id='" + type_member_id + '\'' +
                '}';
    }
}
