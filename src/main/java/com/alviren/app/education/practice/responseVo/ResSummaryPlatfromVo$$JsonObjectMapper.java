/*
 * Converts ResSummaryPlatfromVo to and from JSON with LoganSquare over Jackson's streaming parser
 * and generator. parse checks for an object and then feeds each field name to parseField.
 * parseField turns a "data" array into SummaryPlatformVo items and delegates other names to the
 * BaseResultVo mapper. serialize emits "data", then the base fields, within one object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SummaryPlatformVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResSummaryPlatfromVo$$JsonObjectMapper extends JsonMapper<ResSummaryPlatfromVo> {
  /**
   * Shared by every call of this mapper. It covers any field name other than "data".
   */
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<SummaryPlatformVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYPLATFORMVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(SummaryPlatformVo.class);

  public ResSummaryPlatfromVo parse(JsonParser jsonParser) throws IOException {
    com.alviren.app.education.practice.responseVo.ResSummaryPlatfromVo instance = new com.alviren.app.education.practice.responseVo.ResSummaryPlatfromVo();
    // Moves a freshly created parser onto its first token; without this, the object check would
    // see null and reject valid input.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input is consumed and reported as null. For example, top-level [1,2] gives null,
    // not an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After parseField returns, this skips a nested value that was not consumed, keeping the
      // loop aligned on field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(com.alviren.app.education.practice.responseVo.ResSummaryPlatfromVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // For an array, each element up to END_ARRAY is parsed in order. Any other token, including
      // JSON null, leaves data null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SummaryPlatformVo> collection1 = new ArrayList<SummaryPlatformVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SummaryPlatformVo item1;
          item1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYPLATFORMVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        // An empty array gives an empty list, not null.
        instance.setData(collection1);
      } else {
        instance.setData(null);
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  public void serialize(com.alviren.app.education.practice.responseVo.ResSummaryPlatfromVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<SummaryPlatformVo> lslocaldata = object.getData();
    // When data is null, no "data" key is written at all.
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (SummaryPlatformVo lslocaldataElement : lslocaldata) {
        // Null entries are skipped, so the number of written elements can be smaller than the list
        // size.
        if (lslocaldataElement != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYPLATFORMVO__JSONOBJECTMAPPER.serialize(lslocaldataElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // The base mapper is told not to open or close an object, so its fields follow "data" inside
    // this one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
