/*
 * Holds a rating value and a time as Strings. PracticeStarVo$$JsonObjectMapper reads and writes
 * it.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class PracticeStarVo implements Serializable {
    @JsonField
    private String rate_val;
    @JsonField
    private String time;


    public String getRate_val() {
        return rate_val;
    }

    public void setRate_val(String rate_val) {
        this.rate_val = rate_val;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
