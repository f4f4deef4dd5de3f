/*
 * Converts MyCompanyPicVo to and from JSON with Jackson's streaming API. parse walks the object's
 * fields and passes each one to parseField, which fills enterprise_extension_type and the fixed
 * slots pic1 to pic5. serialize writes only the slots that are not null, so the output can have
 * gaps, for example pic1, pic2 and pic4 with no pic3.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MyCompanyPicVo$$JsonObjectMapper extends JsonMapper<MyCompanyPicVo> {
  @Override
  public MyCompanyPicVo parse(JsonParser jsonParser) throws IOException {
    MyCompanyPicVo instance = new MyCompanyPicVo();
    // Advances a parser that has not been started onto its first token; otherwise the current
    // token is kept.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A root that is not an object is skipped whole and returns null instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If a key held an array, for example "pic1": ["a","b"], parseField stored null and this
      // call skips the array so the loop continues at the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MyCompanyPicVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("enterprise_extension_type".equals(fieldName)) {
      instance.setEnterprise_extension_type(jsonParser.getValueAsString(null));
    } else if ("pic1".equals(fieldName)) {
      instance.setPic1(jsonParser.getValueAsString(null));
    } else if ("pic2".equals(fieldName)) {
      instance.setPic2(jsonParser.getValueAsString(null));
    } else if ("pic3".equals(fieldName)) {
      instance.setPic3(jsonParser.getValueAsString(null));
    } else if ("pic4".equals(fieldName)) {
      instance.setPic4(jsonParser.getValueAsString(null));
    } else if ("pic5".equals(fieldName)) {
      // Only these six keys are read; a key such as pic6 falls through and is ignored.
      instance.setPic5(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(MyCompanyPicVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, no braces are written, so the caller must have opened and must
    // close the object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getEnterprise_extension_type() != null) {
      jsonGenerator.writeStringField("enterprise_extension_type", object.getEnterprise_extension_type());
    }
    if (object.getPic1() != null) {
      jsonGenerator.writeStringField("pic1", object.getPic1());
    }
    if (object.getPic2() != null) {
      jsonGenerator.writeStringField("pic2", object.getPic2());
    }
    if (object.getPic3() != null) {
      jsonGenerator.writeStringField("pic3", object.getPic3());
    }
    if (object.getPic4() != null) {
      jsonGenerator.writeStringField("pic4", object.getPic4());
    }
    if (object.getPic5() != null) {
      jsonGenerator.writeStringField("pic5", object.getPic5());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
