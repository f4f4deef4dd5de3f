/*
 * Maps SignVo's ten string fields to and from JSON. parse moves the parser onto an object and
 * loops over its keys. parseField stores each recognised key through its setter and ignores the
 * others. serialize writes each non-null field in key-name order, starting with "_id", inside
 * braces only when writeStartAndEnd is true.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SignVo$$JsonObjectMapper extends JsonMapper<SignVo> {
  @Override
  public SignVo parse(JsonParser jsonParser) throws IOException {
    SignVo instance = new SignVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Returning null here means a caller gets no SignVo for a top-level string, number or array.
      jsonParser.skipChildren();
      return null;
    }
    // Each turn reads a key, steps to its value, lets parseField store it, and skips any nested
    // value left unread, so every key is handled once.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SignVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // The key is matched literally with its leading underscore; "id" without it is ignored.
    if ("_id".equals(fieldName)) {
      instance.set_id(jsonParser.getValueAsString(null));
    } else if ("addr".equals(fieldName)) {
      instance.setAddr(jsonParser.getValueAsString(null));
    } else if ("company".equals(fieldName)) {
      instance.setCompany(jsonParser.getValueAsString(null));
    } else if ("date".equals(fieldName)) {
      instance.setDate(jsonParser.getValueAsString(null));
    } else if ("job".equals(fieldName)) {
      instance.setJob(jsonParser.getValueAsString(null));
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("status".equals(fieldName)) {
      instance.setStatus(jsonParser.getValueAsString(null));
    } else if ("status_name".equals(fieldName)) {
      instance.setStatus_name(jsonParser.getValueAsString(null));
    } else if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("type_name".equals(fieldName)) {
      instance.setType_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SignVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each field is checked on its own, so any mix of nulls just shortens the object.
    if (object.get_id() != null) {
      jsonGenerator.writeStringField("_id", object.get_id());
    }
    if (object.getAddr() != null) {
      jsonGenerator.writeStringField("addr", object.getAddr());
    }
    if (object.getCompany() != null) {
      jsonGenerator.writeStringField("company", object.getCompany());
    }
    if (object.getDate() != null) {
      jsonGenerator.writeStringField("date", object.getDate());
    }
    if (object.getJob() != null) {
      jsonGenerator.writeStringField("job", object.getJob());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("status", object.getStatus());
    }
    if (object.getStatus_name() != null) {
      jsonGenerator.writeStringField("status_name", object.getStatus_name());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (object.getType_name() != null) {
      jsonGenerator.writeStringField("type_name", object.getType_name());
    }
    // The closing brace is written only when this call opened the object, keeping the braces
    // balanced.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
