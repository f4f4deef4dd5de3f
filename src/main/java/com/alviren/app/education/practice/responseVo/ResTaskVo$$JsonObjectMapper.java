/*
 * Serializes and parses ResTaskVo, whose data member is a list of TaskVo, as a single JSON object.
 * parse runs the member loop. parseField turns a data array into an ArrayList, using the TaskVo
 * mapper for each element, and forwards every other name to the BaseResultVo mapper. serialize
 * emits data followed by the inherited members.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.TaskVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResTaskVo$$JsonObjectMapper extends JsonMapper<ResTaskVo> {
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<TaskVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_TASKVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(TaskVo.class);

  @Override
  public ResTaskVo parse(JsonParser jsonParser) throws IOException {
    ResTaskVo instance = new ResTaskVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level value that is not an object, for example null or an array, is skipped entirely
    // and the result is null.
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
  public void parseField(ResTaskVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<TaskVo> collection1 = new ArrayList<TaskVo>();
        // Each iteration starts on an element's first token, and the element mapper consumes that
        // element through its end, so the next nextToken reaches the following element or
        // END_ARRAY.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          TaskVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_TASKVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.setData(collection1);
      } else {
        // A data value of null, or of any other non-array type, clears the field to null.
        instance.setData(null);
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ResTaskVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<TaskVo> lslocaldata = object.getData();
    // With an empty list, data is written as [].
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (TaskVo element1 : lslocaldata) {
        if (element1 != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_TASKVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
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
