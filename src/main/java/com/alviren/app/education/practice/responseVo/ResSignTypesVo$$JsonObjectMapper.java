/*
 * Turns ResSignTypesVo into JSON and back for LoganSquare via Jackson streaming. parse steps
 * through the fields of one object, and parseField fills "data" from an array using the SignTypeVo
 * mapper while forwarding every other field to the BaseResultVo mapper. serialize mirrors this,
 * writing "data" and then letting the base mapper write the inherited fields into the same object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SignTypeVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResSignTypesVo$$JsonObjectMapper extends JsonMapper<ResSignTypesVo> {
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<SignTypeVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SIGNTYPEVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(SignTypeVo.class);

  @Override
  public ResSignTypesVo parse(JsonParser jsonParser) throws IOException {
    ResSignTypesVo instance = new ResSignTypesVo();
    // Moves a fresh parser, which has no current token, onto the first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object input, such as null or an array, is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Needed so a field value that is an unread object or array is passed over before the next
      // field name is read.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ResSignTypesVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SignTypeVo> collection1 = new ArrayList<SignTypeVo>();
        // Reads elements until the closing bracket; each is parsed by the SignTypeVo mapper, and
        // non-object elements are kept as null entries.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SignTypeVo signtypevo_1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SIGNTYPEVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(signtypevo_1);
        }
        instance.setData(collection1);
      } else {
        // When "data" is not an array, including JSON null, the list is set to null.
        instance.setData(null);
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ResSignTypesVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<SignTypeVo> list = object.getData();
    if (list != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();

      for (SignTypeVo signtypevo : list) {
        // A null entry is not written, so [t1, null] comes out as a one-element array.
        if (signtypevo != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SIGNTYPEVO__JSONOBJECTMAPPER.serialize(signtypevo, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    // Inherited fields are written after "data" inside this same object since braces are not
    // repeated.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
