/*
 * Plain holder of five String properties, read and written by GroupVo$$JsonObjectMapper through
 * its getters and setters; Serializable allows Java serialization.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class GroupVo implements Serializable{

    @JsonField
    private String group_id;
    @JsonField
    private String group_name;
    @JsonField
    private String portrait;
    /**
     * A numeric count arrives as text, e.g. 40 as "40".
     */
    @JsonField
    private String member_total;
    /**
     * A JSON boolean is stored as "true" or "false", and nothing here interprets it.
     */
    @JsonField
    private String is_admin;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getMember_total() {
        return member_total;
    }

    public void setMember_total(String member_total) {
        this.member_total = member_total;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }
}
