/*
 * Converts StudentVo to and from JSON text with the streaming Jackson parser and generator, using
 * six fixed string keys. parse walks one JSON object key by key and hands each value to
 * parseField, which picks the setter by exact key. serialize writes the same keys back and leaves
 * out any field that is null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class StudentVo$$JsonObjectMapper extends JsonMapper<StudentVo> {
  @Override
  public StudentVo parse(JsonParser jsonParser) throws IOException {
    StudentVo instance = new StudentVo();
    // A fresh parser has no current token yet, so it is advanced once; a parser that a caller has
    // already placed on the start token is left alone.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // A non-object value yields null. skipChildren moves past an array, and does nothing for a
      // scalar or a JSON null.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an object or array under an unknown key this jumps to its end, so the next nextToken
      // lands on a key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StudentVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // getValueAsString(null) turns scalars into text, so "total_count": 7 becomes "7", and it
    // gives null for JSON null, objects and arrays. Unknown keys are ignored, and when a key
    // repeats its last value wins.
    if ("classs_id".equals(fieldName)) {
      instance.setClasss_id(jsonParser.getValueAsString(null));
    } else if ("portrait".equals(fieldName)) {
      instance.setPortrait(jsonParser.getValueAsString(null));
    } else if ("total_count".equals(fieldName)) {
      instance.setTotal_count(jsonParser.getValueAsString(null));
    } else if ("un_comment_count".equals(fieldName)) {
      instance.setUn_comment_count(jsonParser.getValueAsString(null));
    } else if ("user_id".equals(fieldName)) {
      instance.setUser_id(jsonParser.getValueAsString(null));
    } else if ("user_name".equals(fieldName)) {
      instance.setUser_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(StudentVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null field is left out, so it parses back as null.
    if (object.getClasss_id() != null) {
      jsonGenerator.writeStringField("classs_id", object.getClasss_id());
    }
    if (object.getPortrait() != null) {
      jsonGenerator.writeStringField("portrait", object.getPortrait());
    }
    if (object.getTotal_count() != null) {
      jsonGenerator.writeStringField("total_count", object.getTotal_count());
    }
    if (object.getUn_comment_count() != null) {
      jsonGenerator.writeStringField("un_comment_count", object.getUn_comment_count());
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
