/*
 * Serializable account record in which every field is a String: login data, personal and contact
 * details, three authentication fields and a set of photo fields. Only id through type_member_id
 * can be both read and written, yaoqingma can only be written, and everything from gender on can
 * only be read, so those values arrive without setters. The test helper fills a User with Gson
 * straight from a JSON row, and Gson matches JSON keys to these field names, so the snake_case
 * names have to equal the server's keys.
 */
package com.example.daji.myapplication.entity.gr;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * The test helper finds the user with id n at row n-1 of the users table.
     */
    private String id;
    private String username;
    private String password;
    private String phonenumber;
    private String realname;
    private String id_card;
    private String type_member_id;
    /**
     * Nothing in this class reads yaoqingma back; it has a setter and no getter.
     */
    private String yaoqingma;
    private String gender;
    private String head;
    private String e_mail;
    private String qq;
    private String id_address;
    private String liveaddress;
    /**
     * The booking tests write "1" here before login for a goods owner whose booking must be
     * refused; authentication_driver is used the same way for a car owner.
     */
    private String authentication_goods;
    private String authentication_driver;
    private String authentication_company;
    /**
     * Photo fields hold strings only; this class does not check or load what they name.
     */
    private String idcard_img1;
    private String idcard_img2;
    private String driverlicense_photo;
    private String licensenumber_photo;
    private String businesslicense_photo;
    private String taxregistration_photo;
    private String transoprtpermit_photo;
    private String qualification_photo;
    private String car_photo1;
    private String car_photo2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getType_member_id() {
        return type_member_id;
    }

    public void setType_member_id(String type_member_id) {
        this.type_member_id = type_member_id;
    }

    public void setYaoqingma(String yaoqingma) {
        this.yaoqingma = yaoqingma;
    }

    public String getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public String getE_mail() {
        return e_mail;
    }

    public String getQq() {
        return qq;
    }

    public String getId_address() {
        return id_address;
    }

    public String getLiveaddress() {
        return liveaddress;
    }

    public String getAuthentication_goods() {
        return authentication_goods;
    }

    public String getAuthentication_driver() {
        return authentication_driver;
    }

    public String getAuthentication_company() {
        return authentication_company;
    }

    public String getIdcard_img1() {
        return idcard_img1;
    }

    public String getIdcard_img2() {
        return idcard_img2;
    }

    public String getDriverlicense_photo() {
        return driverlicense_photo;
    }

    public String getLicensenumber_photo() {
        return licensenumber_photo;
    }

    public String getBusinesslicense_photo() {
        return businesslicense_photo;
    }

    public String getTaxregistration_photo() {
        return taxregistration_photo;
    }

    public String getTransoprtpermit_photo() {
        return transoprtpermit_photo;
    }

    public String getQualification_photo() {
        return qualification_photo;
    }

    public String getCar_photo1() {
        return car_photo1;
    }

    public String getCar_photo2() {
        return car_photo2;
    }
}
