/*
 * Converts ResClassesVo to and from JSON with Jackson's streaming API under LoganSquare. parse
 * walks one object key by key. parseField builds the data list through the ClassVo mapper and
 * sends every other key to the BaseResultVo mapper. serialize writes the data array first, then
 * the parent's fields into the same object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.ClassVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResClassesVo$$JsonObjectMapper extends JsonMapper<ResClassesVo> {
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<ClassVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_CLASSVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(ClassVo.class);

  @Override
  public ResClassesVo parse(JsonParser jsonParser) throws IOException {
    ResClassesVo instance = new ResClassesVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value such as JSON null is skipped and yields null rather than an empty
    // instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of any object or array value that parseField left unread; after a fully
      // read value it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ResClassesVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // Example: "data":[{…},{…}] gives a two-element list, while "data":null sets data to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ClassVo> collection1 = new ArrayList<ClassVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ClassVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_CLASSVO__JSONOBJECTMAPPER.parse(jsonParser);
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
  public void serialize(ResClassesVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<ClassVo> lslocaldata = object.getData();
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (ClassVo element1 : lslocaldata) {
        // Null entries are dropped, so [a, null, b] is written as two elements.
        if (element1 != null) {
            COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_CLASSVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Passing false keeps the parent's fields inside the object opened above.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
