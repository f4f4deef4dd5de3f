/*
 * Mutable, Serializable bean with five string fields, each marked @JsonField and read and written
 * by InfoForAddSummaryVo$$JsonObjectMapper under the same snake_case key. Every field starts as
 * null and stays null when its key is missing from the JSON. The mapper then leaves that field out
 * again when it serializes the bean.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class InfoForAddSummaryVo implements Serializable {

    @JsonField
    private String enterprise_name;
    @JsonField
    private String tea_name;
    @JsonField
    private String job_name;
    /**
     * start_time and end_time keep the raw text from the JSON; nothing here parses them or checks
     * their order.
     */
    @JsonField
    private String start_time;
    @JsonField
    private String end_time;

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getTea_name() {
        return tea_name;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
