/*
 * Converts SystemVo to and from JSON using Jackson's streaming parser and generator. parse expects
 * the current or first token to open an object, then pairs each key with its value token and
 * passes both to parseField, which fills one of five string properties. serialize emits the
 * non-null properties as string fields in alphabetical key order.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SystemVo$$JsonObjectMapper extends JsonMapper<SystemVo> {
  @Override
  public SystemVo parse(JsonParser jsonParser) throws IOException {
    SystemVo instance = new SystemVo();
    // The parser is advanced only when it has no current token, so a parser already on an object's
    // opening brace is not moved past it.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object input returns null after its whole subtree is skipped, and the caller must
    // handle that null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // When parseField leaves the parser on an opening token of a nested value, this skips it and
      // keeps the loop aligned on keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SystemVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("add_date".equals(fieldName)) {
      instance.setAdd_date(jsonParser.getValueAsString(null));
    } else if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("is_read".equals(fieldName)) {
      instance.setIs_read(jsonParser.getValueAsString(null));
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("ranking".equals(fieldName)) {
      // Numeric input is stored as its text, so {"ranking": 3} gives "3".
      instance.setRanking(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SystemVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets the fields be written into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null property is omitted, not written as JSON null.
    if (object.getAdd_date() != null) {
      jsonGenerator.writeStringField("add_date", object.getAdd_date());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getIs_read() != null) {
      jsonGenerator.writeStringField("is_read", object.getIs_read());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getRanking() != null) {
      jsonGenerator.writeStringField("ranking", object.getRanking());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
