/*
 * Translates between JSON and MyCompanyVo, whose two properties are a nested company-info object
 * and a list of picture objects. The nested values are not parsed here. Two mappers, obtained once
 * from LoganSquare.mapperFor when the class loads, handle MyCompanyInfoVo and MyCompanyPicVo. This
 * class only opens, walks and closes the surrounding object and array. parseField and serialize
 * use the same two key names.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MyCompanyVo$$JsonObjectMapper extends JsonMapper<MyCompanyVo> {
  /**
   * Both mappers are looked up once and shared by every call, and parse, parseField and serialize
   * all go through these two instances.
   */
  private static final JsonMapper<MyCompanyInfoVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_MYCOMPANYINFOVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(MyCompanyInfoVo.class);
  private static final JsonMapper<MyCompanyPicVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_MYCOMPANYPICVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(MyCompanyPicVo.class);

  /**
   * A value that is not an object yields null, as in the other mappers. A nested mapper stops on
   * the closing token of the value it consumed, so the skipChildren in this loop has nothing left
   * to skip after it.
   */
  @Override
  public MyCompanyVo parse(JsonParser jsonParser) throws IOException {
    com.alviren.app.education.practice.vo.MyCompanyVo instance = new com.alviren.app.education.practice.vo.MyCompanyVo();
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
  public void parseField(MyCompanyVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // company_info is handed to the nested mapper with the parser on the value token, so a JSON
    // null there yields a null property. company_pics becomes a new ArrayList only when the value
    // is an array: [] gives an empty list, while null or an object gives a null property. An array
    // element that is not an object, such as null, is added as a null entry, so the list length
    // always equals the array length.
    if ("company_info".equals(fieldName)) {
      instance.setCompany_info(COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_MYCOMPANYINFOVO__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("company_pics".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        java.util.ArrayList<com.alviren.app.education.practice.vo.MyCompanyPicVo> collection1 = new java.util.ArrayList<com.alviren.app.education.practice.vo.MyCompanyPicVo>(); while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          com.alviren.app.education.practice.vo.MyCompanyPicVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_MYCOMPANYPICVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.setCompany_pics(collection1);
      } else {
        instance.setCompany_pics(null);
      }
    }
  }

  /**
   * company_info is written as a nested object under its key when present. The picture array is
   * written only when the list is non-null. Null entries are skipped inside it, so a list of [pic,
   * null, pic] produces a two-element array, which parses back to a list of length 2. An empty
   * list gives "company_pics":[].
   */
  @Override
  public void serialize(MyCompanyVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCompany_info() != null) {
      jsonGenerator.writeFieldName("company_info");
      COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_MYCOMPANYINFOVO__JSONOBJECTMAPPER.serialize(object.getCompany_info(), jsonGenerator, true);
    }

    java.util.List<MyCompanyPicVo> lslocalcompany_pics = object.getCompany_pics();
    if (lslocalcompany_pics != null) {
      jsonGenerator.writeFieldName("company_pics");
      jsonGenerator.writeStartArray();

      for (com.alviren.app.education.practice.vo.MyCompanyPicVo element1 : lslocalcompany_pics) {
        if (element1 != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_MYCOMPANYPICVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
