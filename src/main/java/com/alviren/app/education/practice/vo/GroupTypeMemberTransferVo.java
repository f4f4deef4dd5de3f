/*
 * Plain Serializable bean with five string fields: type_id and type_name sit next to user_id,
 * user_name and portrait, so one object carries both sets of values together. Unlike the other
 * beans in this package it has no @JsonObject or @JsonField annotations. It is filled and read
 * only through its getters and setters, and every field stays null until its setter is called.
 */
package com.alviren.app.education.practice.vo;

import java.io.Serializable;

public class GroupTypeMemberTransferVo implements Serializable {

    private String type_id;
    private String type_name;
    private String user_id;
    private String user_name;
    private String portrait;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
