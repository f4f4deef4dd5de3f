/*
 * Reads and writes the single upload_token string of QiniuTokenVo. parse moves the parser onto an
 * object and walks its keys through parseField, and serialize writes the key only when it is
 * non-null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class QiniuTokenVo$$JsonObjectMapper extends JsonMapper<QiniuTokenVo> {
  @Override
  public QiniuTokenVo parse(JsonParser jsonParser) throws IOException {
    QiniuTokenVo instance = new QiniuTokenVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level array such as ["t"] is skipped to its end and null is returned, leaving the
    // parser past it for the caller.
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
  public void parseField(QiniuTokenVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // If the key appears twice, the later value wins, because the setter simply runs again.
    if ("upload_token".equals(fieldName)) {
      instance.setUpload_token(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(QiniuTokenVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false writes only the field, for a caller that has already opened an object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getUpload_token() != null) {
      jsonGenerator.writeStringField("upload_token", object.getUpload_token());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
