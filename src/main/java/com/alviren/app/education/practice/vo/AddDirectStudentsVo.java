/*
 * Holds the user_names string, which the LoganSquare annotations map to a JSON key of the same
 * name; the class implements Serializable.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class AddDirectStudentsVo implements Serializable {

    @JsonField
    private String user_names;

    public String getUser_names() {
        return user_names;
    }

    public void setUser_names(String user_names) {
        this.user_names = user_names;
    }
}
