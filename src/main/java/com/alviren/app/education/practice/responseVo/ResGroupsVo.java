/*
 * Response body carrying a list of GroupVo under "data" together with the inherited BaseResultVo
 * fields.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.GroupVo;

import java.util.ArrayList;

@JsonObject
public class ResGroupsVo extends BaseResultVo {
    /**
     * Null when the JSON "data" value is missing or is not an array.
     */
    @JsonField
    private ArrayList<GroupVo> data;

    public ArrayList<GroupVo> getData() {
        return data;
    }

    public void setData(ArrayList<GroupVo> data) {
        this.data = data;
    }
}
