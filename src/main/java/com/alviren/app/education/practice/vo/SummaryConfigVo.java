/*
 * A pair of nullable strings, type and val, each mapped by SummaryConfigVo$$JsonObjectMapper to
 * the JSON key of the same name; an absent key leaves its field null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SummaryConfigVo implements Serializable {

    @JsonField
    private String type;
    @JsonField
    private String val;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
