/*
 * Serializable holder for one listing. It keeps the contact, tel and user_photo of a data_user_id,
 * out_type_ and des_type_ triplets of province, city and country ids, the car type, weight, length
 * and number, two time strings, a my_car_id, and extras such as qq, email, fax, tax and pay_type.
 * Fields are declared in several blocks between the accessors, but each still pairs with one
 * getter and one setter that store the reference with no checks. toString renders the data as one
 * line with string values single-quoted.
 */
package com.example.daji.myapplication.entity.ph;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one shifts with any member change, and Order
 * objects that nest a CarSource also stop deserializing.
 */
public class CarSource implements Serializable {
    private String id;
    private String data_user_id;
    private String contact;
    private String tel;
    private String out_type_province_id;
    private String out_type_city_id;
    private String out_type_country_id;
    private String des_type_province_id;
    private String des_type_city_id;
    private String des_type_country_id;
    /**
     * type_car and truck_type are separate fields; setting one never updates the other, so a
     * caller reading a car type must know which one was filled.
     */
    private String type_car;
    /**
     * car_weight and car_length are strings, so numeric checks or sorting need parsing; compared
     * as text, "12.5" sorts before "9.6".
     */
    private String car_weight;
    private String car_length;
    private String car_number;
    /**
     * time and last_send_time are independent strings, and no format is enforced on either here.
     */
    private String time;
    /**
     * user_photo is a plain string; nothing here loads or checks it.
     */
    private String user_photo;

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getMy_car_id() {
        return my_car_id;
    }

    public void setMy_car_id(String my_car_id) {
        this.my_car_id = my_car_id;
    }

    /**
     * Declared after its accessors; Java allows methods to use a field declared later in the
     * class, so this position changes nothing at runtime.
     */
    private String my_car_id;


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

    public String getType_car() {
        return type_car;
    }

    public void setType_car(String type_car) {
        this.type_car = type_car;
    }

    public String getCar_weight() {
        return car_weight;
    }

    public void setCar_weight(String car_weight) {
        this.car_weight = car_weight;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getLast_send_time() {
        return last_send_time;
    }

    public void setLast_send_time(String last_send_time) {
        this.last_send_time = last_send_time;
    }

    /**
     * Another block of fields placed mid-class; like my_car_id, they behave exactly as if declared
     * at the top.
     */
    private String last_send_time;
    /**
     * zhuyinxianlu is kept exactly as given, an opaque string with no parsing here.
     */
    private String zhuyinxianlu;

    public String getZhuyinxianlu() {
        return zhuyinxianlu;
    }

    public void setZhuyinxianlu(String zhuyinxianlu) {
        this.zhuyinxianlu = zhuyinxianlu;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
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

    public String getTruck_type() {
        return truck_type;
    }

    public void setTruck_type(String truck_type) {
        this.truck_type = truck_type;
    }

    /**
     * tax is a String, not a number, so callers must parse it before computing with it.
     */
    private String tax;

    private String truck_type;
    private String lianxidizhi;


    /**
     * qq, email and fax are stored without format checks, so an empty or malformed value passes
     * straight through.
     */
    private String qq;
    private String email;
    private String fax;
    private String pay_type;


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * type_member_id, like the other ids here, is a string reference that this class never
     * resolves.
     */
    private String type_member_id;

    public String getType_member_id() {
        return type_member_id;
    }

    public void setType_member_id(String type_member_id) {
        this.type_member_id = type_member_id;
    }

    @Override
    public String toString() {
        // Strings appear as name='value' and unset ones as name='null'; the output follows the
        // order written here rather than declaration order, so zhuyinxianlu prints before
        // last_send_time although it is declared after it.
        return "CarSource{" +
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
                ", type_car='" + type_car + '\'' +
                ", car_weight='" + car_weight + '\'' +
                ", car_length='" + car_length + '\'' +
                ", car_number='" + car_number + '\'' +
                ", time='" + time + '\'' +
                ", my_car_id='" + my_car_id + '\'' +
                ", zhuyinxianlu='" + zhuyinxianlu + '\'' +
                ", last_send_time='" + last_send_time + '\'' +
                ", truck_type='" + truck_type + '\'' +
                ", tax='" + tax + '\'' +
                ", lianxidizhi='" + lianxidizhi + '\'' +
                ", qq='" + qq + '\'' +
                ", email='" + email + '\'' +
                ", fax='" + fax + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", type_member_id='" + type_member_id + '\'' +
                '}';
    }
}
