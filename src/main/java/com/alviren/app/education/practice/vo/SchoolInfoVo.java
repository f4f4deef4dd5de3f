/*
 * Holds a school's name, addr and portrait as strings for SchoolInfoVo$$JsonObjectMapper.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SchoolInfoVo implements Serializable {

    @JsonField
    private String name;
    @JsonField
    private String addr;
    /**
     * Any JSON scalar under "portrait" is stored as its text form; an object or array leaves it
     * null.
     */
    @JsonField
    private String portrait;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
