/*
 * Holds one school's info object and its list of pictures as a single Serializable value.
 * LoganSquare maps both fields under their own names, "school_info" and "school_pics".
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

@JsonObject
public class MySchoolVo implements Serializable {
    @JsonField
    private SchoolInfoVo school_info;
    /**
     * Declared as ArrayList because the mapper builds an ArrayList when it reads the array.
     */
    @JsonField
    private ArrayList<SchoolPicVo> school_pics;

    public SchoolInfoVo getSchool_info() {
        return school_info;
    }

    public void setSchool_info(SchoolInfoVo school_info) {
        this.school_info = school_info;
    }

    public ArrayList<SchoolPicVo> getSchool_pics() {
        return school_pics;
    }

    public void setSchool_pics(ArrayList<SchoolPicVo> school_pics) {
        this.school_pics = school_pics;
    }

}
