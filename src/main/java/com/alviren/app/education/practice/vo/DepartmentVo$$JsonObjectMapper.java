/*
 * Maps DepartmentVo to and from JSON. parse reads one object key by key, parseField copies the six
 * known keys into setters as strings, and serialize emits the non-null ones, so nulls and missing
 * keys read back alike.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DepartmentVo$$JsonObjectMapper extends JsonMapper<DepartmentVo> {
  @Override
  public DepartmentVo parse(JsonParser jsonParser) throws IOException {
    DepartmentVo instance = new DepartmentVo();
    // Moves a parser that has not started onto its first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as null, is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // The order of name, nextToken, parseField and skipChildren keeps the loop on keys:
    // skipChildren passes over an object or array value left unread, e.g. an unknown key holding
    // {"a":1}.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DepartmentVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A numeric value such as 5 is stored as "5"; a nested object or array under a known key
    // stores null.
    if ("add_user_id".equals(fieldName)) {
      instance.setAdd_user_id(jsonParser.getValueAsString(null));
    }
    else if ("depart_id".equals(fieldName)) {
      instance.setDepart_id(jsonParser.getValueAsString(null));
    }
    else if ("depart_name".equals(fieldName)) {
      instance.setDepart_name(jsonParser.getValueAsString(null));
    }
    else if ("school_id".equals(fieldName)) {
      instance.setSchool_id(jsonParser.getValueAsString(null));
    }
    else if ("total_count".equals(fieldName)) {
      instance.setTotal_count(jsonParser.getValueAsString(null));
    }
    else if ("un_comment_count".equals(fieldName)) {
      instance.setUn_comment_count(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DepartmentVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false writes bare fields into an object the caller already started.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAdd_user_id() != null) {
      jsonGenerator.writeStringField("add_user_id", object.getAdd_user_id());
    }
    if (object.getDepart_id() != null) {
      jsonGenerator.writeStringField("depart_id", object.getDepart_id());
    }
    if (object.getDepart_name() != null) {
      jsonGenerator.writeStringField("depart_name", object.getDepart_name());
    }
    if (object.getSchool_id() != null) {
      jsonGenerator.writeStringField("school_id", object.getSchool_id());
    }
    if (object.getTotal_count() != null) {
      jsonGenerator.writeStringField("total_count", object.getTotal_count());
    }
    if (object.getUn_comment_count() != null) {
      jsonGenerator.writeStringField("un_comment_count", object.getUn_comment_count());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
