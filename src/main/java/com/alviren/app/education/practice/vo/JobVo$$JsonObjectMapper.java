/*
 * Maps JobVo, which declares no fields. parse still requires a JSON object and walks through every
 * key, but parseField stores nothing, so each key is dropped and the result is an empty instance.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class JobVo$$JsonObjectMapper extends JsonMapper<JobVo> {
  @Override
  public JobVo parse(JsonParser jsonParser) throws IOException {
    JobVo instance = new JobVo();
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
      // Nested objects or arrays under any key are skipped here, because parseField never reads
      // them.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(JobVo instance, String fieldName, JsonParser jsonParser) throws IOException {
  }

  @Override
  public void serialize(JobVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // The output is {} when writeStartAndEnd is true and nothing at all when it is false.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
