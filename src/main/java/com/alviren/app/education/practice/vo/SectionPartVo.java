/*
 * Holds five text values of one lesson part: size, id, name, video URL and duration.
 * SectionPartVo$$JsonObjectMapper fills it and reads it back. Unlike the other value classes in
 * this package, it does not implement Serializable.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SectionPartVo {
    /**
     * Size and duration are Strings, so a JSON number such as 120 is stored as "120".
     */
    @JsonField
    private String lsn_size;
    @JsonField
    private String lsn_id;
    @JsonField
    private String lsn_name;
    @JsonField
    private String lsn_vedio_url;
    @JsonField
    private String lsn_duration;

    public String getLsn_size() {
        return lsn_size;
    }

    public void setLsn_size(String lsn_size) {
        this.lsn_size = lsn_size;
    }


    public String getLsn_id() {
        return lsn_id;
    }

    public void setLsn_id(String lsn_id) {
        this.lsn_id = lsn_id;
    }

    public String getLsn_name() {
        return lsn_name;
    }

    public void setLsn_name(String lsn_name) {
        this.lsn_name = lsn_name;
    }

    public String getLsn_vedio_url() {
        return lsn_vedio_url;
    }

    public void setLsn_vedio_url(String lsn_vedio_url) {
        this.lsn_vedio_url = lsn_vedio_url;
    }

    public String getLsn_duration() {
        return lsn_duration;
    }

    public void setLsn_duration(String lsn_duration) {
        this.lsn_duration = lsn_duration;
    }
}
