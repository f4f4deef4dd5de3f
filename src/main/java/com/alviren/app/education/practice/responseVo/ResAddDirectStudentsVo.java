package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.AddDirectStudentsVo;

@JsonObject
public class ResAddDirectStudentsVo extends BaseResultVo {
    @JsonField
    private AddDirectStudentsVo data;

    public AddDirectStudentsVo getData() {
        return data;
    }

    public void setData(AddDirectStudentsVo data) {
        this.data = data;
    }
}
