/*
 * Holds one summary detail as fifteen nullable strings headed by tea_name.
 * SummaryDetailVo$$JsonObjectMapper reads and writes them under keys equal to the field names. The
 * class mirrors SummaryDetailForTeacherVo, with tea_name in place of stu_name.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization of an instance needs nothing beyond implementing
 * Serializable. The mapper calls these getters and setters by name, so renaming an accessor means
 * the mapper must change with it.
 */
@JsonObject
public class SummaryDetailVo implements Serializable {

    @JsonField
    private String tea_name;
    @JsonField
    private String enterprise_name;
    @JsonField
    private String job_name;
    @JsonField
    private String prof_skill;
    @JsonField
    private String experience;
    /**
     * intern_print and intern_print_unit are plain text; a numeric JSON value such as 30 is stored
     * as "30".
     */
    @JsonField
    private String intern_print;
    @JsonField
    private String intern_print_unit;
    /**
     * Stored as text even when the JSON value is a boolean or number, so true arrives as "true";
     * compare it with string equality.
     */
    @JsonField
    private String is_comment;
    @JsonField
    private String comment;
    /**
     * As text, rate_val values sort as strings, so "10" comes before "9" unless they are parsed
     * first.
     */
    @JsonField
    private String rate_val;
    /**
     * The five pic fields are set independently, and any missing key leaves its field null.
     * serialize omits the null ones, so the JSON carries only the fields that hold a value.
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

    public String getTea_name() {
        return tea_name;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getProf_skill() {
        return prof_skill;
    }

    public void setProf_skill(String prof_skill) {
        this.prof_skill = prof_skill;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getIntern_print() {
        return intern_print;
    }

    public void setIntern_print(String intern_print) {
        this.intern_print = intern_print;
    }

    public String getIntern_print_unit() {
        return intern_print_unit;
    }

    public void setIntern_print_unit(String intern_print_unit) {
        this.intern_print_unit = intern_print_unit;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRate_val() {
        return rate_val;
    }

    public void setRate_val(String rate_val) {
        this.rate_val = rate_val;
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
