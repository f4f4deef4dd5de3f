/*
 * Holds up to five picture strings, pic1 to pic5, and school_extension_type, as read and written
 * by SchoolPicVo$$JsonObjectMapper.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SchoolPicVo implements Serializable {

    /**
     * Text form of whatever scalar the JSON holds under this key, or null if the key is absent.
     */
    @JsonField
    private String school_extension_type;
    /**
     * Each picN is independent: a null pic2 with a set pic3 round-trips as is, with no reordering.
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

    public String getSchool_extension_type() {
        return school_extension_type;
    }

    public void setSchool_extension_type(String school_extension_type) {
        this.school_extension_type = school_extension_type;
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
