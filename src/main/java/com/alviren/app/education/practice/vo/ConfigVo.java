/*
 * Wraps one SummaryConfigVo under the JSON key intern_report_cfg; the field stays null when that
 * key is missing or is not an object. The class is Serializable.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class ConfigVo implements Serializable {

    @JsonField
    private SummaryConfigVo intern_report_cfg;

    public SummaryConfigVo getIntern_report_cfg() {
        return intern_report_cfg;
    }

    public void setIntern_report_cfg(SummaryConfigVo intern_report_cfg) {
        this.intern_report_cfg = intern_report_cfg;
    }
}
