/*
 * Converts MyPracticePointVo to and from JSON, including the nested details array. parse walks the
 * object's fields and passes each one to parseField, which reads total_points as a string. For
 * details, each array element is handed to the PracticePointVo mapper. serialize writes the list
 * back through the same element mapper, followed by total_points.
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

public final class MyPracticePointVo$$JsonObjectMapper extends JsonMapper<MyPracticePointVo> {
  /**
   * The element mapper is looked up once, when the class is initialised, and shared by every parse
   * and serialize call.
   */
  private static final JsonMapper<PracticePointVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_PRACTICEPOINTVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(PracticePointVo.class);

  @Override
  public MyPracticePointVo parse(JsonParser jsonParser) throws IOException {
    MyPracticePointVo instance = new MyPracticePointVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object root is skipped and produces null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For details, parseField has already consumed the array up to END_ARRAY, so this call is a
      // no-op; it only skips nested values under other keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MyPracticePointVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("details".equals(fieldName)) {
      // The parser sits on the value token here, so only a real array builds a list; JSON null or
      // a scalar sets details to null, not to an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PracticePointVo> collection1 = new ArrayList<PracticePointVo>();
        // Each element is parsed from its first token, and the element mapper must leave the
        // parser on that element's last token so that nextToken reaches the next element or the
        // closing bracket. Whatever it returns, including null, is added to the list.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          PracticePointVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_PRACTICEPOINTVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.setDetails(collection1);
      } else {
        instance.setDetails(null);
      }
    } else if ("total_points".equals(fieldName)) {
      // A numeric total such as 42 is stored as the string "42".
      instance.setTotal_points(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(MyPracticePointVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list writes no details key at all, while an empty list writes "details": [].
    List<PracticePointVo> lslocaldetails = object.getDetails();
    if (lslocaldetails != null) {
      jsonGenerator.writeFieldName("details");
      jsonGenerator.writeStartArray();
      for (PracticePointVo element1 : lslocaldetails) {
        // Null entries are dropped on output, so a list of three with one null is written as an
        // array of two.
        if (element1 != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_PRACTICEPOINTVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getTotal_points() != null) {
      jsonGenerator.writeStringField("total_points", object.getTotal_points());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
