/*
 * Holds one department's name and two counts as strings, plus its list of SummaryClassVo entries.
 * SummaryDepartmentVo$$JsonObjectMapper fills and writes all of them.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

@JsonObject
public class SummaryDepartmentVo implements Serializable {

    @JsonField
    private String depart_name;
    @JsonField
    private String total_count;
    @JsonField
    private String un_comment_count;
    /**
     * Declared as ArrayList because the mapper builds an ArrayList and passes it to setClasses. It
     * is null when the JSON had no array under "classes", and empty for "classes": [].
     */
    @JsonField
    private ArrayList<SummaryClassVo> classes;

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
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

    public ArrayList<SummaryClassVo> getClasses() {
        return classes;
    }

    public void setClasses(ArrayList<SummaryClassVo> classes) {
        this.classes = classes;
    }
}
