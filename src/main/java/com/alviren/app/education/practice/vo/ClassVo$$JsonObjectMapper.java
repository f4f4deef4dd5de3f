/*
 * Reads and writes ClassVo as JSON with streaming Jackson calls. parse walks one object and passes
 * each key with its value to parseField, which stores known keys as text through the setters.
 * serialize writes the non-null properties back.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ClassVo$$JsonObjectMapper extends JsonMapper<ClassVo> {
  @Override
  public ClassVo parse(JsonParser jsonParser) throws IOException {
    ClassVo instance = new ClassVo();
    // A new parser has no current token, so it is moved to the first one; a parser already
    // positioned by an enclosing mapper stays put.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object such as JSON null or an array is skipped whole and gives null, not an empty
    // ClassVo.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass sits on a key and steps to its value. After parseField, skipChildren passes any
    // object or array the method left unread, so the next pass lands on a key; the closing brace
    // ends the loop.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ClassVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // getValueAsString(null) yields text for any scalar, so 12 becomes "12", and null for JSON
    // null, objects or arrays; keys not listed here are ignored.
    if ("class_of".equals(fieldName)) {
      instance.setClass_of(jsonParser.getValueAsString(null));
    }
    else if ("classs_id".equals(fieldName)) {
      instance.setClasss_id(jsonParser.getValueAsString(null));
    }
    else if ("classs_name".equals(fieldName)) {
      instance.setClasss_name(jsonParser.getValueAsString(null));
    }
    else if ("specialty_id".equals(fieldName)) {
      instance.setSpecialty_id(jsonParser.getValueAsString(null));
    }
    else if ("specialty_name".equals(fieldName)) {
      instance.setSpecialty_name(jsonParser.getValueAsString(null));
    }
    else if ("total_count".equals(fieldName)) {
      instance.setTotal_count(jsonParser.getValueAsString(null));
    }
    else if ("un_comment_count".equals(fieldName)) {
      instance.setUn_comment_count(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(ClassVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // False means the caller already opened an object and only these fields go into it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null properties are left out, so an absent key and a JSON null both read back as null.
    if (object.getClass_of() != null) {
      jsonGenerator.writeStringField("class_of", object.getClass_of());
    }
    if (object.getClasss_id() != null) {
      jsonGenerator.writeStringField("classs_id", object.getClasss_id());
    }
    if (object.getClasss_name() != null) {
      jsonGenerator.writeStringField("classs_name", object.getClasss_name());
    }
    if (object.getSpecialty_id() != null) {
      jsonGenerator.writeStringField("specialty_id", object.getSpecialty_id());
    }
    if (object.getSpecialty_name() != null) {
      jsonGenerator.writeStringField("specialty_name", object.getSpecialty_name());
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
