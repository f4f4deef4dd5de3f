package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.MyCompanyVo;

@JsonObject
public class ResMyCompanyPicsVo extends BaseResultVo {
    @JsonField
    private MyCompanyVo data;

    public MyCompanyVo getData() {
        return data;
    }

    public void setData(MyCompanyVo data) {
        this.data = data;
    }
}
