/*
 * Holds one class summary: its id and name, two counts, a specialty id and name, and a status
 * flag. SummaryClassVo$$JsonObjectMapper reads and writes it. Every value is a String except the
 * flag.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SummaryClassVo implements Serializable {
    @JsonField
    private String classs_id;
    @JsonField
    private String classs_name;
    /**
     * Both counts are kept as text, so a JSON 12 becomes "12". Callers must convert these values
     * before comparing or adding them.
     */
    @JsonField
    private String total_count;
    @JsonField
    private String un_comment_count;
    @JsonField
    private String specialty_name;
    @JsonField
    private String specialty_id;
    /**
     * A primitive boolean, so it is false until it is set. It can never be null, and because of
     * that the mapper writes it every time.
     */
    @JsonField
    private boolean status;


    public String getClasss_name() {
        return classs_name;
    }

    public void setClasss_name(String classs_name) {
        this.classs_name = classs_name;
    }

    public String getClasss_id() {
        return classs_id;
    }

    public void setClasss_id(String classs_id) {
        this.classs_id = classs_id;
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

    public String getSpecialty_name() {
        return specialty_name;
    }

    public void setSpecialty_name(String specialty_name) {
        this.specialty_name = specialty_name;
    }

    public String getSpecialty_id() {
        return specialty_id;
    }

    public void setSpecialty_id(String specialty_id) {
        this.specialty_id = specialty_id;
    }

    /**
     * The getter is named isStatus, following the bean naming used for boolean fields, and the
     * mapper calls it by that name.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
