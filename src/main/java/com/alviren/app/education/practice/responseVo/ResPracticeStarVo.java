/*
 * Response object holding one MyPracticeStarVo under the JSON key "data", next to the fields
 * inherited from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.MyPracticeStarVo;

@JsonObject
public class ResPracticeStarVo extends BaseResultVo {
    /**
     * Remains null when no "data" key was parsed; serialization then omits the key.
     */
    @JsonField
    private MyPracticeStarVo data;

    public MyPracticeStarVo getData() {
        return data;
    }

    public void setData(MyPracticeStarVo data) {
        this.data = data;
    }
}
