/*
 * Response object holding one ConfigVo under the JSON key "data", plus the fields inherited from
 * BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.ConfigVo;

@JsonObject
public class ResSummaryConfigVo extends BaseResultVo {
    /**
     * Null until "data" is parsed or set; the mapper skips it when null.
     */
    @JsonField
    private ConfigVo data;

    public ConfigVo getData() {
        return data;
    }

    public void setData(ConfigVo data) {
        this.data = data;
    }
}
