/*
 * Converts between JSON and AddDirectStudentsVo using the LoganSquare JsonMapper contract over a
 * Jackson streaming parser and generator. parse creates an instance, walks each key of one object
 * and hands the value token to parseField, which keeps only the user_names key. serialize writes
 * that key back when it is set.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AddDirectStudentsVo$$JsonObjectMapper extends JsonMapper<AddDirectStudentsVo> {
  @Override
  public AddDirectStudentsVo parse(JsonParser jsonParser) throws IOException {
    AddDirectStudentsVo instance = new AddDirectStudentsVo();
    // A fresh parser has no current token yet, so one step is taken to reach the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, is skipped whole and yields
    // null instead of an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Jumps over an object or array value that parseField did not read, so the next nextToken
      // lands on the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AddDirectStudentsVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("user_names".equals(fieldName)) {
      instance.setUser_names(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(AddDirectStudentsVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getUser_names() != null) {
      jsonGenerator.writeStringField("user_names", object.getUser_names());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
