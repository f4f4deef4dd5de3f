/*
 * Reads and writes SignDetailVo's company, date, job and name strings as JSON. parse checks that
 * the value is an object and passes each key to parseField, then skips any unread nested value.
 * serialize writes the non-null fields between optional braces.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SignDetailVo$$JsonObjectMapper extends JsonMapper<SignDetailVo> {
  @Override
  public SignDetailVo parse(JsonParser jsonParser) throws IOException {
    SignDetailVo instance = new SignDetailVo();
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
      // Keeps the loop aligned on field names: a key such as "extra":[1,2] is not read by
      // parseField and is consumed here.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SignDetailVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Only these four exact keys are stored; others reach here and change nothing.
    if ("company".equals(fieldName)) {
      instance.setCompany(jsonParser.getValueAsString(null));
    } else if ("date".equals(fieldName)) {
      instance.setDate(jsonParser.getValueAsString(null));
    } else if ("job".equals(fieldName)) {
      instance.setJob(jsonParser.getValueAsString(null));
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SignDetailVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // For example, writing with true and only name set gives {"name":"..."}, and an all-null
    // object gives {}.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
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
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
