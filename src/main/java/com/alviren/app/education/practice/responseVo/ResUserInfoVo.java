/*
 * Response body carrying one UserInfo as data together with the BaseResultVo members. LoganSquare
 * maps it through ResUserInfoVo$$JsonObjectMapper.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.UserInfo;

@JsonObject
public class ResUserInfoVo extends BaseResultVo {
    @JsonField
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
