/*
 * Reads and writes MyPracticeVo as a JSON object with three string keys: start_date, end_date and
 * school_ranking. parse iterates over the object's fields and dispatches each one to parseField,
 * which ignores unknown keys. serialize omits any field that is null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MyPracticeVo$$JsonObjectMapper extends JsonMapper<MyPracticeVo> {
  @Override
  public MyPracticeVo parse(JsonParser jsonParser) throws IOException {
    MyPracticeVo instance = new MyPracticeVo();
    // If the parser has not been started it has no current token, so it is advanced once.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object is skipped whole and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array that parseField left unread, so the loop keeps reading
      // field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MyPracticeVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("end_date".equals(fieldName)) {
      instance.setEnd_date(jsonParser.getValueAsString(null));
    } else if ("school_ranking".equals(fieldName)) {
      // A ranking sent as a number, such as 3, is stored as "3"; JSON null, an object or an array
      // gives null.
      instance.setSchool_ranking(jsonParser.getValueAsString(null));
    } else if ("start_date".equals(fieldName)) {
      instance.setStart_date(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(MyPracticeVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, the three keys are added to an object that the caller has
    // already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getEnd_date() != null) {
      jsonGenerator.writeStringField("end_date", object.getEnd_date());
    }
    if (object.getSchool_ranking() != null) {
      jsonGenerator.writeStringField("school_ranking", object.getSchool_ranking());
    }
    if (object.getStart_date() != null) {
      jsonGenerator.writeStringField("start_date", object.getStart_date());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
