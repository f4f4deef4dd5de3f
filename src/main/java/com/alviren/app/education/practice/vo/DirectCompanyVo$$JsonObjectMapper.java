/*
 * Maps a JSON object with enterprise_id and enterprise_name string keys to DirectCompanyVo and
 * back. parse loops over the keys of one object, parseField stores the two known keys, and
 * serialize writes whichever of them is not null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DirectCompanyVo$$JsonObjectMapper extends JsonMapper<DirectCompanyVo> {
  @Override
  public DirectCompanyVo parse(JsonParser jsonParser) throws IOException {
    DirectCompanyVo instance = new DirectCompanyVo();
    // This makes the mapper work on a fresh parser and also on one that an outer mapper has
    // already placed on the opening brace.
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
  public void parseField(DirectCompanyVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // An id sent as a JSON number, such as 17, is stored as the string "17".
    if ("enterprise_id".equals(fieldName)) {
      instance.setEnterprise_id(jsonParser.getValueAsString(null));
    } else if ("enterprise_name".equals(fieldName)) {
      instance.setEnterprise_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DirectCompanyVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getEnterprise_id() != null) {
      jsonGenerator.writeStringField("enterprise_id", object.getEnterprise_id());
    }
    if (object.getEnterprise_name() != null) {
      jsonGenerator.writeStringField("enterprise_name", object.getEnterprise_name());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
