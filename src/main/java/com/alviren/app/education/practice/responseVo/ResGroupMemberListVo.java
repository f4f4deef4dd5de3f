/*
 * Response wrapper whose data field lists GroupMemberTypeVo entries next to the BaseResultVo
 * fields; setData stores the given list without copying, and data is null when the JSON had no
 * "data" array.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.GroupMemberTypeVo;

import java.util.ArrayList;

@JsonObject
public class ResGroupMemberListVo extends BaseResultVo {
    @JsonField
    private ArrayList<GroupMemberTypeVo> data;

    public ArrayList<GroupMemberTypeVo> getData() {
        return data;
    }

    public void setData(ArrayList<GroupMemberTypeVo> data) {
        this.data = data;
    }
}
