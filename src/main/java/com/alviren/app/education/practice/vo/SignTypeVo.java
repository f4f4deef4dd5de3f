/*
 * Pairs an id string with a value string, both read and written by SignTypeVo$$JsonObjectMapper
 * and null until set or parsed.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SignTypeVo implements Serializable {

    @JsonField
    private String id;
    @JsonField
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
