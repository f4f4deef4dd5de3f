/*
 * Converts SummaryClassVo to and from JSON with LoganSquare and the Jackson streaming API. parse
 * walks one object's fields and passes each one to parseField. Six keys are stored as text, and
 * "status" is read as a boolean. serialize writes the string keys only when they are non-null, but
 * always writes "status".
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SummaryClassVo$$JsonObjectMapper extends JsonMapper<SummaryClassVo> {
  @Override
  public SummaryClassVo parse(JsonParser jsonParser) throws IOException {
    SummaryClassVo instance = new SummaryClassVo();
    // Advance a parser that has not started yet, so the object check below sees a real token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value gives null and is consumed whole.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      instance = null;
    } else {
      while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
        String fieldName = jsonParser.getCurrentName();
        jsonParser.nextToken();
        parseField(instance, fieldName, jsonParser);
        // Skips an object or array value under a key parseField ignored.
        jsonParser.skipChildren();
      }
    }
    return instance;
  }

  @Override
  public void parseField(SummaryClassVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // The key is matched with the triple "s" exactly as written, and serialize uses the same
    // spelling.
    if ("classs_id".equals(fieldName)) {
      instance.setClasss_id(jsonParser.getValueAsString(null));
    } else if ("classs_name".equals(fieldName)) {
      instance.setClasss_name(jsonParser.getValueAsString(null));
    } else if ("specialty_id".equals(fieldName)) {
      instance.setSpecialty_id(jsonParser.getValueAsString(null));
    } else if ("specialty_name".equals(fieldName)) {
      instance.setSpecialty_name(jsonParser.getValueAsString(null));
    } else if ("status".equals(fieldName)) {
      // getValueAsBoolean returns true for JSON true, for a non-zero integer such as 1 and for the
      // string "true". For anything else, such as false, 0, null or "yes", it returns false.
      instance.setStatus(jsonParser.getValueAsBoolean());
    } else if ("total_count".equals(fieldName)) {
      instance.setTotal_count(jsonParser.getValueAsString(null));
    } else if ("un_comment_count".equals(fieldName)) {
      instance.setUn_comment_count(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SummaryClassVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getClasss_id() != null) {
      jsonGenerator.writeStringField("classs_id", object.getClasss_id());
    }
    if (object.getClasss_name() != null) {
      jsonGenerator.writeStringField("classs_name", object.getClasss_name());
    }
    if (object.getSpecialty_id() != null) {
      jsonGenerator.writeStringField("specialty_id", object.getSpecialty_id());
    }
    if (object.getSpecialty_name() != null) {
      jsonGenerator.writeStringField("specialty_name", object.getSpecialty_name());
    }
    // The status is a primitive, so it is always written. An object parsed without "status" is
    // written back with "status": false.
    jsonGenerator.writeBooleanField("status", object.isStatus());
    if (object.getTotal_count() != null) {
      jsonGenerator.writeStringField("total_count", object.getTotal_count());
    }
    if (object.getUn_comment_count() != null) {
      jsonGenerator.writeStringField("un_comment_count", object.getUn_comment_count());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
