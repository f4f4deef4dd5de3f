/*
 * Five string properties that SystemVo$$JsonObjectMapper maps to JSON keys spelled like the
 * fields. The setters store whatever they receive, including null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SystemVo implements Serializable {

    @JsonField
    private String id;
    @JsonField
    private String name;
    @JsonField
    private String add_date;
    @JsonField
    private String is_read;
    /**
     * This is a String, so sorting by it compares text: "10" sorts before "9" unless the caller
     * parses it into a number first.
     */
    @JsonField
    private String ranking;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }
}
