/*
 * Maps ResCompanysVo to and from JSON using LoganSquare over Jackson's token stream. parse loops
 * over the keys of one object and calls parseField for each value. parseField fills data from a
 * JSON array via the DirectCompanyVo mapper and delegates all other keys to the BaseResultVo
 * mapper. serialize emits data before the inherited fields, all in one object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.DirectCompanyVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResCompanysVo$$JsonObjectMapper extends JsonMapper<ResCompanysVo> {
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<DirectCompanyVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_DIRECTCOMPANYVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(DirectCompanyVo.class);

  @Override
  public ResCompanysVo parse(JsonParser jsonParser) throws IOException {
    ResCompanysVo instance = new ResCompanysVo();
    // A parser that has not started yet has no current token, so it is advanced once onto the
    // first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the key to its value so parseField starts on the value's first token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ResCompanysVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<DirectCompanyVo> collection1 = new ArrayList<DirectCompanyVo>();
        // Each array element goes through the DirectCompanyVo mapper and is appended as returned,
        // keeping order: "data":[{…},{…},{…}] gives three entries.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          DirectCompanyVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_DIRECTCOMPANYVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.setData(collection1);
      } else {
        // Any non-array value, including JSON null, sets data to null.
        instance.setData(null);
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ResCompanysVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<DirectCompanyVo> lslocaldata = object.getData();
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (DirectCompanyVo element1 : lslocaldata) {
        // Null list entries are not written, so the output array can be shorter than the list.
        if (element1 != null) {
            COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_DIRECTCOMPANYVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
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
