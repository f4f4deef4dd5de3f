/*
 * Converts SectionPartVo to and from JSON with LoganSquare and the Jackson streaming API. parse
 * reads one object's fields in turn, and parseField copies the five known "lsn_" keys into the
 * setters. serialize writes the non-null ones back. Every value passes through as text.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SectionPartVo$$JsonObjectMapper extends JsonMapper<SectionPartVo> {
  @Override
  public SectionPartVo parse(JsonParser jsonParser) throws IOException {
    SectionPartVo instance = new SectionPartVo();
    // A parser that has not read anything yet is moved to its first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value gives null rather than an empty part and is skipped as a whole.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      instance = null;
    } else {
      while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
        String fieldName = jsonParser.getCurrentName();
        jsonParser.nextToken();
        parseField(instance, fieldName, jsonParser);
        // Skips an object or array value that parseField left unread, so the loop resumes at the
        // next key.
        jsonParser.skipChildren();
      }
    }
    return instance;
  }

  @Override
  public void parseField(SectionPartVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("lsn_duration".equals(fieldName)) {
      instance.setLsn_duration(jsonParser.getValueAsString(null));
    } else if ("lsn_id".equals(fieldName)) {
      instance.setLsn_id(jsonParser.getValueAsString(null));
    } else if ("lsn_name".equals(fieldName)) {
      instance.setLsn_name(jsonParser.getValueAsString(null));
    } else if ("lsn_size".equals(fieldName)) {
      instance.setLsn_size(jsonParser.getValueAsString(null));
    } else if ("lsn_vedio_url".equals(fieldName)) {
      // The "lsn_vedio_url" key is matched exactly as spelled here, and serialize writes it the
      // same way, so the JSON must use this spelling.
      instance.setLsn_vedio_url(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SectionPartVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLsn_duration() != null) {
      jsonGenerator.writeStringField("lsn_duration", object.getLsn_duration());
    }
    if (object.getLsn_id() != null) {
      jsonGenerator.writeStringField("lsn_id", object.getLsn_id());
    }
    if (object.getLsn_name() != null) {
      jsonGenerator.writeStringField("lsn_name", object.getLsn_name());
    }
    if (object.getLsn_size() != null) {
      jsonGenerator.writeStringField("lsn_size", object.getLsn_size());
    }
    // Null values produce no key in the output.
    if (object.getLsn_vedio_url() != null) {
      jsonGenerator.writeStringField("lsn_vedio_url", object.getLsn_vedio_url());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
