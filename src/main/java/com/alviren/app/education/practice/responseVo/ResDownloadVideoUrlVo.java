package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.DownloadVideoUrlVo;

@JsonObject
public class ResDownloadVideoUrlVo extends BaseResultVo {
    @JsonField
    private DownloadVideoUrlVo data;

    public DownloadVideoUrlVo getData() {
        return data;
    }

    public void setData(DownloadVideoUrlVo data) {
        this.data = data;
    }
}
