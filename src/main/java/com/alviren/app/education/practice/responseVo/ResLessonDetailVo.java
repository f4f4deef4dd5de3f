package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.LessonDetailVo;

@JsonObject
public class ResLessonDetailVo extends BaseResultVo {
    @JsonField
    private LessonDetailVo data;

    public LessonDetailVo getData() {
        return data;
    }

    public void setData(LessonDetailVo data) {
        this.data = data;
    }
}
