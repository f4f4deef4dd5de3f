/*
 * Converts DirectVo to and from JSON. Each entry of the enterprises array goes to the
 * DirectCompanyVo mapper, and the other four keys are handled as strings. parse drives parseField
 * once per key; serialize writes the list and the non-null strings.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DirectVo$$JsonObjectMapper extends JsonMapper<DirectVo> {
  /**
   * Looked up once when this class loads and reused for every array element in both directions.
   */
  private static final JsonMapper<DirectCompanyVo> DIRECT_COMPANY_MAPPER = LoganSquare.mapperFor(DirectCompanyVo.class);

  @Override
  public DirectVo parse(JsonParser jsonParser) throws IOException {
    DirectVo instance = new DirectVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after parseField does nothing once the enterprises array has been read, since
    // the parser then rests on its closing bracket.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DirectVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("enterprises".equals(fieldName)) {
      // Only an array builds a list; any other value, including JSON null, sets enterprises to
      // null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<DirectCompanyVo> collection = new ArrayList<DirectCompanyVo>();
        // Each nextToken lands on one element, which the shared mapper parses; whatever it
        // returns, null included, is added.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          DirectCompanyVo value = DIRECT_COMPANY_MAPPER.parse(jsonParser);
          collection.add(value);
        }
        instance.setEnterprises(collection);
      }
      else {
        instance.setEnterprises(null);
      }
    }
    else if ("inspect_date".equals(fieldName)) {
      // Scalars become text, so 3 is stored as "3"; objects, arrays and null give null.
      instance.setInspect_date(jsonParser.getValueAsString(null));
    }
    else if ("inspect_id".equals(fieldName)) {
      instance.setInspect_id(jsonParser.getValueAsString(null));
    }
    else if ("status".equals(fieldName)) {
      instance.setStatus(jsonParser.getValueAsString(null));
    }
    else if ("status_name".equals(fieldName)) {
      instance.setStatus_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DirectVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list is left out entirely, while an empty list writes "enterprises":[].
    List<DirectCompanyVo> lists = object.getEnterprises();
    if (lists != null) {
      jsonGenerator.writeFieldName("enterprises");
      jsonGenerator.writeStartArray();
      for (DirectCompanyVo element : lists) {
        // Null entries are dropped here, so a list read with null elements writes back shorter.
        if (element != null) {
          DIRECT_COMPANY_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getInspect_date() != null) {
      jsonGenerator.writeStringField("inspect_date", object.getInspect_date());
    }
    if (object.getInspect_id() != null) {
      jsonGenerator.writeStringField("inspect_id", object.getInspect_id());
    }
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("status", object.getStatus());
    }
    if (object.getStatus_name() != null) {
      jsonGenerator.writeStringField("status_name", object.getStatus_name());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
