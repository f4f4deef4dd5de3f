/*
 * Reads and writes ResSignDetailVo as JSON for LoganSquare using Jackson's streaming API. parse
 * requires an opening brace and sends each field to parseField. parseField gives "data" to the
 * SignDetailVo mapper and every other key to the BaseResultVo mapper. serialize writes the data
 * value when non-null, then the parent's fields, all within one JSON object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SignDetailVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ResSignDetailVo$$JsonObjectMapper extends JsonMapper<ResSignDetailVo> {
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<SignDetailVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SIGNDETAILVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(SignDetailVo.class);

  @Override
  public ResSignDetailVo parse(JsonParser jsonParser) throws IOException {
    ResSignDetailVo instance = new ResSignDetailVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object, such as JSON null, makes parse return null; skipChildren steps over
    // an array value so the caller can carry on.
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
  public void parseField(ResSignDetailVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.setData(COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SIGNDETAILVO__JSONOBJECTMAPPER.parse(jsonParser));
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ResSignDetailVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getData() != null) {
      jsonGenerator.writeFieldName("data");
      COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SIGNDETAILVO__JSONOBJECTMAPPER.serialize(object.getData(), jsonGenerator, true);
    }
    // Called with false so the parent mapper only adds fields and does not open or close another
    // object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
