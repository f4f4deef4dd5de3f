/*
 * Reads and writes NoticeReplyVo as a JSON object with the string keys reply_content and
 * user_name. parse walks the object's fields and passes each one to parseField, and serialize
 * writes only the fields that are not null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class NoticeReplyVo$$JsonObjectMapper extends JsonMapper<NoticeReplyVo> {
  @Override
  public NoticeReplyVo parse(JsonParser jsonParser) throws IOException {
    NoticeReplyVo instance = new NoticeReplyVo();
    // A parser that has not been started has no current token, so it is advanced once.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object root is skipped in full and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips nested objects or arrays under any key so the loop stays on field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NoticeReplyVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("reply_content".equals(fieldName)) {
      // A reply given as an object or array becomes null, and a scalar such as true becomes
      // "true".
      instance.setReply_content(jsonParser.getValueAsString(null));
    } else if ("user_name".equals(fieldName)) {
      instance.setUser_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(NoticeReplyVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // false for writeStartAndEnd writes the two fields without braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getReply_content() != null) {
      jsonGenerator.writeStringField("reply_content", object.getReply_content());
    }
    if (object.getUser_name() != null) {
      jsonGenerator.writeStringField("user_name", object.getUser_name());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
