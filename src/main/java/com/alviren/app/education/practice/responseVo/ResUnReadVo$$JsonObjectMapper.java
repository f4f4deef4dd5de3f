/*
 * Reads and writes ResUnReadVo, whose data member is a list of UnReadVo, as one JSON object. parse
 * loops over the members and calls parseField, which collects a data array through the UnReadVo
 * mapper and sends all other names to the BaseResultVo mapper. serialize emits the list as an
 * array and then the parent's members.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.UnReadVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResUnReadVo$$JsonObjectMapper extends JsonMapper<ResUnReadVo> {
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<UnReadVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_UNREADVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(UnReadVo.class);

  @Override
  public ResUnReadVo parse(JsonParser jsonParser) throws IOException {
    ResUnReadVo instance = new ResUnReadVo();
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
      // After a data array this is called on END_ARRAY and has no effect; it matters for object or
      // array values that parseField leaves unread.
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ResUnReadVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // The list is built only when data is an array; for {"data": null} the field becomes null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<UnReadVo> collection1 = new ArrayList<UnReadVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          UnReadVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_UNREADVO__JSONOBJECTMAPPER.parse(jsonParser);
          // Elements that are JSON null become null entries, so the list has one entry per array
          // element.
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
  public void serialize(ResUnReadVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // getData returns an ArrayList, which is read once into a local for both the null check and
    // the loop.
    List<UnReadVo> lslocaldata = object.getData();
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (UnReadVo element1 : lslocaldata) {
        // Null entries are skipped, so a list of three entries with one null writes a two-element
        // array.
        if (element1 != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_UNREADVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
