/*
 * Holds a company id and name as strings, each mapped by LoganSquare to a JSON key of the same
 * name. Either field can be null when its key is absent. The class is Serializable.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class DirectCompanyVo implements Serializable {

    @JsonField
    private String enterprise_id;
    @JsonField
    private String enterprise_name;

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }
}
