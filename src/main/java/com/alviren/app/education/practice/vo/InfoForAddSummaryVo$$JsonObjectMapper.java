/*
 * Converts InfoForAddSummaryVo to and from JSON with Jackson's streaming parser and generator.
 * parse confirms it is on an object and then hands each field value to parseField, which copies
 * the five known keys into the instance. serialize writes back only the fields that are not null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class InfoForAddSummaryVo$$JsonObjectMapper extends JsonMapper<InfoForAddSummaryVo> {
  @Override
  public InfoForAddSummaryVo parse(JsonParser jsonParser) throws IOException {
    InfoForAddSummaryVo instance = new InfoForAddSummaryVo();
    // A parser that has not been started has no current token, so it is advanced once; a parser
    // the caller has already placed on the object is used as it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as an array or a bare string, is skipped whole and
    // gives null rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps past an object or array value that parseField left unread, so the next nextToken
      // lands on a field name or the closing brace; for scalar values it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(InfoForAddSummaryVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("end_time".equals(fieldName)) {
      // Keys must match exactly and a repeated key overwrites the earlier value; a JSON null,
      // object or array here becomes null.
      instance.setEnd_time(jsonParser.getValueAsString(null));
    } else if ("enterprise_name".equals(fieldName)) {
      instance.setEnterprise_name(jsonParser.getValueAsString(null));
    } else if ("job_name".equals(fieldName)) {
      instance.setJob_name(jsonParser.getValueAsString(null));
    } else if ("start_time".equals(fieldName)) {
      instance.setStart_time(jsonParser.getValueAsString(null));
    } else if ("tea_name".equals(fieldName)) {
      instance.setTea_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(InfoForAddSummaryVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When writeStartAndEnd is false, the fields are written into an object that the caller has
    // already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getEnd_time() != null) {
      jsonGenerator.writeStringField("end_time", object.getEnd_time());
    }
    if (object.getEnterprise_name() != null) {
      jsonGenerator.writeStringField("enterprise_name", object.getEnterprise_name());
    }
    if (object.getJob_name() != null) {
      jsonGenerator.writeStringField("job_name", object.getJob_name());
    }
    if (object.getStart_time() != null) {
      jsonGenerator.writeStringField("start_time", object.getStart_time());
    }
    if (object.getTea_name() != null) {
      jsonGenerator.writeStringField("tea_name", object.getTea_name());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
