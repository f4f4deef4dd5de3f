/*
 * Carries five string properties that SurveyVo$$JsonObjectMapper reads from and writes to JSON
 * keys spelled like the fields. The mapper matches literal key strings and calls these getters and
 * setters, so renaming an accessor means changing the mapper too.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SurveyVo implements Serializable {

    @JsonField
    private String survey_id;
    @JsonField
    private String survey_name;
    @JsonField
    private String start_date;
    @JsonField
    private String end_date;
    /**
     * This is text, not a boolean. A JSON true is stored as "true" and a number 1 as "1", so
     * callers must compare against the exact text received.
     */
    @JsonField
    private String is_finish;

    public String getSurvey_id() {
        return survey_id;
    }

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    public String getSurvey_name() {
        return survey_name;
    }

    public void setSurvey_name(String survey_name) {
        this.survey_name = survey_name;
    }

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

    public String getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }
}
