/*
 * Response body holding a list of SectionVo under "data" next to the fields inherited from
 * BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SectionVo;

import java.util.ArrayList;

@JsonObject
public class ResLessonSectionsVo extends BaseResultVo {
    /**
     * Left null when the JSON "data" value is missing or is not an array.
     */
    @JsonField
    private ArrayList<SectionVo> data;

    public ArrayList<SectionVo> getData() {
        return data;
    }

    public void setData(ArrayList<SectionVo> data) {
        this.data = data;
    }
}
