/*
 * Converts between JSON and FamilyVo, which holds seven string keys for one person: name, nation,
 * gender, relationship to the child, address, phone and portrait. parse walks the object,
 * parseField picks the matching setter by exact key name, and serialize writes each non-null
 * field.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FamilyVo$$JsonObjectMapper extends JsonMapper<FamilyVo> {
  @Override
  public FamilyVo parse(JsonParser jsonParser) throws IOException {
    FamilyVo instance = new FamilyVo();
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
      // parseField leaves a key holding an object or array unset, and this call skips that value
      // whole, so the loop lands on the next key instead of reading inside it.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FamilyVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unrecognised keys fall through all branches, and their values are dropped.
    if ("child_relationship".equals(fieldName)) {
      instance.setChild_relationship(jsonParser.getValueAsString(null));
    } else if ("gender".equals(fieldName)) {
      instance.setGender(jsonParser.getValueAsString(null));
    } else if ("phone".equals(fieldName)) {
      // A phone sent as a JSON number, for example 5551234, is stored as its digit text; a JSON
      // null leaves the field null.
      instance.setPhone(jsonParser.getValueAsString(null));
    } else if ("portrait".equals(fieldName)) {
      instance.setPortrait(jsonParser.getValueAsString(null));
    } else if ("user_addr".equals(fieldName)) {
      instance.setUser_addr(jsonParser.getValueAsString(null));
    } else if ("user_name".equals(fieldName)) {
      instance.setUser_name(jsonParser.getValueAsString(null));
    } else if ("user_nation".equals(fieldName)) {
      instance.setUser_nation(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(FamilyVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Fields are written in alphabetical key order, not in field order, and a null field produces
    // no key at all; for example, a null gender means the output has no gender key.
    if (object.getChild_relationship() != null) {
      jsonGenerator.writeStringField("child_relationship", object.getChild_relationship());
    }
    if (object.getGender() != null) {
      jsonGenerator.writeStringField("gender", object.getGender());
    }
    if (object.getPhone() != null) {
      jsonGenerator.writeStringField("phone", object.getPhone());
    }
    if (object.getPortrait() != null) {
      jsonGenerator.writeStringField("portrait", object.getPortrait());
    }
    if (object.getUser_addr() != null) {
      jsonGenerator.writeStringField("user_addr", object.getUser_addr());
    }
    if (object.getUser_name() != null) {
      jsonGenerator.writeStringField("user_name", object.getUser_name());
    }
    if (object.getUser_nation() != null) {
      jsonGenerator.writeStringField("user_nation", object.getUser_nation());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
