/*
 * Response body whose data member holds one SystemDetailVo next to the members inherited from
 * BaseResultVo. ResSystemDetailVo$$JsonObjectMapper converts it to and from JSON.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SystemDetailVo;

@JsonObject
public class ResSystemDetailVo extends BaseResultVo {
    @JsonField
    private SystemDetailVo data;

    public SystemDetailVo getData() {
        return data;
    }

    public void setData(SystemDetailVo data) {
        this.data = data;
    }
}
