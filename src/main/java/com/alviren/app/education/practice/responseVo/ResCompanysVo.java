/*
 * Response type that adds a DirectCompanyVo list, data, to the BaseResultVo fields; JSON maps it
 * under "data", and it stays null when the response has no such array.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.DirectCompanyVo;

import java.util.ArrayList;

@JsonObject
public class ResCompanysVo extends BaseResultVo {
    @JsonField
    private ArrayList<DirectCompanyVo> data;

    public ArrayList<DirectCompanyVo> getData() {
        return data;
    }

    public void setData(ArrayList<DirectCompanyVo> data) {
        this.data = data;
    }
}
