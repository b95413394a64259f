/*
 * A Serializable record of plain string fields, so it can be passed in an Intent extra or a
 * Bundle. Most fields have a getter and a setter. data_user_id and type_member_id can only be set,
 * and no field is checked or parsed on set.
 */
package com.example.daji.myapplication.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding or
 * removing a field changes it, and a Tender serialized before the change then fails to read back.
 */
public class Tender implements Serializable {
    private String id;
    private String data_user_id;
    private String type_member_id;
    private String name;
    private String contact;
    private String tel;
    private String qq;
    private String email;
    private String contact_address;
    /**
     * start_time and invalid_time are stored as given; no date format is parsed or checked here.
     */
    private String start_time;
    private String invalid_time;
    private String data1;
    private String data2;
    private String data3;
    private String data7;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Write-only: nothing in this class reads data_user_id or type_member_id back.
     */
    public void setData_user_id(String data_user_id) {
        this.data_user_id = data_user_id;
    }

    public void setType_member_id(String type_member_id) {
        this.type_member_id = type_member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getContact_address() {
        return contact_address;
    }

    public void setContact_address(String contact_address) {
        this.contact_address = contact_address;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public String getData7() {
        return data7;
    }

    public void setData7(String data7) {
        this.data7 = data7;
    }
}
