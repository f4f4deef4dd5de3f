/*
 * Reads and writes SignStatisticsVo's single statistics_info string. parse positions the parser on
 * an object and reads its keys through parseField, and serialize writes the key only when the
 * value is non-null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SignStatisticsVo$$JsonObjectMapper extends JsonMapper<SignStatisticsVo> {
  @Override
  public SignStatisticsVo parse(JsonParser jsonParser) throws IOException {
    SignStatisticsVo instance = new SignStatisticsVo();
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
      // If statistics_info holds an object, getValueAsString gives null and this call skips past
      // the object's closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SignStatisticsVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("statistics_info".equals(fieldName)) {
      instance.setStatistics_info(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SignStatisticsVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null value is left out rather than written as JSON null.
    if (object.getStatistics_info() != null) {
      jsonGenerator.writeStringField("statistics_info", object.getStatistics_info());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
