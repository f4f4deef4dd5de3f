/*
 * Holds one record's inspection id, type id and type name, company id and name, user names, and up
 * to five picture strings. The LoganSquare annotations map each field to a JSON key equal to its
 * field name. Every field is a String, so the mapper stores numbers from the JSON as their text,
 * and any key absent from the JSON leaves its field null. The class is Serializable.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class DirectDetailVo implements Serializable {

    @JsonField
    private String inspect_id;
    @JsonField
    private String inspect_type_id;
    @JsonField
    private String inspect_type_name;
    @JsonField
    private String enterprise_id;
    @JsonField
    private String enterprise_name;
    @JsonField
    private String user_names;
    /**
     * The pictures are five separate fields, not a list, so code that needs them in order must
     * read pic1 through pic5 one by one. A missing middle key such as pic3 leaves a null gap
     * between fields that are set.
     */
    @JsonField
    private String pic1;
    @JsonField
    private String pic2;
    @JsonField
    private String pic3;
    @JsonField
    private String pic4;
    @JsonField
    private String pic5;

    public String getInspect_id() {
        return inspect_id;
    }

    public void setInspect_id(String inspect_id) {
        this.inspect_id = inspect_id;
    }

    public String getInspect_type_id() {
        return inspect_type_id;
    }

    public void setInspect_type_id(String inspect_type_id) {
        this.inspect_type_id = inspect_type_id;
    }

    public String getInspect_type_name() {
        return inspect_type_name;
    }

    public void setInspect_type_name(String inspect_type_name) {
        this.inspect_type_name = inspect_type_name;
    }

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

    public String getUser_names() {
        return user_names;
    }

    public void setUser_names(String user_names) {
        this.user_names = user_names;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public void setPic4(String pic4) {
        this.pic4 = pic4;
    }

    public String getPic5() {
        return pic5;
    }

    public void setPic5(String pic5) {
        this.pic5 = pic5;
    }
}
