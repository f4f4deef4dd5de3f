/*
 * Response body with one TokenVo as data beside the BaseResultVo members, read and written by
 * ResTokenVo$$JsonObjectMapper. Data stays null when it is absent from the JSON.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.TokenVo;

@JsonObject
public class ResTokenVo extends BaseResultVo {
    @JsonField
    private TokenVo data;

    public TokenVo getData() {
        return data;
    }

    public void setData(TokenVo data) {
        this.data = data;
    }
}
