/*
 * Response type carrying a list of SummaryVo entries under "data", together with the fields
 * inherited from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SummaryVo;

import java.util.ArrayList;

@JsonObject
public class ResSummaryVo extends BaseResultVo{
	
	/**
	 * Null unless the JSON provides an array under "data".
	 */
	@JsonField
	private ArrayList<SummaryVo> data;

	public ArrayList<SummaryVo> getData() {
		return data;
	}

	/**
	 * Keeps the given list reference as is, with no copy made.
	 */
	public void setData(ArrayList<SummaryVo> data) {
		this.data = data;
	}
	
}
