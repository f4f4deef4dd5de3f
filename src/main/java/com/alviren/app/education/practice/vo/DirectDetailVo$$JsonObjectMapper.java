/*
 * Converts between JSON and DirectDetailVo, which has eleven string keys: the inspection id, type
 * id and type name, the company id and name, user_names, and pic1 to pic5. parse steps through one
 * object key by key. parseField matches each key against the names in an if-else chain and stores
 * the value as text. serialize writes the non-null fields back in alphabetical key order.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DirectDetailVo$$JsonObjectMapper extends JsonMapper<DirectDetailVo> {
  @Override
  public DirectDetailVo parse(JsonParser jsonParser) throws IOException {
    DirectDetailVo instance = new DirectDetailVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a FIELD_NAME token, moves to its value and lets parseField take it. The loop
    // stops at this object's closing brace and not at a nested one, because skipChildren has
    // already passed any nested value.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If a key expected to hold a string holds an object or array, parseField leaves the field
      // null, and this call moves past the whole nested value.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DirectDetailVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are compared exactly, so "Pic1" or "inspectId" fall through every branch and are
    // ignored.
    if ("enterprise_id".equals(fieldName)) {
      instance.setEnterprise_id(jsonParser.getValueAsString(null));
    } else if ("enterprise_name".equals(fieldName)) {
      instance.setEnterprise_name(jsonParser.getValueAsString(null));
    } else if ("inspect_id".equals(fieldName)) {
      instance.setInspect_id(jsonParser.getValueAsString(null));
    } else if ("inspect_type_id".equals(fieldName)) {
      instance.setInspect_type_id(jsonParser.getValueAsString(null));
    } else if ("inspect_type_name".equals(fieldName)) {
      instance.setInspect_type_name(jsonParser.getValueAsString(null));
    } else if ("pic1".equals(fieldName)) {
      instance.setPic1(jsonParser.getValueAsString(null));
    } else if ("pic2".equals(fieldName)) {
      instance.setPic2(jsonParser.getValueAsString(null));
    } else if ("pic3".equals(fieldName)) {
      instance.setPic3(jsonParser.getValueAsString(null));
    } else if ("pic4".equals(fieldName)) {
      instance.setPic4(jsonParser.getValueAsString(null));
    } else if ("pic5".equals(fieldName)) {
      instance.setPic5(jsonParser.getValueAsString(null));
    } else if ("user_names".equals(fieldName)) {
      instance.setUser_names(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DirectDetailVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Only non-null fields are written, so an instance with only pic2 set serializes to
    // {"pic2":"a.jpg"} when writeStartAndEnd is true.
    if (object.getEnterprise_id() != null) {
      jsonGenerator.writeStringField("enterprise_id", object.getEnterprise_id());
    }
    if (object.getEnterprise_name() != null) {
      jsonGenerator.writeStringField("enterprise_name", object.getEnterprise_name());
    }
    if (object.getInspect_id() != null) {
      jsonGenerator.writeStringField("inspect_id", object.getInspect_id());
    }
    if (object.getInspect_type_id() != null) {
      jsonGenerator.writeStringField("inspect_type_id", object.getInspect_type_id());
    }
    if (object.getInspect_type_name() != null) {
      jsonGenerator.writeStringField("inspect_type_name", object.getInspect_type_name());
    }
    if (object.getPic1() != null) {
      jsonGenerator.writeStringField("pic1", object.getPic1());
    }
    if (object.getPic2() != null) {
      jsonGenerator.writeStringField("pic2", object.getPic2());
    }
    if (object.getPic3() != null) {
      jsonGenerator.writeStringField("pic3", object.getPic3());
    }
    if (object.getPic4() != null) {
      jsonGenerator.writeStringField("pic4", object.getPic4());
    }
    if (object.getPic5() != null) {
      jsonGenerator.writeStringField("pic5", object.getPic5());
    }
    if (object.getUser_names() != null) {
      jsonGenerator.writeStringField("user_names", object.getUser_names());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
