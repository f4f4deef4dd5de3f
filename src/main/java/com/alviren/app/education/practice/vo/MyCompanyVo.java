/*
 * Groups a company's info object and its ordered list of picture objects for JSON mapping and Java
 * serialization. The getter returns the stored ArrayList itself, so changes made through it alter
 * this object.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

@JsonObject
public class MyCompanyVo implements Serializable {

    /**
     * 企业简介
     */
    @JsonField
    private MyCompanyInfoVo company_info;

    /**
     * 企业图库
     */
    @JsonField
    private ArrayList<MyCompanyPicVo> company_pics;

    public MyCompanyInfoVo getCompany_info() {
        return company_info;
    }

    public void setCompany_info(MyCompanyInfoVo company_info) {
        this.company_info = company_info;
    }

    public ArrayList<MyCompanyPicVo> getCompany_pics() {
        return company_pics;
    }

    public void setCompany_pics(ArrayList<MyCompanyPicVo> company_pics) {
        this.company_pics = company_pics;
    }
}
