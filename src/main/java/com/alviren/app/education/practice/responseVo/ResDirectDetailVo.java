/*
 * Response type that carries DirectDetailVo entries in data beside the BaseResultVo fields; the
 * getter returns the stored list itself, so changes to that list change this object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.DirectDetailVo;

import java.util.ArrayList;

@JsonObject
public class ResDirectDetailVo extends BaseResultVo {
    @JsonField
    private ArrayList<DirectDetailVo> data;

    public ArrayList<DirectDetailVo> getData() {
        return data;
    }

    public void setData(ArrayList<DirectDetailVo> data) {
        this.data = data;
    }
}
