/*
 * Response object that carries a single MySchoolVo under the JSON key "data", alongside the fields
 * inherited from BaseResultVo, and maps them through LoganSquare annotations.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.MySchoolVo;

@JsonObject
public class ResMySchoolVo extends BaseResultVo {
    @JsonField
    private MySchoolVo data;

    public MySchoolVo getData() {
        return data;
    }

    public void setData(MySchoolVo data) {
        this.data = data;
    }
}
