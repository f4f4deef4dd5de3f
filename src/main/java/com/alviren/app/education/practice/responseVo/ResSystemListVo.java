/*
 * Response type holding a list of SystemVo entries under "data", beside the fields inherited from
 * BaseResultVo.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SystemVo;

import java.util.ArrayList;

@JsonObject
public class ResSystemListVo extends BaseResultVo {
		
	/**
	 * Null when "data" is absent or is not a JSON array; otherwise the parsed list.
	 */
	@JsonField
	private ArrayList<SystemVo> data;

	public ArrayList<SystemVo> getData() {
		return data;
	}

	/**
	 * Assigns the reference directly, so the list is shared with the caller.
	 */
	public void setData(ArrayList<SystemVo> data) {
		this.data = data;
	}
	
	
	
}
