/*
 * Holds one upload_token string, the only key QiniuTokenVo$$JsonObjectMapper reads or writes.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class QiniuTokenVo implements Serializable {

    /**
     * Null until set or parsed; while null it is left out of the JSON output.
     */
    @JsonField
    private String upload_token;

    public String getUpload_token() {
        return upload_token;
    }

    public void setUpload_token(String upload_token) {
        this.upload_token = upload_token;
    }
}
