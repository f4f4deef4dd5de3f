/*
 * Response type whose "data" field holds a list of SummaryPlatformVo records, in addition to
 * whatever BaseResultVo contributes.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SummaryPlatformVo;

import java.util.ArrayList;

@JsonObject
public class ResSummaryPlatfromVo extends BaseResultVo {

	
	/**
	 * Null when the JSON omits "data" or gives a non-array there; otherwise the parsed list.
	 */
	@JsonField
	private ArrayList<SummaryPlatformVo> data;

	public ArrayList<SummaryPlatformVo> getData() {
		return data;
	}

	/**
	 * Keeps a reference to the passed list rather than a copy.
	 */
	public void setData(ArrayList<SummaryPlatformVo> data) {
		this.data = data;
	}
	
}
