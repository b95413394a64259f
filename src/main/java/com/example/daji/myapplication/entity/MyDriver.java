/*
 * Groups id, data_user_id, tel, now_address and name as private strings.
 */
package com.example.daji.myapplication.entity;

public class MyDriver {

    private String id;
    private String data_user_id;
    private String tel;
    private String now_address;
    private String name;
}
