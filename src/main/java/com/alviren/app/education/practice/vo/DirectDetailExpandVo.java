/*
 * Holds the inspection fields of DirectDetailVo (ids, type name, company and user names), but has
 * two string lists, urls and addKeys, in place of the five single picture strings, plus a
 * selectedTypeIds string. It has no LoganSquare annotations, so none of the mappers here read or
 * write it; it is only Serializable.
 */
package com.alviren.app.education.practice.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class DirectDetailExpandVo implements Serializable {

    private String inspect_id;
    private String inspect_type_id;
    private String inspect_type_name;
    private String enterprise_id;
    private String enterprise_name;
    private String user_names;
    /**
     * Null until setUrls is called; nothing here creates an empty list.
     */
    private ArrayList<String> urls;
    private ArrayList<String> addKeys;
    private String selectedTypeIds;

    public String getInspect_id() {
        return inspect_id;
    }

    public void setInspect_id(String inspect_id) {
        this.inspect_id = inspect_id;
    }

    public String getInspect_type_id() {
        return inspect_type_id;
    }

    public void setInspect_type_id(String inspect_type_id) {
        this.inspect_type_id = inspect_type_id;
    }

    public String getInspect_type_name() {
        return inspect_type_name;
    }

    public void setInspect_type_name(String inspect_type_name) {
        this.inspect_type_name = inspect_type_name;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getUser_names() {
        return user_names;
    }

    public void setUser_names(String user_names) {
        this.user_names = user_names;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    /**
     * The setter keeps the caller's list rather than a copy, and getUrls returns that same list,
     * so edits through either reference are seen by every holder.
     */
    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public ArrayList<String> getAddKeys() {
        return addKeys;
    }

    public void setAddKeys(ArrayList<String> addKeys) {
        this.addKeys = addKeys;
    }

    public String getSelectedTypeIds() {
        return selectedTypeIds;
    }

    public void setSelectedTypeIds(String selectedTypeIds) {
        this.selectedTypeIds = selectedTypeIds;
    }
}
