/*
 * A LoganSquare JSON model carrying a list of StudentVo under "data" together with the fields of
 * BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.StudentVo;

import java.util.ArrayList;

@JsonObject
public class ResStudentsVo extends BaseResultVo {
    /**
     * Null when "data" is absent or is not an array.
     */
    @JsonField
    private ArrayList<StudentVo> data;

    public ArrayList<StudentVo> getData() {
        return data;
    }

    public void setData(ArrayList<StudentVo> data) {
        this.data = data;
    }
}
