/*
 * Response object holding one SummaryDetailVo under the JSON key "data", alongside the fields
 * inherited from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SummaryDetailVo;

@JsonObject
public class ResSummaryDetailForStudentVo extends BaseResultVo {
    /**
     * Stays null when the response has no "data" key, and the mapper then omits the key when
     * writing.
     */
    @JsonField
    private SummaryDetailVo data;

    public SummaryDetailVo getData() {
        return data;
    }

    public void setData(SummaryDetailVo data) {
        this.data = data;
    }
}
