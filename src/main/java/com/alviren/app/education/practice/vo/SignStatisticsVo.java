/*
 * Holds the single statistics_info string exchanged through SignStatisticsVo$$JsonObjectMapper,
 * null until set or parsed.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class SignStatisticsVo implements Serializable {

    @JsonField
    private String statistics_info;

    public String getStatistics_info() {
        return statistics_info;
    }

    public void setStatistics_info(String statistics_info) {
        this.statistics_info = statistics_info;
    }
}
