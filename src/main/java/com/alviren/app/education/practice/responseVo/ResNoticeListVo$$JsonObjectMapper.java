/*
 * Converts ResNoticeListVo to and from JSON for LoganSquare with Jackson's streaming parser and
 * generator. parse walks one object's fields and hands each to parseField. parseField reads "data"
 * as an array of NoticeVo and sends every other key to the BaseResultVo mapper. serialize writes
 * "data" first, then lets the parent mapper add its fields into the same open object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.NoticeVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResNoticeListVo$$JsonObjectMapper extends JsonMapper<ResNoticeListVo> {
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<NoticeVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_NOTICEVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(NoticeVo.class);

  @Override
  public ResNoticeListVo parse(JsonParser jsonParser) throws IOException {
    ResNoticeListVo instance = new ResNoticeListVo();
    // A parser that has not been read yet has no current token, so it steps once onto the opening
    // brace; a parser already positioned by an outer mapper stays put.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, such as JSON null, yields null rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array value that parseField left unread, so the next nextToken lands
      // on a field name or the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ResNoticeListVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // Any non-array value under "data", including JSON null, sets data to null rather than
      // keeping an earlier list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NoticeVo> collection1 = new ArrayList<NoticeVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          NoticeVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_NOTICEVO__JSONOBJECTMAPPER.parse(jsonParser);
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
  public void serialize(ResNoticeListVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<NoticeVo> lslocaldata = object.getData();
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (NoticeVo element1 : lslocaldata) {
        // Null entries are dropped, so a three-element list with one null is written as a
        // two-element array.
        if (element1 != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_NOTICEVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Passing false keeps the parent from writing its own braces, so its fields land inside this
    // object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
