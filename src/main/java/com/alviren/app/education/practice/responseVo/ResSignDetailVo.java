/*
 * Response object holding one SignDetailVo under the JSON key "data", with the fields inherited
 * from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SignDetailVo;

@JsonObject
public class ResSignDetailVo extends BaseResultVo {
    /**
     * Null unless a "data" key was parsed or set; a null value is not written out.
     */
    @JsonField
    private SignDetailVo data;

    public SignDetailVo getData() {
        return data;
    }

    public void setData(SignDetailVo data) {
        this.data = data;
    }
}
