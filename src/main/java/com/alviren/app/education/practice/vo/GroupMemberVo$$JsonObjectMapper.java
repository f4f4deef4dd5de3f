/*
 * Maps one member object with portrait, user_id and user_name string keys to GroupMemberVo and
 * back. The GroupMemberTypeVo mapper gets this type's mapper from LoganSquare to read and write
 * each element of its users array.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GroupMemberVo$$JsonObjectMapper extends JsonMapper<GroupMemberVo> {
  @Override
  public GroupMemberVo parse(JsonParser jsonParser) throws IOException {
    GroupMemberVo instance = new GroupMemberVo();
    // Inside an array the outer loop has already moved onto the element's first token, so this
    // step is skipped there and runs only on a fresh parser.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // For a null array element this returns null without reading further, which leaves the outer
      // array loop on the VALUE_NULL token.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GroupMemberVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A user_id sent as a number, such as 42, is kept as "42".
    if ("portrait".equals(fieldName)) {
      instance.setPortrait(jsonParser.getValueAsString(null));
    } else if ("user_id".equals(fieldName)) {
      instance.setUser_id(jsonParser.getValueAsString(null));
    } else if ("user_name".equals(fieldName)) {
      instance.setUser_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(GroupMemberVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getPortrait() != null) {
      jsonGenerator.writeStringField("portrait", object.getPortrait());
    }
    if (object.getUser_id() != null) {
      jsonGenerator.writeStringField("user_id", object.getUser_id());
    }
    if (object.getUser_name() != null) {
      jsonGenerator.writeStringField("user_name", object.getUser_name());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
