/*
 * A LoganSquare JSON model that holds a list of MyScoreVo under "data" alongside whatever
 * BaseResultVo carries.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.MyScoreVo;

import java.util.ArrayList;

@JsonObject
public class ResMyScoreVo  extends BaseResultVo {
    /**
     * Null when "data" is missing or not an array.
     */
    @JsonField
    private ArrayList<MyScoreVo> data;

    public ArrayList<MyScoreVo> getData() {
        return data;
    }

    public void setData(ArrayList<MyScoreVo> data) {
        this.data = data;
    }
}
