/*
 * Response object holding one SignStatisticsVo under the JSON key "data", next to the fields
 * inherited from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SignStatisticsVo;

@JsonObject
public class ResSignStatisticsVo extends BaseResultVo {
    /**
     * Stays null when the JSON lacks a "data" key, and is then left out when serialized.
     */
    @JsonField
    private SignStatisticsVo data;

    public SignStatisticsVo getData() {
        return data;
    }

    public void setData(SignStatisticsVo data) {
        this.data = data;
    }
}
