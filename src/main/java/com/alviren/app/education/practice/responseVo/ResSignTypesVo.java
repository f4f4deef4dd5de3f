/*
 * A LoganSquare JSON model that adds a list of SignTypeVo under "data" to the fields it inherits
 * from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SignTypeVo;

import java.util.ArrayList;

@JsonObject
public class ResSignTypesVo extends BaseResultVo {

    /**
     * Null if the JSON lacks a "data" array.
     */
    @JsonField
    private ArrayList<SignTypeVo> data;

    public ArrayList<SignTypeVo> getData() {
        return data;
    }

    public void setData(ArrayList<SignTypeVo> data) {
        this.data = data;
    }
}
