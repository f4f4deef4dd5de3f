/*
 * Mutable, Serializable bean with six string fields, each marked @JsonField and mapped by
 * MyCompanyInfoVo$$JsonObjectMapper under the identical key. A field whose key is missing or null
 * in the JSON stays null and is left out when the mapper writes the bean back.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class MyCompanyInfoVo implements Serializable {

    @JsonField
    private String name;
    @JsonField
    private String addr;
    @JsonField
    private String portrait;
    @JsonField
    private String hr_name;
    @JsonField
    private String hr_phone;
    /**
     * portrait and hr_portrait are separate values; setting one never changes the other.
     */
    @JsonField
    private String hr_portrait;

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

    public String getHr_name() {
        return hr_name;
    }

    public void setHr_name(String hr_name) {
        this.hr_name = hr_name;
    }

    public String getHr_phone() {
        return hr_phone;
    }

    public void setHr_phone(String hr_phone) {
        this.hr_phone = hr_phone;
    }

    public String getHr_portrait() {
        return hr_portrait;
    }

    public void setHr_portrait(String hr_portrait) {
        this.hr_portrait = hr_portrait;
    }
}
