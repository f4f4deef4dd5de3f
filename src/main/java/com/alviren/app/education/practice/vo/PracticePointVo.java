/*
 * Holds one rule id, its name and a points value as Strings for LoganSquare to read and write.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class PracticePointVo implements Serializable {
    @JsonField
    private String point_rule_id;
    @JsonField
    private String point_rule_name;
    /**
     * The points value is stored as text, so any arithmetic needs a conversion first.
     */
    @JsonField
    private String points;

    public String getPoint_rule_id() {
        return point_rule_id;
    }

    public void setPoint_rule_id(String point_rule_id) {
        this.point_rule_id = point_rule_id;
    }

    public String getPoint_rule_name() {
        return point_rule_name;
    }

    public void setPoint_rule_name(String point_rule_name) {
        this.point_rule_name = point_rule_name;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
