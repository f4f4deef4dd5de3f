/*
 * Holds one TaskTeacherDetailVo as data on top of the BaseResultVo members. When the JSON omits
 * data or sets it to null, getData returns null.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.TaskTeacherDetailVo;

@JsonObject
public class ResTaskTeacherDetailVo extends BaseResultVo {
    @JsonField
    private TaskTeacherDetailVo data;

    public TaskTeacherDetailVo getData() {
        return data;
    }

    public void setData(TaskTeacherDetailVo data) {
        this.data = data;
    }
}
