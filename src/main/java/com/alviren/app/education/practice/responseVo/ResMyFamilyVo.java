package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.FamilyVo;

@JsonObject
public class ResMyFamilyVo extends BaseResultVo {
    @JsonField
    private FamilyVo data;

    public FamilyVo getData() {
        return data;
    }

    public void setData(FamilyVo data) {
        this.data = data;
    }
}
