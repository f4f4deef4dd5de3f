/*
 * Plain holder of four String properties and an ArrayList of DirectCompanyVo, filled and read by
 * DirectVo$$JsonObjectMapper through its accessors.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

@JsonObject
public class DirectVo  implements Serializable {

    @JsonField
    private String inspect_id;
    /**
     * Kept as raw text; no date parsing happens in this class or its mapper.
     */
    @JsonField
    private String inspect_date;
    @JsonField
    private String status;
    @JsonField
    private String status_name;
    /**
     * Null when the JSON key is missing or not an array; an empty array gives an empty list. The
     * setter keeps the caller's list instance.
     */
    @JsonField
    private ArrayList<DirectCompanyVo> enterprises;

    public String getInspect_id() {
        return inspect_id;
    }

    public void setInspect_id(String inspect_id) {
        this.inspect_id = inspect_id;
    }

    public String getInspect_date() {
        return inspect_date;
    }

    public void setInspect_date(String inspect_date) {
        this.inspect_date = inspect_date;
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

    public ArrayList<DirectCompanyVo> getEnterprises() {
        return enterprises;
    }

    public void setEnterprises(ArrayList<DirectCompanyVo> enterprises) {
        this.enterprises = enterprises;
    }
}
