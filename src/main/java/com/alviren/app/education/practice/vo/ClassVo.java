/*
 * Plain holder of seven String properties, filled and read by ClassVo$$JsonObjectMapper through
 * its getters and setters; Serializable allows Java serialization.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class ClassVo implements Serializable {

    @JsonField
    private String class_of;
    /**
     * Key spellings such as "classs_id" must stay as they are, since the mapper compares them
     * exactly.
     */
    @JsonField
    private String classs_id;
    @JsonField
    private String classs_name;
    @JsonField
    private String specialty_id;
    @JsonField
    private String specialty_name;
    /**
     * Counts stay strings: a JSON 30 is stored as "30", and nothing checks that the text is
     * numeric.
     */
    @JsonField
    private String total_count;
    @JsonField
    private String un_comment_count;


    public String getClasss_id() {
        return classs_id;
    }

    public void setClasss_id(String classs_id) {
        this.classs_id = classs_id;
    }

    public String getClasss_name() {
        return classs_name;
    }

    public void setClasss_name(String classs_name) {
        this.classs_name = classs_name;
    }

    public String getSpecialty_id() {
        return specialty_id;
    }

    public void setSpecialty_id(String specialty_id) {
        this.specialty_id = specialty_id;
    }

    public String getClass_of() {
        return class_of;
    }

    public void setClass_of(String class_of) {
        this.class_of = class_of;
    }

    public String getSpecialty_name() {
        return specialty_name;
    }

    public void setSpecialty_name(String specialty_name) {
        this.specialty_name = specialty_name;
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
}
