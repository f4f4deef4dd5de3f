/*
 * Represents one course entry as thirteen text properties, each marked for LoganSquare JSON
 * mapping and reached through a getter and setter. It carries the same properties as
 * LessonDetailVo apart from status. Like that type, it keeps every value, numeric-looking ones
 * included, as an unparsed String or null. Implementing Serializable lets instances pass through
 * Java serialization, which works here because every field is a String.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * The mapper builds instances with the implicit no-argument constructor and then fills them
 * through the public setters. That constructor must stay available if other constructors are
 * added.
 */
@JsonObject
public class LessonVo implements Serializable {


    /**
     * 公开课的ID
     */
    @JsonField
    private String course_id;

    /**
     * 公开课名字
     */
    @JsonField
    private String course_name;

    /**
     * 公开课图片
     */
    @JsonField
    private String course_pic;

    /**
     * 公开课的类型
     */
    @JsonField
    private String course_type_id;

    /**
     * 查看人数
     */
    @JsonField
    private String course_size;

    /**
     * 实训课时
     */
    @JsonField
    private String lesson_total;

    /**
     * 收藏人数
     */
    @JsonField
    private String follow_total;

    /**
     * 评论人数
     */
    @JsonField
    private String comment_total;

    /**
     * 公开课信息
     */
    @JsonField
    private String course_info;

    /**
     * 公开课价格
     */
    @JsonField
    private String course_price;

    /**
     * 课节总数
     */
    @JsonField
    private String section_total;

    /**
     * Carries the value of the download_key JSON key as text. It is null when the key was absent
     * or its value was not a scalar.
     */
    @JsonField
    private String download_key;

    /**
     * Keeps the add_date key's text without parsing it as a date, so its format is whatever the
     * JSON supplied.
     */
    @JsonField
    private String add_date;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_pic() {
        return course_pic;
    }

    public void setCourse_pic(String course_pic) {
        this.course_pic = course_pic;
    }

    public String getCourse_type_id() {
        return course_type_id;
    }

    public void setCourse_type_id(String course_type_id) {
        this.course_type_id = course_type_id;
    }

    public String getCourse_size() {
        return course_size;
    }

    public void setCourse_size(String course_size) {
        this.course_size = course_size;
    }

    /**
     * The lesson count is returned as text, so code that adds or compares counts must parse it and
     * deal with null or non-numeric values.
     */
    public String getLesson_total() {
        return lesson_total;
    }

    public void setLesson_total(String lesson_total) {
        this.lesson_total = lesson_total;
    }

    public String getFollow_total() {
        return follow_total;
    }

    public void setFollow_total(String follow_total) {
        this.follow_total = follow_total;
    }

    public String getComment_total() {
        return comment_total;
    }

    public void setComment_total(String comment_total) {
        this.comment_total = comment_total;
    }

    public String getCourse_info() {
        return course_info;
    }

    public void setCourse_info(String course_info) {
        this.course_info = course_info;
    }

    public String getCourse_price() {
        return course_price;
    }

    /**
     * No validation happens here, so any string replaces the stored price, and serialization
     * writes it back unchanged under course_price.
     */
    public void setCourse_price(String course_price) {
        this.course_price = course_price;
    }

    public String getSection_total() {
        return section_total;
    }

    public void setSection_total(String section_total) {
        this.section_total = section_total;
    }

    public String getDownload_key() {
        return download_key;
    }

    public void setDownload_key(String download_key) {
        this.download_key = download_key;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }
}
