/*
 * Carries two text values, type and un_read, which its mapper reads from and writes to JSON keys
 * of the same names. Both stay null until set, and a numeric count arrives as a string.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class UnReadVo implements Serializable {

    @JsonField
    private String type;
    @JsonField
    private String un_read;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUn_read() {
        return un_read;
    }

    public void setUn_read(String un_read) {
        this.un_read = un_read;
    }
}
