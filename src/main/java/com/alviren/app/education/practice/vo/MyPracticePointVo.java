/*
 * Mutable, Serializable bean pairing a total_points string with an ArrayList of PracticePointVo
 * entries. Both are marked @JsonField and mapped by MyPracticePointVo$$JsonObjectMapper. details
 * is null, not empty, when the JSON has no array under that key.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

@JsonObject
public class MyPracticePointVo implements Serializable {

    @JsonField
    private String total_points;
    @JsonField
    private ArrayList<PracticePointVo> details;

    public String getTotal_points() {
        return total_points;
    }

    public void setTotal_points(String total_points) {
        this.total_points = total_points;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public ArrayList<PracticePointVo> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<PracticePointVo> details) {
        this.details = details;
    }
}
