/*
 * A LoganSquare JSON model with a public list of SignVo under "data" plus the fields of
 * BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SignVo;

import java.util.ArrayList;

@JsonObject
public class ResSignListResult extends BaseResultVo {
    /**
     * Null when the response has no "data" array.
     */
    @JsonField
    public ArrayList<SignVo> data;

    public ArrayList<SignVo> getData() {
        return data;
    }

    public void setData(ArrayList<SignVo> data) {
        this.data = data;
    }
}
