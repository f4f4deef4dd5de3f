/*
 * Reads and writes ResSummaryDepartmentWithclassVo as JSON through LoganSquare's streaming Jackson
 * API. parse walks the fields of one object and hands each one to parseField. parseField builds
 * the "data" list with the SummaryDepartmentVo mapper and passes every other field to the
 * BaseResultVo mapper. serialize writes "data" first and then the inherited fields into the same
 * object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SummaryDepartmentVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResSummaryDepartmentWithclassVo$$JsonObjectMapper extends JsonMapper<ResSummaryDepartmentWithclassVo> {
  /**
   * Looked up once when the class loads. It reads and writes every field except "data".
   */
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<SummaryDepartmentVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYDEPARTMENTVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(SummaryDepartmentVo.class);

  public ResSummaryDepartmentWithclassVo parse(JsonParser jsonParser) throws IOException {
    com.alviren.app.education.practice.responseVo.ResSummaryDepartmentWithclassVo instance = new com.alviren.app.education.practice.responseVo.ResSummaryDepartmentWithclassVo();
    // A parser that has not been advanced has no current token, so it is moved onto the first one
    // before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, is skipped whole and yields
    // null instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps over any object or array value that parseField left unread, so the next nextToken
      // lands on a field name or END_OBJECT.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(com.alviren.app.education.practice.responseVo.ResSummaryDepartmentWithclassVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // A non-array value, e.g. "data": null or "data": {}, sets the list to null. The caller's
      // skipChildren then steps over an object value.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SummaryDepartmentVo> collection1 = new ArrayList<SummaryDepartmentVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SummaryDepartmentVo item1;
          item1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYDEPARTMENTVO__JSONOBJECTMAPPER.parse(jsonParser);
          // Whatever the element mapper returns is added unchanged, so the list keeps the input
          // order.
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

  public void serialize(com.alviren.app.education.practice.responseVo.ResSummaryDepartmentWithclassVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<SummaryDepartmentVo> lslocaldata = object.getData();
    // A null list leaves "data" out of the output entirely; no JSON null is written.
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (SummaryDepartmentVo lslocaldataElement : lslocaldata) {
        // Null elements are dropped, so a list holding a, null, b is written as a two-element
        // array.
        if (lslocaldataElement != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYDEPARTMENTVO__JSONOBJECTMAPPER.serialize(lslocaldataElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Passing false keeps the inherited fields inside the object opened here instead of nesting a
    // second object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
