/*
 * Maps a JSON object with code and message string keys to BaseResultVo and back. It uses the same
 * loop as the other mappers: each key's value token goes to parseField, and unknown keys are
 * skipped.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BaseResultVo$$JsonObjectMapper extends JsonMapper<BaseResultVo> {
  @Override
  public BaseResultVo parse(JsonParser jsonParser) throws IOException {
    BaseResultVo instance = new BaseResultVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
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
  public void parseField(BaseResultVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // getValueAsString(null) returns the text of any scalar, so a numeric code such as 200 is
    // stored as "200". A JSON null, object or array gives null.
    if ("code".equals(fieldName)) {
      instance.setCode(jsonParser.getValueAsString(null));
    } else if ("message".equals(fieldName)) {
      instance.setMessage(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(BaseResultVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null, so an instance with a null
    // message serializes without a message key.
    if (object.getCode() != null) {
      jsonGenerator.writeStringField("code", object.getCode());
    }
    if (object.getMessage() != null) {
      jsonGenerator.writeStringField("message", object.getMessage());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
