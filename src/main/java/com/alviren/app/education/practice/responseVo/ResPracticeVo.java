/*
 * Response object holding one MyPracticeVo under the JSON key "data", together with the fields
 * inherited from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.MyPracticeVo;

@JsonObject
public class ResPracticeVo extends BaseResultVo {
    /**
     * Null until a "data" key is parsed or set; a null value is left out when serialized.
     */
    @JsonField
    private MyPracticeVo data;

    public MyPracticeVo getData() {
        return data;
    }

    public void setData(MyPracticeVo data) {
        this.data = data;
    }
}
