/*
 * Maps a JSON object with a single downloadUrl string key to DownloadVideoUrlVo and back. The key
 * is camel case, unlike most keys in this package, and parseField stores it only when the name
 * matches exactly.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DownloadVideoUrlVo$$JsonObjectMapper extends JsonMapper<DownloadVideoUrlVo> {
  @Override
  public DownloadVideoUrlVo parse(JsonParser jsonParser) throws IOException {
    DownloadVideoUrlVo instance = new DownloadVideoUrlVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level JSON null or array gives a null result instead of an instance, so callers must
    // check for null before reading the URL.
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
  public void parseField(DownloadVideoUrlVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("downloadUrl".equals(fieldName)) {
      instance.setDownloadUrl(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DownloadVideoUrlVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null URL is omitted, so serializing an empty instance with writeStartAndEnd true writes
    // just {}.
    if (object.getDownloadUrl() != null) {
      jsonGenerator.writeStringField("downloadUrl", object.getDownloadUrl());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
