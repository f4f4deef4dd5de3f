/*
 * Reads and writes ResDirectDetailVo as JSON for LoganSquare on Jackson's streaming parser and
 * generator. The key loop in parse hands each value to parseField. parseField turns a "data" array
 * into DirectDetailVo objects via that type's mapper and lets the BaseResultVo mapper handle any
 * other key. serialize writes the data array and then the inherited fields without closing the
 * object in between.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.DirectDetailVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResDirectDetailVo$$JsonObjectMapper extends JsonMapper<ResDirectDetailVo> {
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  /**
   * Looked up once and reused for every element, both when parsing and when writing.
   */
  private static final JsonMapper<DirectDetailVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_DIRECTDETAILVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(DirectDetailVo.class);

  @Override
  public ResDirectDetailVo parse(JsonParser jsonParser) throws IOException {
    ResDirectDetailVo instance = new ResDirectDetailVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // For input that is not an object, skipChildren passes over it if it is an array, and parse
      // returns null.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Leaves the parser at the end of the current value even if parseField did not consume a
      // nested object or array.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ResDirectDetailVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<DirectDetailVo> collection1 = new ArrayList<DirectDetailVo>();
        // Example: "data":[] stops at once and stores an empty list, which differs from null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          DirectDetailVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_DIRECTDETAILVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.setData(collection1);
      } else {
        instance.setData(null);
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ResDirectDetailVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<DirectDetailVo> lslocaldata = object.getData();
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (DirectDetailVo element1 : lslocaldata) {
        if (element1 != null) {
            COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_DIRECTDETAILVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // The parent writes into the already open object because it is told not to start its own.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
