/*
 * A text label with a selected flag. Both can be read and set freely, and nothing here constrains
 * either value.
 */
package com.example.daji.myapplication.entity;

public class LinkLabelBean {
    private String str;
    private boolean select;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
