/*
 * Response body carrying a list of JobVo under "data", plus the inherited BaseResultVo fields.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.JobVo;

import java.util.ArrayList;

@JsonObject
public class ResJobVo extends BaseResultVo {
    /**
     * Null when the JSON "data" value is absent or is not an array.
     */
    @JsonField
    private ArrayList<JobVo> data;

    public ArrayList<JobVo> getData() {
        return data;
    }

    public void setData(ArrayList<JobVo> data) {
        this.data = data;
    }
}
