/*
 * Reads and writes MyPracticeStarVo as a JSON object holding a text avg_rate_val and a comments
 * array. Each comment element is delegated to the PracticeStarVo mapper, fetched once from
 * LoganSquare at class load. This class handles only the surrounding object, the array brackets
 * and the one scalar key.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MyPracticeStarVo$$JsonObjectMapper extends JsonMapper<MyPracticeStarVo> {
  private static final JsonMapper<PracticeStarVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_PRACTICESTARVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(PracticeStarVo.class);

  /**
   * Returns null unless the parser is on an opening brace after the optional first advance, and
   * otherwise stops on the object's closing brace.
   */
  @Override
  public MyPracticeStarVo parse(JsonParser jsonParser) throws IOException {
    com.alviren.app.education.practice.vo.MyPracticeStarVo instance = new com.alviren.app.education.practice.vo.MyPracticeStarVo();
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

  /**
   * avg_rate_val keeps number text as given, so 4.5 becomes "4.5". For comments, only an array
   * produces a list, which is empty for [], and any other value sets null. Elements that are not
   * objects become null list entries instead of being dropped.
   */
  @Override
  public void parseField(MyPracticeStarVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("avg_rate_val".equals(fieldName)) {
      instance.setAvg_rate_val(jsonParser.getValueAsString(null));
    } else if ("comments".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        java.util.ArrayList<com.alviren.app.education.practice.vo.PracticeStarVo> collection1 = new java.util.ArrayList<com.alviren.app.education.practice.vo.PracticeStarVo>(); while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          com.alviren.app.education.practice.vo.PracticeStarVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_PRACTICESTARVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.setComments(collection1);
      } else {
        instance.setComments(null);
      }
    }
  }

  /**
   * Writes avg_rate_val as a string when it is set, then the comments array. A null list omits the
   * key, while null entries are skipped inside the array, so writing and re-parsing can shorten
   * the list.
   */
  @Override
  public void serialize(MyPracticeStarVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAvg_rate_val() != null) {
      jsonGenerator.writeStringField("avg_rate_val", object.getAvg_rate_val());
    }

    java.util.List<PracticeStarVo> lslocalcomments = object.getComments();
    if (lslocalcomments != null) {
      jsonGenerator.writeFieldName("comments");
      jsonGenerator.writeStartArray();

      for (com.alviren.app.education.practice.vo.PracticeStarVo element1 : lslocalcomments) {
        if (element1 != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_PRACTICESTARVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
