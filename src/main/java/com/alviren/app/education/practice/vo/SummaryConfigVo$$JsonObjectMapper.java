/*
 * Reads and writes a SummaryConfigVo as a JSON object with the two string keys "type" and "val".
 * parse loops over the keys, parseField stores the ones that match, and serialize writes back the
 * non-null ones.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SummaryConfigVo$$JsonObjectMapper extends JsonMapper<SummaryConfigVo> {
  @Override
  public SummaryConfigVo parse(JsonParser jsonParser) throws IOException {
    SummaryConfigVo instance = new SummaryConfigVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Anything but an object, JSON null included, gives null; an array is skipped whole.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past nested values under unknown keys so the loop stays on key boundaries.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SummaryConfigVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("type".equals(fieldName)) {
      // A numeric or boolean value is kept as its text, so 2 becomes "2". A null, object or array
      // value stores null.
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("val".equals(fieldName)) {
      instance.setVal(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SummaryConfigVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (object.getVal() != null) {
      jsonGenerator.writeStringField("val", object.getVal());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
