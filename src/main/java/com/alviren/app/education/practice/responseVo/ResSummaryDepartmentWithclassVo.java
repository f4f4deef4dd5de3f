/*
 * Response type that carries a list of SummaryDepartmentVo entries under "data", alongside the
 * fields inherited from BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SummaryDepartmentVo;

import java.util.ArrayList;

@JsonObject
public class ResSummaryDepartmentWithclassVo extends BaseResultVo{
	/**
	 * Stays null if "data" is absent, and is set to null if "data" is not an array.
	 */
	@JsonField
	private ArrayList<SummaryDepartmentVo> data;

	public ArrayList<SummaryDepartmentVo> getData() {
		return data;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to that list show up here.
	 */
	public void setData(ArrayList<SummaryDepartmentVo> data) {
		this.data = data;
	}
	
	
}
