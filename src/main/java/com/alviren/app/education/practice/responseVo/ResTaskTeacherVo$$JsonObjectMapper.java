/*
 * Converts ResTaskTeacherVo, whose data member is a list of TaskForTeacherVo, to and from JSON.
 * parse iterates over the object's members and calls parseField. parseField builds the list
 * element by element with the TaskForTeacherVo mapper and passes other names to the BaseResultVo
 * mapper. serialize writes the array first and then lets the parent mapper add its members to the
 * same object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.TaskForTeacherVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResTaskTeacherVo$$JsonObjectMapper extends JsonMapper<ResTaskTeacherVo> {
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<TaskForTeacherVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_TASKFORTEACHERVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(TaskForTeacherVo.class);

  @Override
  public ResTaskTeacherVo parse(JsonParser jsonParser) throws IOException {
    ResTaskTeacherVo instance = new ResTaskTeacherVo();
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
  public void parseField(ResTaskTeacherVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // Any non-array value for data, including JSON null, sets the list to null rather than to an
      // empty list; an empty array [] gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<TaskForTeacherVo> collection1 = new ArrayList<TaskForTeacherVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element makes the element mapper return null, and that null is kept in the
          // list, so [{...}, null] yields two entries.
          TaskForTeacherVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_TASKFORTEACHERVO__JSONOBJECTMAPPER.parse(jsonParser);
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
  public void serialize(ResTaskTeacherVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<TaskForTeacherVo> lslocaldata = object.getData();
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (TaskForTeacherVo element1 : lslocaldata) {
        // Null entries are dropped from the array, so a list parsed from [{...}, null, {...}] is
        // written back with two elements.
        if (element1 != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_TASKFORTEACHERVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Passing false keeps the parent mapper from opening an object of its own.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
