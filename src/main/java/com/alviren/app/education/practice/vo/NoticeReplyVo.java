/*
 * Mutable, Serializable bean with two strings, user_name and reply_content, both marked
 * @JsonField. NoticeReplyVo$$JsonObjectMapper maps each one under the same key. Each field is null
 * until it is set or read from JSON.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class NoticeReplyVo implements Serializable {

    @JsonField
    private String user_name;
    @JsonField
    private String reply_content;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }
}
