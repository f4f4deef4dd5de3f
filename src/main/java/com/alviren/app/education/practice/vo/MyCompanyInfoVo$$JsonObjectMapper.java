/*
 * Converts MyCompanyInfoVo to and from JSON with Jackson streaming calls. parse checks for an
 * object and then loops over its fields, calling parseField for each one; parseField recognises
 * six string keys and ignores the rest. serialize writes only the non-null fields, in alphabetical
 * key order rather than declaration order.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MyCompanyInfoVo$$JsonObjectMapper extends JsonMapper<MyCompanyInfoVo> {
  @Override
  public MyCompanyInfoVo parse(JsonParser jsonParser) throws IOException {
    MyCompanyInfoVo instance = new MyCompanyInfoVo();
    // A parser that has not been started has no current token yet, so it is advanced once before
    // the type check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // For a non-object root, such as an array, the whole value is skipped and null is returned, so
    // callers must handle a null result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past an object or array value that parseField did not read, so the next nextToken
      // lands on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MyCompanyInfoVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("addr".equals(fieldName)) {
      // A numeric value is stored as text, so "hr_phone": 12345 becomes "12345". A duplicate key
      // overwrites the earlier value, and an object or array under a known key leaves the field
      // null.
      instance.setAddr(jsonParser.getValueAsString(null));
    } else if ("hr_name".equals(fieldName)) {
      instance.setHr_name(jsonParser.getValueAsString(null));
    } else if ("hr_phone".equals(fieldName)) {
      instance.setHr_phone(jsonParser.getValueAsString(null));
    } else if ("hr_portrait".equals(fieldName)) {
      instance.setHr_portrait(jsonParser.getValueAsString(null));
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("portrait".equals(fieldName)) {
      instance.setPortrait(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(MyCompanyInfoVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false for writeStartAndEnd omits the braces, so the six fields can be written into
    // an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAddr() != null) {
      jsonGenerator.writeStringField("addr", object.getAddr());
    }
    if (object.getHr_name() != null) {
      jsonGenerator.writeStringField("hr_name", object.getHr_name());
    }
    if (object.getHr_phone() != null) {
      jsonGenerator.writeStringField("hr_phone", object.getHr_phone());
    }
    if (object.getHr_portrait() != null) {
      jsonGenerator.writeStringField("hr_portrait", object.getHr_portrait());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getPortrait() != null) {
      jsonGenerator.writeStringField("portrait", object.getPortrait());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
