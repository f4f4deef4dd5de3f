/*
 * Converts PracticeStarVo to and from JSON with LoganSquare and the Jackson streaming API. parse
 * loops over an object's fields and passes each one to parseField, which keeps "rate_val" and
 * "time" as text. serialize writes the non-null values back.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PracticeStarVo$$JsonObjectMapper extends JsonMapper<PracticeStarVo> {
  @Override
  public PracticeStarVo parse(JsonParser jsonParser) throws IOException {
    PracticeStarVo instance = new PracticeStarVo();
    // Advance a parser that has not started, so the object check sees a real token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      instance = null;
    } else {
      // The loop ends at the object's closing brace. Keys other than the two known ones are read
      // and then skipped.
      while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
        String fieldName = jsonParser.getCurrentName();
        jsonParser.nextToken();
        parseField(instance, fieldName, jsonParser);
        jsonParser.skipChildren();
      }
    }
    return instance;
  }

  @Override
  public void parseField(PracticeStarVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("rate_val".equals(fieldName)) {
      // The rating is stored as text: 4.5 becomes "4.5", and JSON null stores null.
      instance.setRate_val(jsonParser.getValueAsString(null));
    } else if ("time".equals(fieldName)) {
      instance.setTime(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(PracticeStarVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getRate_val() != null) {
      jsonGenerator.writeStringField("rate_val", object.getRate_val());
    }
    if (object.getTime() != null) {
      jsonGenerator.writeStringField("time", object.getTime());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
