/*
 * Converts between a JSON object with the keys "type" and "un_read" and an UnReadVo. parse steps
 * through the object key by key and lets parseField copy each known value as text. serialize
 * writes both keys back, leaving out any that is null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UnReadVo$$JsonObjectMapper extends JsonMapper<UnReadVo> {
  @Override
  public UnReadVo parse(JsonParser jsonParser) throws IOException {
    UnReadVo instance = new UnReadVo();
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
  public void parseField(UnReadVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A count sent as a number is kept as text: {"un_read":3} sets un_read to "3". serialize later
    // writes it as the JSON string "3", not as a number.
    if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("un_read".equals(fieldName)) {
      instance.setUn_read(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(UnReadVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (object.getUn_read() != null) {
      jsonGenerator.writeStringField("un_read", object.getUn_read());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
