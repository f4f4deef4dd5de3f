/*
 * Serializable type with no fields; its mapper reads no keys and writes none.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class JobVo implements Serializable {
}
