/*
 * Converts SummaryVo to and from JSON with eight string keys, among them add_date,
 * intern_print_date and intern_report_id. parse walks one object and routes each key to
 * parseField, which calls the matching setter. serialize writes each non-null getter value back
 * under the same key.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SummaryVo$$JsonObjectMapper extends JsonMapper<SummaryVo> {
  @Override
  public SummaryVo parse(JsonParser jsonParser) throws IOException {
    SummaryVo instance = new SummaryVo();
    // A parser with no current token is advanced once, so both a fresh parser and one already on
    // the object start are accepted.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Any non-object input, JSON null included, yields null, and an array is skipped so the
      // parser sits past it.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keeps the loop on key boundaries when an unknown key holds an object or array.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SummaryVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // add_date and intern_print_date are stored as the raw string read, with no parsing here; a
    // numeric value 5 would become "5". Keys that match nothing are ignored, and a repeated key
    // keeps its last value.
    if ("add_date".equals(fieldName)) {
      instance.setAdd_date(jsonParser.getValueAsString(null));
    } else if ("intern_print".equals(fieldName)) {
      instance.setIntern_print(jsonParser.getValueAsString(null));
    } else if ("intern_print_date".equals(fieldName)) {
      instance.setIntern_print_date(jsonParser.getValueAsString(null));
    } else if ("intern_print_unit".equals(fieldName)) {
      instance.setIntern_print_unit(jsonParser.getValueAsString(null));
    } else if ("intern_report_id".equals(fieldName)) {
      instance.setIntern_report_id(jsonParser.getValueAsString(null));
    } else if ("prof_skill".equals(fieldName)) {
      instance.setProf_skill(jsonParser.getValueAsString(null));
    } else if ("rate_val".equals(fieldName)) {
      instance.setRate_val(jsonParser.getValueAsString(null));
    } else if ("tea_name".equals(fieldName)) {
      instance.setTea_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SummaryVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, only the fields are written, into an object the caller opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null values produce no key, so parsing the output leaves those fields null.
    if (object.getAdd_date() != null) {
      jsonGenerator.writeStringField("add_date", object.getAdd_date());
    }
    if (object.getIntern_print() != null) {
      jsonGenerator.writeStringField("intern_print", object.getIntern_print());
    }
    if (object.getIntern_print_date() != null) {
      jsonGenerator.writeStringField("intern_print_date", object.getIntern_print_date());
    }
    if (object.getIntern_print_unit() != null) {
      jsonGenerator.writeStringField("intern_print_unit", object.getIntern_print_unit());
    }
    if (object.getIntern_report_id() != null) {
      jsonGenerator.writeStringField("intern_report_id", object.getIntern_report_id());
    }
    if (object.getProf_skill() != null) {
      jsonGenerator.writeStringField("prof_skill", object.getProf_skill());
    }
    if (object.getRate_val() != null) {
      jsonGenerator.writeStringField("rate_val", object.getRate_val());
    }
    if (object.getTea_name() != null) {
      jsonGenerator.writeStringField("tea_name", object.getTea_name());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
