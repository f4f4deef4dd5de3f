/*
 * Response object holding one SummaryDetailForTeacherVo under the JSON key "data", together with
 * the fields inherited from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SummaryDetailForTeacherVo;

@JsonObject
public class ResSummaryDetailForTeacherVo extends BaseResultVo {
    /**
     * Remains null when no "data" key was parsed or set; serialization then leaves the key out.
     */
    @JsonField
    private SummaryDetailForTeacherVo data;

    public SummaryDetailForTeacherVo getData() {
        return data;
    }

    public void setData(SummaryDetailForTeacherVo data) {
        this.data = data;
    }
}
