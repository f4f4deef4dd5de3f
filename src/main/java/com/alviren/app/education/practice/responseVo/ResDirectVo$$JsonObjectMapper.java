/*
 * Converts ResDirectVo to and from JSON with LoganSquare on Jackson's streaming API. parse reads
 * one object field by field. parseField builds the data list with the DirectVo mapper and forwards
 * all other keys to the BaseResultVo mapper. serialize writes data followed by the parent's fields
 * in one object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.DirectVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResDirectVo$$JsonObjectMapper extends JsonMapper<ResDirectVo> {
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<DirectVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_DIRECTVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(DirectVo.class);

  @Override
  public ResDirectVo parse(JsonParser jsonParser) throws IOException {
    ResDirectVo instance = new ResDirectVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // No instance is returned for non-object input; a JSON null at this position gives null, not
      // an empty ResDirectVo.
      return null;
    }
    // The loop ends at the object's closing brace, and each pass first sits on a key token.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ResDirectVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<DirectVo> collection1 = new ArrayList<DirectVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Element mapper results are added unchanged; "data":[{…},{…}] yields a two-entry list
          // in the same order.
          DirectVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_DIRECTVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.setData(collection1);
      } else {
        instance.setData(null);
      }
    } else {
      // Keys other than "data" are left to the BaseResultVo mapper, which fills the inherited
      // fields.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ResDirectVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<DirectVo> lslocaldata = object.getData();
    // A null list leaves out the "data" key entirely instead of writing null.
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (DirectVo element1 : lslocaldata) {
        if (element1 != null) {
            COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_DIRECTVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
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
