/*
 * Serializable data holder that pairs a goods_source_id and a car_source_id with the ids and
 * phones of a submitting and a checking user, a status, submit and check times, a remark and four
 * info strings. It can also carry full CarSource and TruckSource objects. Each setter stores only
 * its own field, so nothing keeps car_source_id in step with carSource.getId(). toString flattens
 * every field into one line and nests both source objects through their own toString.
 */
package com.example.daji.myapplication.entity;

import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.entity.ph.TruckSource;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping members changes it, and Order bytes written earlier then fail to read back.
 */
public class Order implements Serializable {
    private String id;
    private String check_user_id;
    private String goods_source_id;
    private String car_source_id;
    private String submit_user_id;
    private String submit_user_phone;
    private String check_user_phone;
    /**
     * Kept as a plain String, so this class accepts any value, including null.
     */
    private String status;
    /**
     * submit_time and check_time are unparsed strings, so any date arithmetic or sorting needs
     * parsing first.
     */
    private String submit_time;
    private String check_time;
    /**
     * Java serialization writes carSource and truckSource along with the order, so any non-null
     * value here must be Serializable or writeObject throws NotSerializableException; CarSource
     * implements it.
     */
    private CarSource carSource;
    private TruckSource truckSource;
    private String remark;
    /**
     * info1 to info4 are untyped spare strings that this class gives no meaning, and toString
     * lists them in declaration order: info2, info3, info1, info4.
     */
    private String info2;
    private String info3;
    private String info1;
    private String info4;

    public String getInfo2() {
        return info2;
    }


    public void  setInfo2(String info2){
        this.info2 = info2;
    }

    public String getInfo3() {
        return info3;
    }

    public void setInfo3(String info3){
        this.info3 = info3;
    }
    public CarSource getCarSource() {
        return carSource;
    }

    public void setCarSource(CarSource carSource) {
        this.carSource = carSource;
    }

    public TruckSource getTruckSource() {
        return truckSource;
    }

    public void setTruckSource(TruckSource truckSource) {
        this.truckSource = truckSource;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCheck_user_id() {
        return check_user_id;
    }

    public void setCheck_user_id(String check_user_id) {
        this.check_user_id = check_user_id;
    }

    public String getGoods_source_id() {
        return goods_source_id;
    }

    public void setGoods_source_id(String goods_source_id) {
        this.goods_source_id = goods_source_id;
    }

    public String getCar_source_id() {
        return car_source_id;
    }

    public void setCar_source_id(String car_source_id) {
        this.car_source_id = car_source_id;
    }

    public String getSubmit_user_id() {
        return submit_user_id;
    }

    public void setSubmit_user_id(String submit_user_id) {
        this.submit_user_id = submit_user_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCheck_user_phone() {
        return check_user_phone;
    }

    public void setCheck_user_phone(String check_user_phone) {
        this.check_user_phone = check_user_phone;
    }

    public String getSubmit_user_phone() {
        return submit_user_phone;
    }

    public void setSubmit_user_phone(String submit_user_phone) {
        this.submit_user_phone = submit_user_phone;
    }

    public String getInfo4() {
        return info4;
    }

    public void setInfo4(String info4) {
        this.info4 = info4;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, quoted for strings, so an unset id gives id='null'
        // and the output cannot tell null from the string "null"; the two source objects appear
        // unquoted.
        return "Order{" +
                "id='" + id + '\'' +
                ", check_user_id='" + check_user_id + '\'' +
                ", goods_source_id='" + goods_source_id + '\'' +
                ", car_source_id='" + car_source_id + '\'' +
                ", submit_user_id='" + submit_user_id + '\'' +
                ", submit_user_phone='" + submit_user_phone + '\'' +
                ", check_user_phone='" + check_user_phone + '\'' +
                ", status='" + status + '\'' +
                ", submit_time='" + submit_time + '\'' +
                ", check_time='" + check_time + '\'' +
                ", carSource=" + carSource +
                ", truckSource=" + truckSource +
                ", remark='" + remark + '\'' +
                ", info2='" + info2 + '\'' +
                ", info3='" + info3 + '\'' +
                ", info1='" + info1 + '\'' +
                ", info4='" + info4 + '\'' +
                '}';
    }
}
