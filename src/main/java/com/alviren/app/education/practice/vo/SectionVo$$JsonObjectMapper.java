/*
 * Maps SectionVo to and from JSON, with its section_id and section_name strings and a "lsns" array
 * of SectionPartVo. parse walks the object's keys through parseField. The array's elements are
 * read and written by the SectionPartVo mapper held in a static field. serialize writes lsns
 * first, then the two strings, leaving out any that are null.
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

public final class SectionVo$$JsonObjectMapper extends JsonMapper<SectionVo> {
  /**
   * Resolved once when this class loads and used for every element in both directions.
   */
  private static final JsonMapper<SectionPartVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SECTIONPARTVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(SectionPartVo.class);

  @Override
  public SectionVo parse(JsonParser jsonParser) throws IOException {
    SectionVo instance = new SectionVo();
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
  public void parseField(SectionVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("lsns".equals(fieldName)) {
      // A non-array value, such as "lsns":null or "lsns":"x", sets lsns to null and so replaces
      // any earlier list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SectionPartVo> collection1 = new ArrayList<SectionPartVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each nextToken puts the parser on the next element's start, and parse reads through
          // its end. An empty array [] gives an empty list, not null.
          SectionPartVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SECTIONPARTVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.setLsns(collection1);
      } else {
        instance.setLsns(null);
      }
    } else if ("section_id".equals(fieldName)) {
      instance.setSection_id(jsonParser.getValueAsString(null));
    } else if ("section_name".equals(fieldName)) {
      instance.setSection_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SectionVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<SectionPartVo> lslocallsns = object.getLsns();
    // An empty list is written as "lsns":[], while a null list leaves the key out, so the two
    // cases stay distinct after a round trip.
    if (lslocallsns != null) {
      jsonGenerator.writeFieldName("lsns");
      jsonGenerator.writeStartArray();
      for (SectionPartVo element1 : lslocallsns) {
        if (element1 != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SECTIONPARTVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getSection_id() != null) {
      jsonGenerator.writeStringField("section_id", object.getSection_id());
    }
    if (object.getSection_name() != null) {
      jsonGenerator.writeStringField("section_name", object.getSection_name());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
