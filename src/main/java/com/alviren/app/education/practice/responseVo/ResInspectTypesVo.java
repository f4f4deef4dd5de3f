/*
 * Response body holding a list of InspectTypeVo under "data", alongside the fields inherited from
 * BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.InspectTypeVo;

import java.util.ArrayList;

@JsonObject
public class ResInspectTypesVo extends BaseResultVo {
    /**
     * Left null when "data" is missing from the JSON or is not an array.
     */
    @JsonField
    private ArrayList<InspectTypeVo> data;

    public ArrayList<InspectTypeVo> getData() {
        return data;
    }

    public void setData(ArrayList<InspectTypeVo> data) {
        this.data = data;
    }
}
