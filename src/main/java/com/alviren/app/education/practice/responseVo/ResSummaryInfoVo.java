/*
 * Response body whose data field holds one InfoForAddSummaryVo, with the other fields inherited
 * from BaseResultVo. LoganSquare reads and writes it through the @JsonObject and @JsonField
 * annotations.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.InfoForAddSummaryVo;

@JsonObject
public class ResSummaryInfoVo extends BaseResultVo {
    @JsonField
    private InfoForAddSummaryVo data;

    public InfoForAddSummaryVo getData() {
        return data;
    }

    public void setData(InfoForAddSummaryVo data) {
        this.data = data;
    }
}
