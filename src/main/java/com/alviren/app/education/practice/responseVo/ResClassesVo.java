/*
 * Response wrapper that holds a list of ClassVo in data alongside the BaseResultVo fields; its
 * JSON mapper reads and writes the list under the key "data".
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.ClassVo;

import java.util.ArrayList;

@JsonObject
public class ResClassesVo extends BaseResultVo {
    @JsonField
    private ArrayList<ClassVo> data;

    public ArrayList<ClassVo> getData() {
        return data;
    }

    public void setData(ArrayList<ClassVo> data) {
        this.data = data;
    }
}
