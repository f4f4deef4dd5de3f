/*
 * Holds one sign detail as four strings, name, company, job and date, copied from and to JSON by
 * SignDetailVo$$JsonObjectMapper.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SignDetailVo implements Serializable {

    @JsonField
    private String name;
    @JsonField
    private String company;
    @JsonField
    private String job;
    /**
     * Kept as text exactly as received; no date parsing or check is done here or in the mapper.
     */
    @JsonField
    private String date;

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
}
