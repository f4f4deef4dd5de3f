/*
 * Holds an average rating as text and the list of comment objects that go with it, tagged for
 * LoganSquare mapping. Both accessors hand out and store the given references directly, and
 * parsing calls setComments(null) for a non-array value.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

@JsonObject
public class MyPracticeStarVo implements Serializable {

    /**
     * 实训的分值
     */
    @JsonField
    private String avg_rate_val;

    /**
     * 评论列表
     */
    @JsonField
    private ArrayList<PracticeStarVo> comments;

    public String getAvg_rate_val() {
        return avg_rate_val;
    }

    public void setAvg_rate_val(String avg_rate_val) {
        this.avg_rate_val = avg_rate_val;
    }

    public ArrayList<PracticeStarVo> getComments() {
        return comments;
    }

    public void setComments(ArrayList<PracticeStarVo> comments) {
        this.comments = comments;
    }
}
