/*
 * Holds seven string properties that TaskForTeacherVo$$JsonObjectMapper binds to JSON keys spelled
 * like the fields. Every value, counts and dates included, is stored as text exactly as set.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class TaskForTeacherVo implements Serializable {

    @JsonField
    private String learn_task_id;
    @JsonField
    private String learn_task_name;
    @JsonField
    private String begin_date;
    @JsonField
    private String end_date;
    /**
     * status and status_name are independent fields, and nothing here keeps them in step.
     */
    @JsonField
    private String status;
    @JsonField
    private String status_name;
    /**
     * This count is a String. A caller adding to it or comparing it must parse it and handle null
     * or non-numeric text.
     */
    @JsonField
    private String learn_note_total;

    public String getLearn_task_id() {
        return learn_task_id;
    }

    public void setLearn_task_id(String learn_task_id) {
        this.learn_task_id = learn_task_id;
    }

    public String getLearn_task_name() {
        return learn_task_name;
    }

    public void setLearn_task_name(String learn_task_name) {
        this.learn_task_name = learn_task_name;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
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

    public String getLearn_note_total() {
        return learn_note_total;
    }

    public void setLearn_note_total(String learn_note_total) {
        this.learn_note_total = learn_note_total;
    }
}
