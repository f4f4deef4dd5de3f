/*
 * Holds one sign record as ten strings, including status and type alongside their status_name and
 * type_name, read and written by SignVo$$JsonObjectMapper.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SignVo implements Serializable {

    /**
     * Read from and written to the JSON key "_id", underscore included.
     */
    @JsonField
    private String _id;
    @JsonField
    private String name;
    @JsonField
    private String company;
    @JsonField
    private String job;
    @JsonField
    private String date;
    @JsonField
    private String addr;
    /**
     * Kept separately from status_name; the mapper sets each from its own key and never fills one
     * from the other.
     */
    @JsonField
    private String status;
    @JsonField
    private String status_name;
    @JsonField
    private String type;
    @JsonField
    private String type_name;

    public String get_id() {
        return _id;
    }

    /**
     * Plain assignment with no checks, so null or an empty string is stored as given.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
