/*
 * Converts PracticePointVo to and from JSON with LoganSquare and the Jackson streaming API. parse
 * checks that the value is an object, then loops over its fields and hands each one to parseField.
 * serialize writes the three string keys and leaves out null ones.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PracticePointVo$$JsonObjectMapper extends JsonMapper<PracticePointVo> {
  @Override
  public PracticePointVo parse(JsonParser jsonParser) throws IOException {
    PracticePointVo instance = new PracticePointVo();
    // Advance a parser that has not started yet, so the object check below sees a real token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value gives null and is skipped as a whole, so the caller's parser stays in
    // step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      instance = null;
    } else {
      while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
        String fieldName = jsonParser.getCurrentName();
        jsonParser.nextToken();
        parseField(instance, fieldName, jsonParser);
        // Drops an object or array value under an unknown key.
        jsonParser.skipChildren();
      }
    }
    return instance;
  }

  @Override
  public void parseField(PracticePointVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("point_rule_id".equals(fieldName)) {
      instance.setPoint_rule_id(jsonParser.getValueAsString(null));
    } else if ("point_rule_name".equals(fieldName)) {
      instance.setPoint_rule_name(jsonParser.getValueAsString(null));
    } else if ("points".equals(fieldName)) {
      // The value is kept as text: a JSON number 10 is stored as "10", and JSON null stores null.
      instance.setPoints(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(PracticePointVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null values produce no key, so a round trip keeps absent fields absent.
    if (object.getPoint_rule_id() != null) {
      jsonGenerator.writeStringField("point_rule_id", object.getPoint_rule_id());
    }
    if (object.getPoint_rule_name() != null) {
      jsonGenerator.writeStringField("point_rule_name", object.getPoint_rule_name());
    }
    if (object.getPoints() != null) {
      jsonGenerator.writeStringField("points", object.getPoints());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
