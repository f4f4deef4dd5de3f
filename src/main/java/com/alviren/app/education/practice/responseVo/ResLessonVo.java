/*
 * A LogansSquare JSON model that adds a list of LessonVo under the key "data" to the fields
 * inherited from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.LessonVo;

import java.util.ArrayList;

@JsonObject
public class ResLessonVo  extends BaseResultVo {
    /**
     * Null when the JSON has no "data" array.
     */
    @JsonField
    private ArrayList<LessonVo> data;

    public ArrayList<LessonVo> getData() {
        return data;
    }

    public void setData(ArrayList<LessonVo> data) {
        this.data = data;
    }
}
