/*
 * Response object holding one QiniuTokenVo under the JSON key "data", alongside the fields
 * inherited from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.QiniuTokenVo;

@JsonObject
public class ResQiniuTokenVo extends BaseResultVo {
    /**
     * Stays null when the JSON has no "data" key, and is then omitted on serialization.
     */
    @JsonField
    private QiniuTokenVo data;

    public QiniuTokenVo getData() {
        return data;
    }

    public void setData(QiniuTokenVo data) {
        this.data = data;
    }
}
