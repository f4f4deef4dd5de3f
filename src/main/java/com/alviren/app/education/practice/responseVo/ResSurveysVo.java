/*
 * Response type whose "data" field lists SurveyVo entries, on top of the fields inherited from
 * BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SurveyVo;

import java.util.ArrayList;

@JsonObject
public class ResSurveysVo extends BaseResultVo{

	
	/**
	 * Left null when "data" is missing from the JSON or is not an array.
	 */
	@JsonField 
	private ArrayList<SurveyVo> data;

	public ArrayList<SurveyVo> getData() {
		return data;
	}

	/**
	 * Holds the caller's list itself, so the caller's later edits remain visible here.
	 */
	public void setData(ArrayList<SurveyVo> data) {
		this.data = data;
	}
	
	
}
