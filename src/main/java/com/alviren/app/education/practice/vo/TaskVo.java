/*
 * Holds the eight text properties of one task entry, which TaskVo$$JsonObjectMapper fills from
 * JSON keys of the same names and writes back. It has plain getters and setters and no logic of
 * its own.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class TaskVo implements Serializable {

    @JsonField
    private String task_user_rp_id;
    @JsonField
    private String learn_task_name;
    /**
     * Both dates are kept as the text received. Nothing here parses or checks them, so their
     * format is whatever the JSON held.
     */
    @JsonField
    private String begin_date;
    @JsonField
    private String end_date;
    /**
     * status and status_name are read from separate keys and set independently, and nothing keeps
     * them consistent with each other.
     */
    @JsonField
    private String status;
    @JsonField
    private String status_name;
    @JsonField
    private String user_name;
    @JsonField
    private String portrait;

    /**
     * Each getter returns null until its setter or the mapper stores a value, and the mapper
     * writes a property only while it is non-null.
     */
    public String getTask_user_rp_id() {
        return task_user_rp_id;
    }

    public void setTask_user_rp_id(String task_user_rp_id) {
        this.task_user_rp_id = task_user_rp_id;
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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
