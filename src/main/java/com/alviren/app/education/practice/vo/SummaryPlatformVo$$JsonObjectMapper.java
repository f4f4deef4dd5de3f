/*
 * Reads and writes a SummaryPlatformVo as a flat JSON object with the string keys "type_id" and
 * "type_name". parse feeds each key to parseField, and serialize writes back whichever of the two
 * is non-null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SummaryPlatformVo$$JsonObjectMapper extends JsonMapper<SummaryPlatformVo> {
  @Override
  public SummaryPlatformVo parse(JsonParser jsonParser) throws IOException {
    SummaryPlatformVo instance = new SummaryPlatformVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Returns null for any value that is not an object, skipping an array whole.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips over an object or array found under an unknown key, so the next token read is a key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SummaryPlatformVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("type_id".equals(fieldName)) {
      // A number arrives as text, so "type_id": 3 is stored as "3"; JSON null stores null.
      instance.setType_id(jsonParser.getValueAsString(null));
    } else if ("type_name".equals(fieldName)) {
      instance.setType_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SummaryPlatformVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getType_id() != null) {
      jsonGenerator.writeStringField("type_id", object.getType_id());
    }
    if (object.getType_name() != null) {
      jsonGenerator.writeStringField("type_name", object.getType_name());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
