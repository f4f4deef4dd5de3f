/*
 * Holds a type_id and type_name pair as nullable strings, filled and written by
 * SummaryPlatformVo$$JsonObjectMapper. type_id stays text even when the JSON gives a number.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SummaryPlatformVo implements Serializable {

    @JsonField
    private String type_id;
    @JsonField
    private String type_name;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
