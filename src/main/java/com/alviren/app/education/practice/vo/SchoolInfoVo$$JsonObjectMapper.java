/*
 * Maps SchoolInfoVo's three strings, addr, name and portrait, to and from JSON. parse positions
 * the parser on an object and hands each key and value to parseField. serialize writes each
 * non-null field in key-name order, inside braces only when asked.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SchoolInfoVo$$JsonObjectMapper extends JsonMapper<SchoolInfoVo> {
  @Override
  public SchoolInfoVo parse(JsonParser jsonParser) throws IOException {
    SchoolInfoVo instance = new SchoolInfoVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // After this step the parser is on the value, which is the position parseField reads from.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SchoolInfoVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are matched case-sensitively, so "Name" is ignored and leaves name null.
    if ("addr".equals(fieldName)) {
      instance.setAddr(jsonParser.getValueAsString(null));
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("portrait".equals(fieldName)) {
      instance.setPortrait(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SchoolInfoVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // writeStartAndEnd controls only the braces; the field writes between them run either way.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAddr() != null) {
      jsonGenerator.writeStringField("addr", object.getAddr());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getPortrait() != null) {
      jsonGenerator.writeStringField("portrait", object.getPortrait());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
