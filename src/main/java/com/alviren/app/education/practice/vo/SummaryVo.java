/*
 * Holds eight string properties that LoganSquare maps to and from one JSON object, each under a
 * key spelled exactly like its field, because no @JsonField gives another name. Values are stored
 * exactly as set, and nothing here checks, trims or converts them.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * The mappers in this package create instances with a plain no-argument new. A constructor that
 * takes parameters therefore also needs an explicit empty one.
 */
@JsonObject
public class SummaryVo implements Serializable {

    @JsonField
    private String intern_report_id;
    @JsonField
    private String intern_print;
    @JsonField
    private String intern_print_date;
    @JsonField
    private String intern_print_unit;
    @JsonField
    private String prof_skill;
    @JsonField
    private String add_date;
    /**
     * This is a String like every other field here. Any caller doing arithmetic with it must parse
     * it first and handle both null and non-numeric text.
     */
    @JsonField
    private String rate_val;
    @JsonField
    private String tea_name;

    public String getIntern_report_id() {
        return intern_report_id;
    }

    public void setIntern_report_id(String intern_report_id) {
        this.intern_report_id = intern_report_id;
    }

    public String getIntern_print() {
        return intern_print;
    }

    public void setIntern_print(String intern_print) {
        this.intern_print = intern_print;
    }

    public String getIntern_print_date() {
        return intern_print_date;
    }

    public void setIntern_print_date(String intern_print_date) {
        this.intern_print_date = intern_print_date;
    }

    public String getIntern_print_unit() {
        return intern_print_unit;
    }

    public void setIntern_print_unit(String intern_print_unit) {
        this.intern_print_unit = intern_print_unit;
    }

    public String getProf_skill() {
        return prof_skill;
    }

    public void setProf_skill(String prof_skill) {
        this.prof_skill = prof_skill;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getRate_val() {
        return rate_val;
    }

    public void setRate_val(String rate_val) {
        this.rate_val = rate_val;
    }

    public String getTea_name() {
        return tea_name;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }
}
