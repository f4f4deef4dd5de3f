package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.alviren.app.education.practice.vo.BaseResultVo;

@JsonObject
public class ResAddSummaryVo extends BaseResultVo {
}
