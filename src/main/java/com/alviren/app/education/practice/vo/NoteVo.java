/*
 * A Serializable holder for six text values of one note. NoteVo$$JsonObjectMapper fills it from
 * JSON and writes it back through the getters and setters.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class NoteVo implements Serializable {
    /**
     * Every field is a String, including the id and date values. A JSON number such as 7 arrives
     * as "7", and no date or number parsing happens in this class, so callers that need numbers or
     * dates must convert these values themselves.
     */
    @JsonField
    private String task_user_rp_id;
    @JsonField
    private String note_add_date;
    @JsonField
    private String task_note;
    @JsonField
    private String stu_name;
    @JsonField
    private String stu_portrait;
    @JsonField
    private String stu_id;


    /**
     * The accessors are plain field reads and writes with no checks, so any of the values may be
     * null.
     */
    public String getTask_user_rp_id() {
        return task_user_rp_id;
    }

    public void setTask_user_rp_id(String task_user_rp_id) {
        this.task_user_rp_id = task_user_rp_id;
    }

    public String getNote_add_date() {
        return note_add_date;
    }

    public void setNote_add_date(String note_add_date) {
        this.note_add_date = note_add_date;
    }

    public String getTask_note() {
        return task_note;
    }

    public void setTask_note(String task_note) {
        this.task_note = task_note;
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

    public String getStu_id() {
        return stu_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }
}
