/*
 * Serializable holder for one line entry. It keeps a user_id, out_type_ and des_type_ triplets of
 * province, city and country ids, line_detail, an int line_state, and out_ and des_ contact,
 * company and address fields with tel and tel2. It also holds truck_type, tax, pay_type and three
 * price-and-unit pairs. Fields are spread among the accessors, yet each pairs with one getter and
 * one setter that store values unchecked. toString joins the data into one line, with string
 * values quoted and line_state bare.
 */
package com.example.daji.myapplication.entity.ph;

import java.io.Serializable;

/**
 * With no serialVersionUID, the JVM derives one from the class members, so adding, removing or
 * retyping any field stops ExpertLine data serialized earlier from reading back.
 */
public class ExpertLine implements Serializable {

    /**
     * id and user_id are string ids that this class never resolves or validates.
     */
    private String id;
    private String user_id;
    /**
     * The out_type_ triplet holds province, city and country ids as three separate strings, so
     * setting one leaves the other two as they were; the des_type_ triplet below works the same
     * way.
     */
    private String out_type_province_id;
    private String out_type_city_id;
    private String out_type_country_id;
    private String des_type_province_id;
    private String des_type_city_id;
    private String des_type_country_id;
    /**
     * line_detail is free text that this class neither parses nor trims.
     */
    private String line_detail;
    /**
     * last_send_time is stored as given, with no format enforced.
     */
    private String last_send_time;
    /**
     * This is the only int field, so when unset it reads as 0 rather than null, and callers cannot
     * tell an unset state from an explicit 0.
     */
    private int line_state;
    /**
     * out_contact with tel, and des_contact with tel2 further down, are four independent strings;
     * setting one leaves the others as they were.
     */
    private String out_contact;
    private String tel;
    private String truck_type;
    /**
     * tax is a String, so computing with it needs parsing first.
     */
    private String tax;
    /**
     * price, price_heavy and price_light each sit beside a _unit string; all six are plain
     * Strings, so arithmetic needs parsing and each value's unit must travel with it.
     */
    private String price;
    private String price_unit;
    private String price_heavy;
    private String price_heavy_unit;
    private String price_light;

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    /**
     * Declared between accessors; Java lets methods reference fields declared later, so this
     * placement has no runtime effect.
     */
    private String user_photo;
    private String price_light_unit;
    /**
     * out_company with des_company, and out_address with des_address, form out_/des_ pairs that
     * are stored and set independently; des_company is declared further down.
     */
    private String out_company;
    private String des_contact;
    private String tel2;
    private String out_address;
    private String des_address;

    public String getTruck_type() {
        return truck_type;
    }

    public void setTruck_type(String truck_type) {
        this.truck_type = truck_type;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * pay_type sits after its own getter and setter, which is legal because field order inside a
     * class body does not matter to methods.
     */
    private String pay_type;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getLine_detail() {
        return line_detail;
    }

    public void setLine_detail(String line_detail) {
        this.line_detail = line_detail;
    }

    public int getLine_state() {
        return line_state;
    }

    /**
     * Accepts any int, and no range of valid states is checked here.
     */
    public void setLine_state(int line_state) {
        this.line_state = line_state;
    }

    public String getOut_contact() {
        return out_contact;
    }

    public void setOut_contact(String out_contact) {
        this.out_contact = out_contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLast_send_time() {
        return last_send_time;
    }

    public void setLast_send_time(String last_send_time) {
        this.last_send_time = last_send_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public String getPrice_heavy() {
        return price_heavy;
    }

    public void setPrice_heavy(String price_heavy) {
        this.price_heavy = price_heavy;
    }

    public String getPrice_heavy_unit() {
        return price_heavy_unit;
    }

    public void setPrice_heavy_unit(String price_heavy_unit) {
        this.price_heavy_unit = price_heavy_unit;
    }

    public String getPrice_light() {
        return price_light;
    }

    public void setPrice_light(String price_light) {
        this.price_light = price_light;
    }

    public String getPrice_light_unit() {
        return price_light_unit;
    }

    public void setPrice_light_unit(String price_light_unit) {
        this.price_light_unit = price_light_unit;
    }

    public String getOut_company() {
        return out_company;
    }

    public void setOut_company(String out_company) {
        this.out_company = out_company;
    }

    public String getDes_company() {
        return des_company;
    }

    public void setDes_company(String des_company) {
        this.des_company = des_company;
    }

    public String getDes_contact() {
        return des_contact;
    }

    public void setDes_contact(String des_contact) {
        this.des_contact = des_contact;
    }

    public String getTel2() {
        return tel2;
    }

    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    public String getOut_address() {
        return out_address;
    }

    public void setOut_address(String out_address) {
        this.out_address = out_address;
    }

    public String getDes_address() {
        return des_address;
    }

    public void setDes_address(String des_address) {
        this.des_address = des_address;
    }

    private String des_company;

    public String getType_member_id() {
        return type_member_id;
    }

    public void setType_member_id(String type_member_id) {
        this.type_member_id = type_member_id;
    }

    /**
     * type_member_id, like the other ids, is a string that this class never resolves.
     */
    private String type_member_id;



    @Override
    public String toString() {
        // String values print as name='value' and unset ones as name='null'; line_state prints
        // unquoted, for example line_state=0 on a fresh object.
        return "ExpertLine{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", out_type_province_id='" + out_type_province_id + '\'' +
                ", out_type_city_id='" + out_type_city_id + '\'' +
                ", out_type_country_id='" + out_type_country_id + '\'' +
                ", des_type_province_id='" + des_type_province_id + '\'' +
                ", des_type_city_id='" + des_type_city_id + '\'' +
                ", des_type_country_id='" + des_type_country_id + '\'' +
                ", line_detail='" + line_detail + '\'' +
                ", line_state=" + line_state +
                ", out_contact='" + out_contact + '\'' +
                ", tel='" + tel + '\'' +
                ", truck_type='" + truck_type + '\'' +
                ", truck_type='" + truck_type + '\'' +
                ", tax='" + tax + '\'' +
                ", price='" + price + '\'' +
                ", price_unit='" + price_unit + '\'' +
                ", price_heavy='" + price_heavy + '\'' +
                ", price_heavy_unit='" + price_heavy_unit + '\'' +
                ", price_light='" + price_light + '\'' +
                ", price_light_unit='" + price_light_unit + '\'' +
                ", out_company='" + out_company + '\'' +
                ", des_contact='" + des_contact + '\'' +
                ", tel2='" + tel2 + '\'' +
                ", out_address='" + out_address + '\'' +
                ", des_address='" + des_address + '\'' +
                ", type_member_id='" + type_member_id + '\'' +
                ", last_send_time='" + last_send_time + '\'' +
                '}';
    }
}
