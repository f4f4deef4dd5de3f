/*
 * Converts SummaryDepartmentVo to and from JSON, including its "classes" array, whose elements go
 * one by one to the SummaryClassVo mapper. parse walks the outer object and calls parseField for
 * each key. serialize writes the list as an array of objects before the three string fields.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SummaryDepartmentVo$$JsonObjectMapper extends JsonMapper<SummaryDepartmentVo> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call.
   */
  private static final JsonMapper<SummaryClassVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYCLASSVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(SummaryClassVo.class);

  @Override
  public SummaryDepartmentVo parse(JsonParser jsonParser) throws IOException {
    SummaryDepartmentVo instance = new SummaryDepartmentVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SummaryDepartmentVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("classes".equals(fieldName)) {
      // Only a JSON array fills the list, and an empty array gives an empty list. JSON null or any
      // other value sets classes to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SummaryClassVo> collection1 = new ArrayList<SummaryClassVo>();
        // Each nextToken lands on an element's first token, which the element mapper reads through
        // to its END_OBJECT. An element that is not an object is added as a null entry.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SummaryClassVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYCLASSVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        // When the loop ends the parser is on END_ARRAY, so the skipChildren in parse does
        // nothing.
        instance.setClasses(collection1);
      } else {
        instance.setClasses(null);
      }
    } else if ("depart_name".equals(fieldName)) {
      instance.setDepart_name(jsonParser.getValueAsString(null));
    } else if ("total_count".equals(fieldName)) {
      instance.setTotal_count(jsonParser.getValueAsString(null));
    } else if ("un_comment_count".equals(fieldName)) {
      instance.setUn_comment_count(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SummaryDepartmentVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<SummaryClassVo> lslocalclasses = object.getClasses();
    if (lslocalclasses != null) {
      jsonGenerator.writeFieldName("classes");
      jsonGenerator.writeStartArray();
      for (SummaryClassVo element1 : lslocalclasses) {
        // Null entries are skipped rather than written as JSON null. A list [a, null, b] is
        // written with two objects and parses back with two entries.
        if (element1 != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYCLASSVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getDepart_name() != null) {
      jsonGenerator.writeStringField("depart_name", object.getDepart_name());
    }
    if (object.getTotal_count() != null) {
      jsonGenerator.writeStringField("total_count", object.getTotal_count());
    }
    if (object.getUn_comment_count() != null) {
      jsonGenerator.writeStringField("un_comment_count", object.getUn_comment_count());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
