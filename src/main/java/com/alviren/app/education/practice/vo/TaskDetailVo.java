/*
 * Holds twelve string properties that TaskDetailVo$$JsonObjectMapper fills from JSON keys with the
 * same spelling and writes back out. No setter validates, converts or relates one property to
 * another.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class TaskDetailVo implements Serializable {

    @JsonField
    private String learn_task_name;
    @JsonField
    private String task_content;
    /**
     * Dates stay as unparsed text with no enforced format. Comparing or reformatting them means
     * parsing here at the call site.
     */
    @JsonField
    private String begin_date;
    @JsonField
    private String end_date;
    /**
     * status and status_name are independent strings, and nothing keeps them consistent. A caller
     * changing one must set the other itself.
     */
    @JsonField
    private String status;
    @JsonField
    private String status_name;
    /**
     * user_name with portrait and stu_name with stu_portrait are separate pairs. Setting one pair
     * leaves the other untouched.
     */
    @JsonField
    private String user_name;
    @JsonField
    private String portrait;
    @JsonField
    private String stu_name;
    @JsonField
    private String stu_portrait;
    /**
     * task_note and note_add_date are stored separately, so a note can be present without a date
     * or a date without a note.
     */
    @JsonField
    private String task_note;
    @JsonField
    private String note_add_date;

    public String getLearn_task_name() {
        return learn_task_name;
    }

    public void setLearn_task_name(String learn_task_name) {
        this.learn_task_name = learn_task_name;
    }

    public String getTask_content() {
        return task_content;
    }

    public void setTask_content(String task_content) {
        this.task_content = task_content;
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

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getStu_portrait() {
        return stu_portrait;
    }

    public void setStu_portrait(String stu_portrait) {
        this.stu_portrait = stu_portrait;
    }

    public String getTask_note() {
        return task_note;
    }

    public void setTask_note(String task_note) {
        this.task_note = task_note;
    }

    public String getNote_add_date() {
        return note_add_date;
    }

    public void setNote_add_date(String note_add_date) {
        this.note_add_date = note_add_date;
    }
}
