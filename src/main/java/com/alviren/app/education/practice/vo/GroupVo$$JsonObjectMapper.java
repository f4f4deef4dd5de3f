/*
 * Reads and writes GroupVo as JSON. parse consumes one object, routing each key through parseField
 * to the matching setter, and serialize writes the properties that are non-null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GroupVo$$JsonObjectMapper extends JsonMapper<GroupVo> {
  @Override
  public GroupVo parse(JsonParser jsonParser) throws IOException {
    GroupVo instance = new GroupVo();
    // Steps an unstarted parser onto its first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped, and null is returned instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after each field moves past an unread object or array value, so the next
    // nextToken reaches a key.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GroupVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are compared exactly, so "Group_id" is ignored; scalar values are kept as text, e.g.
    // true becomes "true" and 8 becomes "8".
    if ("group_id".equals(fieldName)) {
      instance.setGroup_id(jsonParser.getValueAsString(null));
    }
    else if ("group_name".equals(fieldName)) {
      instance.setGroup_name(jsonParser.getValueAsString(null));
    }
    else if ("is_admin".equals(fieldName)) {
      instance.setIs_admin(jsonParser.getValueAsString(null));
    }
    else if ("member_total".equals(fieldName)) {
      instance.setMember_total(jsonParser.getValueAsString(null));
    }
    else if ("portrait".equals(fieldName)) {
      instance.setPortrait(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(GroupVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // False lets a caller embed these fields in an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getGroup_id() != null) {
      jsonGenerator.writeStringField("group_id", object.getGroup_id());
    }
    if (object.getGroup_name() != null) {
      jsonGenerator.writeStringField("group_name", object.getGroup_name());
    }
    if (object.getIs_admin() != null) {
      jsonGenerator.writeStringField("is_admin", object.getIs_admin());
    }
    if (object.getMember_total() != null) {
      jsonGenerator.writeStringField("member_total", object.getMember_total());
    }
    if (object.getPortrait() != null) {
      jsonGenerator.writeStringField("portrait", object.getPortrait());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
