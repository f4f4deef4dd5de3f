/*
 * Holds twenty-four text properties of one user record, which UserInfo$$JsonObjectMapper reads
 * from and writes to JSON keys of the same names. Each has a plain getter and setter that store
 * the value as handed over, with no checks, trimming or conversion. Every field is a String, so
 * Java serialization of an instance needs nothing beyond the Serializable marker.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class UserInfo implements Serializable {

    /**
     * Identifiers are kept as text rather than numbers, so an id sent as a JSON string, leading
     * zeros included, is stored unchanged.
     */
    @JsonField
    private String user_id;
    @JsonField
    private String user_number;
    @JsonField
    private String user_name;
    @JsonField
    private String user_type;
    /**
     * is_stu is text: a JSON true arrives as "true", and nothing in this class checks or
     * interprets the value.
     */
    @JsonField
    private String is_stu;
    @JsonField
    private String gender;
    @JsonField
    private String user_nation;
    /**
     * birthday, like stu_start_date and stu_end_date below, is plain text. No date is parsed or
     * validated here, so any comparison or arithmetic needs parsing elsewhere.
     */
    @JsonField
    private String birthday;
    @JsonField
    private String phone;
    @JsonField
    private String user_email;
    @JsonField
    private String portrait;
    @JsonField
    private String school_name;
    @JsonField
    private String depart_name;
    @JsonField
    private String specialty_name;
    @JsonField
    private String classs_name;
    @JsonField
    private String advisor_name;
    @JsonField
    private String child_name;
    @JsonField
    private String child_relationship;
    /**
     * stu_intern_status is free text, and this class checks it against no set of allowed values.
     */
    @JsonField
    private String stu_intern_status;
    @JsonField
    private String stu_start_date;
    @JsonField
    private String stu_end_date;
    /**
     * The enterprise id is stored as text, just like user_id.
     */
    @JsonField
    private String hr_enterprise_id;
    @JsonField
    private String hr_enterprise_name;
    @JsonField
    private String hr_enterprise_portrait;

    /**
     * Getters return the stored value as is: null when the key was absent, null or nested in the
     * JSON.
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     * Setters accept any value, null included, and overwrite the previous one. The mapper calls
     * them once per matching key it reads.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_number() {
        return user_number;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getIs_stu() {
        return is_stu;
    }

    public void setIs_stu(String is_stu) {
        this.is_stu = is_stu;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_nation() {
        return user_nation;
    }

    public void setUser_nation(String user_nation) {
        this.user_nation = user_nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getSpecialty_name() {
        return specialty_name;
    }

    public void setSpecialty_name(String specialty_name) {
        this.specialty_name = specialty_name;
    }

    public String getClasss_name() {
        return classs_name;
    }

    public void setClasss_name(String classs_name) {
        this.classs_name = classs_name;
    }

    public String getAdvisor_name() {
        return advisor_name;
    }

    public void setAdvisor_name(String advisor_name) {
        this.advisor_name = advisor_name;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getChild_relationship() {
        return child_relationship;
    }

    public void setChild_relationship(String child_relationship) {
        this.child_relationship = child_relationship;
    }

    public String getStu_intern_status() {
        return stu_intern_status;
    }

    public void setStu_intern_status(String stu_intern_status) {
        this.stu_intern_status = stu_intern_status;
    }

    public String getStu_start_date() {
        return stu_start_date;
    }

    public void setStu_start_date(String stu_start_date) {
        this.stu_start_date = stu_start_date;
    }

    public String getStu_end_date() {
        return stu_end_date;
    }

    public void setStu_end_date(String stu_end_date) {
        this.stu_end_date = stu_end_date;
    }

    public String getHr_enterprise_id() {
        return hr_enterprise_id;
    }

    public void setHr_enterprise_id(String hr_enterprise_id) {
        this.hr_enterprise_id = hr_enterprise_id;
    }

    public String getHr_enterprise_name() {
        return hr_enterprise_name;
    }

    public void setHr_enterprise_name(String hr_enterprise_name) {
        this.hr_enterprise_name = hr_enterprise_name;
    }

    public String getHr_enterprise_portrait() {
        return hr_enterprise_portrait;
    }

    /**
     * The last setter, like every other, replaces the value without checks. The mapper calls it
     * for the key "hr_enterprise_portrait".
     */
    public void setHr_enterprise_portrait(String hr_enterprise_portrait) {
        this.hr_enterprise_portrait = hr_enterprise_portrait;
    }
}
