/*
 * Converts MyScoreVo to and from JSON with Jackson streaming calls. parse confirms it is on an
 * object and passes each field to parseField, which fills id, name and the five slots pic1 to
 * pic5. serialize writes only the non-null fields, so missing slots leave gaps in the output keys.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MyScoreVo$$JsonObjectMapper extends JsonMapper<MyScoreVo> {
  @Override
  public MyScoreVo parse(JsonParser jsonParser) throws IOException {
    MyScoreVo instance = new MyScoreVo();
    // A parser that has not been started is moved onto its first token before the type check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A root that is not an object, such as [] or "x", is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves over any object or array value that parseField did not consume, so the next
      // nextToken reaches the next field name or END_OBJECT.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MyScoreVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // A numeric id such as 15 is stored as "15", and a repeated key overwrites the earlier
      // value.
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("pic1".equals(fieldName)) {
      instance.setPic1(jsonParser.getValueAsString(null));
    } else if ("pic2".equals(fieldName)) {
      instance.setPic2(jsonParser.getValueAsString(null));
    } else if ("pic3".equals(fieldName)) {
      instance.setPic3(jsonParser.getValueAsString(null));
    } else if ("pic4".equals(fieldName)) {
      instance.setPic4(jsonParser.getValueAsString(null));
    } else if ("pic5".equals(fieldName)) {
      // Keys beyond pic5 are not matched and are ignored.
      instance.setPic5(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(MyScoreVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When writeStartAndEnd is false, no braces are written and the caller is responsible for the
    // enclosing object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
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
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
