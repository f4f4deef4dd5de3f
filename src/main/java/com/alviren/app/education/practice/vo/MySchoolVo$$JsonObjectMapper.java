/*
 * Converts MySchoolVo to and from JSON with LoganSquare on top of the Jackson streaming parser and
 * generator. parse walks the fields of one JSON object and passes each name with its value to
 * parseField. parseField hands the nested "school_info" object and each "school_pics" array
 * element to the mappers for SchoolInfoVo and SchoolPicVo. serialize writes the same two keys back
 * and leaves out any that are null. Both nested mappers are looked up once, when the class loads,
 * and every call shares them.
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

public final class MySchoolVo$$JsonObjectMapper extends JsonMapper<MySchoolVo> {
  private static final JsonMapper<SchoolPicVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SCHOOLPICVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(SchoolPicVo.class);
  private static final JsonMapper<SchoolInfoVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SCHOOLINFOVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(SchoolInfoVo.class);

  @Override
  public MySchoolVo parse(JsonParser jsonParser) throws IOException {
    MySchoolVo instance = new MySchoolVo();
    // A parser that has not been advanced yet has no current token, so step to the first one; a
    // parser already sitting on the object's start is used as is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as JSON null, a string or an array, yields null.
    // skipChildren consumes a whole array so the caller's parser stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      instance = null;
    } else {
      while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
        String fieldName = jsonParser.getCurrentName();
        // Move from the field name to its value, so parseField always starts on the value token.
        jsonParser.nextToken();
        parseField(instance, fieldName, jsonParser);
        // Skips an object or array value that parseField ignored. After a nested value was fully
        // read, the parser sits on its end token and this does nothing.
        jsonParser.skipChildren();
      }
    }
    return instance;
  }

  @Override
  public void parseField(MySchoolVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("school_info".equals(fieldName)) {
      instance.setSchool_info(COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SCHOOLINFOVO__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("school_pics".equals(fieldName)) {
      // Only a JSON array produces a list. Any other value, JSON null included, sets school_pics
      // to null rather than to an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SchoolPicVo> collection1 = new ArrayList<SchoolPicVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SchoolPicVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SCHOOLPICVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.setSchool_pics(collection1);
      } else {
        instance.setSchool_pics(null);
      }
    }
  }

  @Override
  public void serialize(MySchoolVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getSchool_info() != null) {
      jsonGenerator.writeFieldName("school_info");
      COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SCHOOLINFOVO__JSONOBJECTMAPPER.serialize(object.getSchool_info(), jsonGenerator, true);
    }
    List<SchoolPicVo> lslocalschool_pics = object.getSchool_pics();
    if (lslocalschool_pics != null) {
      jsonGenerator.writeFieldName("school_pics");
      jsonGenerator.writeStartArray();
      for (SchoolPicVo element1 : lslocalschool_pics) {
        // Null elements are dropped, so a list of [a, null, b] is written as a two-element array.
        if (element1 != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SCHOOLPICVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
