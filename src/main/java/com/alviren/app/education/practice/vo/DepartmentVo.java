/*
 * Plain holder of six String properties that DepartmentVo$$JsonObjectMapper fills in parseField
 * and reads back in serialize; Serializable allows Java serialization.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class DepartmentVo implements Serializable {

    /**
     * Ids are kept as text, so a numeric JSON id such as 7 is stored as "7".
     */
    @JsonField
    private String depart_id;
    @JsonField
    private String depart_name;
    @JsonField
    private String school_id;
    /**
     * Renaming a field here does not change the key the mapper matches, "add_user_id", which is
     * written into that mapper.
     */
    @JsonField
    private String add_user_id;
    /**
     * Both counts hold whatever scalar text the JSON had, with no numeric check and no default
     * when absent.
     */
    @JsonField
    private String total_count;
    @JsonField
    private String un_comment_count;

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getAdd_user_id() {
        return add_user_id;
    }

    public void setAdd_user_id(String add_user_id) {
        this.add_user_id = add_user_id;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getUn_comment_count() {
        return un_comment_count;
    }

    public void setUn_comment_count(String un_comment_count) {
        this.un_comment_count = un_comment_count;
    }
}
