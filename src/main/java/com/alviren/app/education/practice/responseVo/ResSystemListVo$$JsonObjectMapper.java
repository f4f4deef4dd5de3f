/*
 * Turns ResSystemListVo into JSON and back through LoganSquare's Jackson-based streaming mappers.
 * parse insists on a JSON object and forwards each field to parseField. parseField collects a
 * "data" array of SystemVo through that type's mapper and gives every other field to the
 * BaseResultVo mapper. serialize writes "data" followed by the base fields, all within a single
 * object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SystemVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResSystemListVo$$JsonObjectMapper extends JsonMapper<ResSystemListVo> {
  /**
   * Resolved once when the class loads. It serves every field besides "data".
   */
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<SystemVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SYSTEMVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(SystemVo.class);

  public ResSystemListVo parse(JsonParser jsonParser) throws IOException {
    com.alviren.app.education.practice.responseVo.ResSystemListVo instance = new com.alviren.app.education.practice.responseVo.ResSystemListVo();
    // An unstarted parser has no current token, so it is advanced before the object test.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Skips non-object input and returns null. For example, the string "x" at the top gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any child value left unconsumed, so the loop resumes at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(com.alviren.app.education.practice.responseVo.ResSystemListVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // Builds the list from an array. Any other token type sets data to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SystemVo> collection1 = new ArrayList<SystemVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SystemVo item1;
          item1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SYSTEMVO__JSONOBJECTMAPPER.parse(jsonParser);
          // Each SystemVo result is added as the element mapper returns it, in array order.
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

  public void serialize(com.alviren.app.education.practice.responseVo.ResSystemListVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<SystemVo> lslocaldata = object.getData();
    // A null list omits the "data" key altogether.
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (SystemVo lslocaldataElement : lslocaldata) {
        // Null entries are not written, which shortens the output array.
        if (lslocaldataElement != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SYSTEMVO__JSONOBJECTMAPPER.serialize(lslocaldataElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Passing false means the base fields are written into the object opened above, not into a new
    // one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
