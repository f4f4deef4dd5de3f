/*
 * Holds one family member's details as seven strings, each mapped by LoganSquare to a JSON key
 * spelled the same as the field. No value is checked or converted: gender and child_relationship
 * keep whatever the JSON carries, and any missing key leaves its field null. The class is
 * Serializable.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class FamilyVo implements Serializable {

    @JsonField
    private String user_name;
    @JsonField
    private String user_nation;
    @JsonField
    private String gender;
    @JsonField
    private String child_relationship;
    @JsonField
    private String user_addr;
    /**
     * Text, not a number, so leading zeros or a plus sign are kept.
     */
    @JsonField
    private String phone;
    /**
     * Kept as the raw string from JSON; nothing here loads or checks it.
     */
    @JsonField
    private String portrait;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_nation() {
        return user_nation;
    }

    public void setUser_nation(String user_nation) {
        this.user_nation = user_nation;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getChild_relationship() {
        return child_relationship;
    }

    public void setChild_relationship(String child_relationship) {
        this.child_relationship = child_relationship;
    }

    public String getUser_addr() {
        return user_addr;
    }

    public void setUser_addr(String user_addr) {
        this.user_addr = user_addr;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
