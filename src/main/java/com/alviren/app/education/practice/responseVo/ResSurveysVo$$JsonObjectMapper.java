/*
 * Handles JSON reading and writing for ResSurveysVo with LoganSquare and Jackson's streaming
 * classes. parse requires an object and passes each field to parseField. parseField turns a "data"
 * array into SurveyVo objects via that type's mapper and routes every other field to the
 * BaseResultVo mapper. serialize writes the survey list first and then the base fields into the
 * same object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SurveyVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResSurveysVo$$JsonObjectMapper extends JsonMapper<ResSurveysVo> {
  /**
   * Looked up once for the class. It deals with all non-"data" fields.
   */
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<SurveyVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SURVEYVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(SurveyVo.class);

  public ResSurveysVo parse(JsonParser jsonParser) throws IOException {
    com.alviren.app.education.practice.responseVo.ResSurveysVo instance = new com.alviren.app.education.practice.responseVo.ResSurveysVo();
    // Advances a parser that has not yet read anything, so the START_OBJECT test sees a real
    // token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object is skipped and produces null rather than a half-filled instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips whatever nested value is still open after parseField, keeping the next token a field
      // name or END_OBJECT.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(com.alviren.app.education.practice.responseVo.ResSurveysVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // An array fills the list in input order. Anything else, such as "data": null, sets it to
      // null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SurveyVo> collection1 = new ArrayList<SurveyVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SurveyVo item1;
          // Each array element is handed to the SurveyVo mapper, and its result is added
          // unchanged.
          item1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SURVEYVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.setData(collection1);
      } else {
        instance.setData(null);
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  public void serialize(com.alviren.app.education.practice.responseVo.ResSurveysVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<SurveyVo> lslocaldata = object.getData();
    // No "data" key is emitted when the list is null.
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (SurveyVo lslocaldataElement : lslocaldata) {
        // Null surveys are omitted, so [a, null] is written as one element.
        if (lslocaldataElement != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SURVEYVO__JSONOBJECTMAPPER.serialize(lslocaldataElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // The base mapper runs without writing its own braces, so its fields share this object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
