/*
 * Serializable holder for one vehicle record. It keeps an id and data_user_id, owner_name and tel,
 * two location triplets of province, city and country ids under out_type_ and des_type_, a
 * main_line, car and license numbers, length, weight, two type ids and a driverlicense_photo
 * string. Every getter returns its field and every setter overwrites it with no validation, so all
 * checks fall to callers. toString prints each of the eighteen fields in declaration order.
 */
package com.example.daji.myapplication.entity.gr;

import java.io.Serializable;

/**
 * With no serialVersionUID, the JVM computes one from the class members, so changing the field
 * list breaks reading previously serialized MyCar data.
 */
public class MyCar implements Serializable {

    private String id;
    /**
     * Held as a string like every id here; nothing in this class resolves or checks it.
     */
    private String data_user_id;
    private String tel;
    private String owner_name;
    /**
     * The three out_type_ ids are separate fields, so setting one leaves the other two as they
     * were, and a reader sees whatever combination callers last stored.
     */
    private String out_type_province_id;
    private String out_type_city_id;
    private String out_type_country_id;
    /**
     * The des_type_ triplet mirrors out_type_, with the same three levels and the same
     * independence between its setters.
     */
    private String des_type_province_id;
    private String des_type_city_id;
    private String des_type_country_id;
    private String main_line;
    private String car_number;
    /**
     * length and weight are strings, so a value such as "9.6" must be parsed before comparison or
     * arithmetic; compared as text, "10" sorts before "9.6".
     */
    private String length;
    private String weight;
    /**
     * type_car_id and type_transportgood_id hold id strings only, not the type records themselves.
     */
    private String type_car_id;
    private String type_transportgood_id;
    private String license_car_number;
    /**
     * Holds whatever string it is given; this class does not check its form.
     */
    private String driverlicense_photo;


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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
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

    public String getMain_line() {
        return main_line;
    }

    public void setMain_line(String main_line) {
        this.main_line = main_line;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getType_car_id() {
        return type_car_id;
    }

    public void setType_car_id(String type_car_id) {
        this.type_car_id = type_car_id;
    }

    public String getType_transportgood_id() {
        return type_transportgood_id;
    }

    public void setType_transportgood_id(String type_transportgood_id) {
        this.type_transportgood_id = type_transportgood_id;
    }

    public String getLicense_car_number() {
        return license_car_number;
    }

    public void setLicense_car_number(String license_car_number) {
        this.license_car_number = license_car_number;
    }

    public String getDriverlicense_photo() {
        return driverlicense_photo;
    }

    public void setDriverlicense_photo(String driverlicense_photo) {
        this.driverlicense_photo = driverlicense_photo;
    }

    @Override
    public String toString() {
        // Every string field is wrapped in single quotes, so an unset field shows as name='null',
        // for example tel='null' when setTel was never called.
        return "MyCar{" +
                "id='" + id + '\'' +
                ", data_user_id='" + data_user_id + '\'' +
                ", tel='" + tel + '\'' +
                ", owner_name='" + owner_name + '\'' +
                ", out_type_province_id='" + out_type_province_id + '\'' +
                ", out_type_city_id='" + out_type_city_id + '\'' +
                ", out_type_country_id='" + out_type_country_id + '\'' +
                ", des_type_province_id='" + des_type_province_id + '\'' +
                ", des_type_city_id='" + des_type_city_id + '\'' +
                ", des_type_country_id='" + des_type_country_id + '\'' +
                ", main_line='" + main_line + '\'' +
                ", car_number='" + car_number + '\'' +
                ", length='" + length + '\'' +
                ", weight='" + weight + '\'' +
                ", type_car_id='" + type_car_id + '\'' +
                ", type_transportgood_id='" + type_transportgood_id + '\'' +
                ", license_car_number='" + license_car_number + '\'' +
                ", driverlicense_photo='" + driverlicense_photo + '\'' +
                '}';
    }
}
