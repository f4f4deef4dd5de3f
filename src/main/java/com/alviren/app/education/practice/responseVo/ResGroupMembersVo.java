/*
 * Response body that pairs the fields inherited from BaseResultVo with a list of GroupMemberVo
 * items under "data".
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.GroupMemberVo;

import java.util.ArrayList;

@JsonObject
public class ResGroupMembersVo extends BaseResultVo {
    /**
     * Stays null when the JSON has no "data" key or its value is not an array.
     */
    @JsonField
    private ArrayList<GroupMemberVo> data;

    public ArrayList<GroupMemberVo> getData() {
        return data;
    }

    public void setData(ArrayList<GroupMemberVo> data) {
        this.data = data;
    }
}
