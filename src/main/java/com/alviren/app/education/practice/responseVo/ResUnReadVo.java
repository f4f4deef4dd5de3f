/*
 * Response body whose data is a list of UnReadVo next to the BaseResultVo members.
 * ResUnReadVo$$JsonObjectMapper fills it from a JSON array and leaves it null for any other value.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.UnReadVo;

import java.util.ArrayList;

@JsonObject
public class ResUnReadVo extends BaseResultVo {
    @JsonField
    private ArrayList<UnReadVo> data;

    public ArrayList<UnReadVo> getData() {
        return data;
    }

    public void setData(ArrayList<UnReadVo> data) {
        this.data = data;
    }
}
