/*
 * Response body whose data is a list of TaskForTeacherVo beside the BaseResultVo members. The list
 * is null when the JSON omits data or gives a non-array, and it may hold null entries.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.TaskForTeacherVo;

import java.util.ArrayList;

@JsonObject
public class ResTaskTeacherVo extends BaseResultVo {
    @JsonField
    private ArrayList<TaskForTeacherVo> data;

    public ArrayList<TaskForTeacherVo> getData() {
        return data;
    }

    public void setData(ArrayList<TaskForTeacherVo> data) {
        this.data = data;
    }
}
