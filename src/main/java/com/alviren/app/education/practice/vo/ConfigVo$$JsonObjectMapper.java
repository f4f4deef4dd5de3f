/*
 * Reads and writes ConfigVo, whose single key intern_report_cfg holds a nested object. That object
 * is handed to the SummaryConfigVo mapper in both directions, so this class only drives the outer
 * object's keys and braces.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ConfigVo$$JsonObjectMapper extends JsonMapper<ConfigVo> {
  /**
   * The nested mapper is looked up once from the LoganSquare registry when this class loads, and
   * every call shares it.
   */
  private static final JsonMapper<SummaryConfigVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYCONFIGVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(SummaryConfigVo.class);

  @Override
  public ConfigVo parse(JsonParser jsonParser) throws IOException {
    ConfigVo instance = new ConfigVo();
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
  public void parseField(ConfigVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("intern_report_cfg".equals(fieldName)) {
      // The nested parse consumes the value up to its matching closing brace, so the skipChildren
      // that follows in parse has nothing left to skip. A JSON null here gives a null config.
      instance.setIntern_report_cfg(COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYCONFIGVO__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(ConfigVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getIntern_report_cfg() != null) {
      jsonGenerator.writeFieldName("intern_report_cfg");
      // Passing true makes the nested mapper write its own braces after the field name.
      COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_SUMMARYCONFIGVO__JSONOBJECTMAPPER.serialize(object.getIntern_report_cfg(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
