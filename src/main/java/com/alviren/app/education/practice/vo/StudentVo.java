/*
 * Holds one student record as six nullable strings. StudentVo$$JsonObjectMapper fills and writes
 * them under keys that equal the field names.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class StudentVo implements Serializable {

    @JsonField
    private String user_id;
    @JsonField
    private String user_name;
    @JsonField
    private String portrait;
    /**
     * The counts are stored as text: the mapper reads a JSON number 3 as "3", so callers must
     * parse it before doing arithmetic.
     */
    @JsonField
    private String total_count;
    @JsonField
    private String un_comment_count;
    @JsonField
    private String classs_id;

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

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getUn_comment_count() {
        return un_comment_count;
    }

    public void setUn_comment_count(String un_comment_count) {
        this.un_comment_count = un_comment_count;
    }

    public String getClasss_id() {
        return classs_id;
    }

    public void setClasss_id(String classs_id) {
        this.classs_id = classs_id;
    }
}
