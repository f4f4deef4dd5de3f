/*
 * Response object whose "data" key holds a list of NoticeVo entries next to the fields inherited
 * from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.NoticeVo;

import java.util.ArrayList;

@JsonObject
public class ResNoticeListVo extends BaseResultVo {
    /**
     * Stays null when the JSON has no "data" key, and is set to null when that key holds something
     * other than an array.
     */
    @JsonField
    private ArrayList<NoticeVo> data;

    public ArrayList<NoticeVo> getData() {
        return data;
    }

    public void setData(ArrayList<NoticeVo> data) {
        this.data = data;
    }
}
