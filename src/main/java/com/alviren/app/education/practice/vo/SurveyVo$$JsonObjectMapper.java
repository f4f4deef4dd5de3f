/*
 * Converts SurveyVo to and from JSON with a streaming Jackson parser and generator. parse checks
 * that the current token opens an object, then walks its keys and hands each key and its value
 * token to parseField, which copies one of five known keys into the matching setter as text.
 * serialize writes the non-null properties in alphabetical key order and can leave the surrounding
 * braces to the caller.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SurveyVo$$JsonObjectMapper extends JsonMapper<SurveyVo> {
  @Override
  public SurveyVo parse(JsonParser jsonParser) throws IOException {
    SurveyVo instance = new SurveyVo();
    // A parser that has not been read yet has no current token, so it is advanced once. A parser
    // already positioned inside a larger document is used where it stands.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as an array or a bare string, is skipped as a whole and
    // returns null instead of an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // An unknown key, or a known key whose value is an object or array, leaves the parser on an
      // opening token. Skipping its children here makes the next nextToken land on the following
      // key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SurveyVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are compared case-sensitively and the first match wins. An unmatched key changes
    // nothing, and a repeated key keeps its last value.
    if ("end_date".equals(fieldName)) {
      // getValueAsString(null) gives text for scalars, so 7 becomes "7" and true becomes "true".
      // It gives null for JSON null, objects and arrays.
      instance.setEnd_date(jsonParser.getValueAsString(null));
    } else if ("is_finish".equals(fieldName)) {
      instance.setIs_finish(jsonParser.getValueAsString(null));
    } else if ("start_date".equals(fieldName)) {
      instance.setStart_date(jsonParser.getValueAsString(null));
    } else if ("survey_id".equals(fieldName)) {
      instance.setSurvey_id(jsonParser.getValueAsString(null));
    } else if ("survey_name".equals(fieldName)) {
      instance.setSurvey_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SurveyVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller that has already opened an object append these fields into it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null property is left out rather than written as JSON null, so parsing the output back
    // still leaves it null.
    if (object.getEnd_date() != null) {
      jsonGenerator.writeStringField("end_date", object.getEnd_date());
    }
    if (object.getIs_finish() != null) {
      jsonGenerator.writeStringField("is_finish", object.getIs_finish());
    }
    if (object.getStart_date() != null) {
      jsonGenerator.writeStringField("start_date", object.getStart_date());
    }
    if (object.getSurvey_id() != null) {
      jsonGenerator.writeStringField("survey_id", object.getSurvey_id());
    }
    if (object.getSurvey_name() != null) {
      jsonGenerator.writeStringField("survey_name", object.getSurvey_name());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
