/*
 * Carries a list of TaskVo as data plus the BaseResultVo members. getData returns the stored
 * ArrayList itself, so changes to that list change this object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.TaskVo;

import java.util.ArrayList;

@JsonObject
public class ResTaskVo extends BaseResultVo {
    @JsonField
    private ArrayList<TaskVo> data;

    public ArrayList<TaskVo> getData() {
        return data;
    }

    public void setData(ArrayList<TaskVo> data) {
        this.data = data;
    }
}
