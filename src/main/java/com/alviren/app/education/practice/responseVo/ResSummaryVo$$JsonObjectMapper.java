/*
 * Maps ResSummaryVo to and from JSON using LoganSquare on top of Jackson streaming. parse
 * validates that the input is an object and loops over its fields, sending each to parseField.
 * parseField handles "data" as an array of SummaryVo and passes all other names to the
 * BaseResultVo mapper. serialize writes "data" before the inherited fields, inside one object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SummaryVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResSummaryVo$$JsonObjectMapper extends JsonMapper<ResSummaryVo> {
  /**
   * Resolved once. It takes every field except "data".
   */
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<SummaryVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(SummaryVo.class);

  public ResSummaryVo parse(JsonParser jsonParser) throws IOException {
    com.alviren.app.education.practice.responseVo.ResSummaryVo instance = new com.alviren.app.education.practice.responseVo.ResSummaryVo();
    // With no current token, the parser has not started yet, so it is advanced once.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null for non-object input after skipping it. A JSON null at the top gives null here.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested value left behind by parseField, so unknown object fields do not derail the
      // loop.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(com.alviren.app.education.practice.responseVo.ResSummaryVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // Only an array fills data. Any other value sets it to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SummaryVo> collection1 = new ArrayList<SummaryVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SummaryVo item1;
          // Each element goes through the SummaryVo mapper, and its result is appended whatever it
          // is.
          item1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYVO__JSONOBJECTMAPPER.parse(jsonParser);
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

  public void serialize(com.alviren.app.education.practice.responseVo.ResSummaryVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<SummaryVo> lslocaldata = object.getData();
    // A null list means no "data" key is written.
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (SummaryVo lslocaldataElement : lslocaldata) {
        // Null items are left out of the written array.
        if (lslocaldataElement != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYVO__JSONOBJECTMAPPER.serialize(lslocaldataElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Passing false writes the base fields into the object already open instead of a nested one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
