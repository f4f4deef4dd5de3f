/*
 * Holds one notice as string properties plus a list of NoticeReplyVo, read and written by
 * NoticeVo$$JsonObjectMapper.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The mapper reads and writes each annotated field under a JSON key spelled exactly like the
 * field, so renaming a field changes the key it expects.
 */
@JsonObject
public class NoticeVo implements Serializable {

    @JsonField
    private String notice_id;
    @JsonField
    private String notice_name;
    @JsonField
    private String notice_content;
    @JsonField
    private String user_name;
    @JsonField
    private String portrait;
    @JsonField
    private String add_date;
    /**
     * Kept as text, not a boolean: a JSON true or 1 arrives as "true" or "1".
     */
    @JsonField
    private String is_can_reply;
    @JsonField
    private String is_replied;
    /**
     * Null when the key is missing or its value is not an array. Java serialization of a filled
     * list also needs NoticeReplyVo to be serializable.
     */
    @JsonField
    private ArrayList<NoticeReplyVo> replys;

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getNotice_name() {
        return notice_name;
    }

    public void setNotice_name(String notice_name) {
        this.notice_name = notice_name;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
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

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getIs_can_reply() {
        return is_can_reply;
    }

    public void setIs_can_reply(String is_can_reply) {
        this.is_can_reply = is_can_reply;
    }

    public String getIs_replied() {
        return is_replied;
    }

    public void setIs_replied(String is_replied) {
        this.is_replied = is_replied;
    }

    public ArrayList<NoticeReplyVo> getReplys() {
        return replys;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object.
     */
    public void setReplys(ArrayList<NoticeReplyVo> replys) {
        this.replys = replys;
    }
}
