/*
 * Mutable bean holding three strings (user_id, user_name, portrait). Each field is marked
 * @JsonField, so LoganSquare maps it to a JSON key of the same name. The class is Serializable, so
 * instances can also pass through Java serialization.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class GroupMemberVo implements Serializable {

    @JsonField
    private String user_id;
    @JsonField
    private String user_name;
    @JsonField
    private String portrait;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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
