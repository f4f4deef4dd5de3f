/*
 * Mutable, Serializable bean with three strings, start_date, end_date and school_ranking, each
 * marked @JsonField. MyPracticeVo$$JsonObjectMapper maps each one under the same key. Values keep
 * the JSON text as it came; nothing checks the date format or the order of the two dates.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class MyPracticeVo implements Serializable {

    @JsonField
    private String start_date;
    @JsonField
    private String end_date;
    /**
     * Stored as a string even when the JSON sends a number.
     */
    @JsonField
    private String school_ranking;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getSchool_ranking() {
        return school_ranking;
    }

    public void setSchool_ranking(String school_ranking) {
        this.school_ranking = school_ranking;
    }
}
