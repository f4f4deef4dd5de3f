/*
 * Response body carrying a single TaskDetailVo as data in addition to the BaseResultVo members.
 * The @JsonObject and @JsonField annotations let LoganSquare map it through
 * ResTaskDetailVo$$JsonObjectMapper.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.TaskDetailVo;

@JsonObject
public class ResTaskDetailVo extends BaseResultVo {
    @JsonField
    private TaskDetailVo data;

    public TaskDetailVo getData() {
        return data;
    }

    public void setData(TaskDetailVo data) {
        this.data = data;
    }
}
