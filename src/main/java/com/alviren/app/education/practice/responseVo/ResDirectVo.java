/*
 * Response wrapper for a DirectVo list stored in data, added to the BaseResultVo fields; the
 * mapper fills it from the JSON "data" array or sets it to null.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.DirectVo;

import java.util.ArrayList;

@JsonObject
public class ResDirectVo extends BaseResultVo {
    @JsonField
    private ArrayList<DirectVo> data;

    public ArrayList<DirectVo> getData() {
        return data;
    }

    public void setData(ArrayList<DirectVo> data) {
        this.data = data;
    }
}
