/*
 * Response object holding one MyPracticePointVo under the JSON key "data", plus the fields
 * inherited from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.MyPracticePointVo;

@JsonObject
public class ResPracticePointVo extends BaseResultVo {
    /**
     * Stays null when the response has no "data" key, and the mapper then leaves the key out when
     * writing.
     */
    @JsonField
    private MyPracticePointVo data;

    public MyPracticePointVo getData() {
        return data;
    }

    public void setData(MyPracticePointVo data) {
        this.data = data;
    }
}
