/*
 * Holds one section's id, its name and its list of SectionPartVo, read and written by
 * SectionVo$$JsonObjectMapper.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

@JsonObject
public class SectionVo implements Serializable {

    @JsonField
    private String section_id;
    @JsonField
    private String section_name;
    /**
     * An ArrayList because parseField builds and stores an ArrayList. It is null when the key is
     * missing or not an array.
     */
    @JsonField
    private ArrayList<SectionPartVo> lsns;

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public ArrayList<SectionPartVo> getLsns() {
        return lsns;
    }

    public void setLsns(ArrayList<SectionPartVo> lsns) {
        this.lsns = lsns;
    }
}
