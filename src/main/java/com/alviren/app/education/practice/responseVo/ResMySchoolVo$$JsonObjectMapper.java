package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.MySchoolVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ResMySchoolVo$$JsonObjectMapper extends JsonMapper<ResMySchoolVo> {
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<MySchoolVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_MYSCHOOLVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(MySchoolVo.class);

  @Override
  public ResMySchoolVo parse(JsonParser jsonParser) throws IOException {
    ResMySchoolVo instance = new ResMySchoolVo();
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
  public void parseField(ResMySchoolVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.setData(COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_MYSCHOOLVO__JSONOBJECTMAPPER.parse(jsonParser));
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ResMySchoolVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getData() != null) {
      jsonGenerator.writeFieldName("data");
      COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_MYSCHOOLVO__JSONOBJECTMAPPER.serialize(object.getData(), jsonGenerator, true);
    }
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
