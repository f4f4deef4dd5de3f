/*
 * Converts TaskForTeacherVo to and from JSON with Jackson's streaming parser and generator. parse
 * requires the current or first token to open an object, then passes each key and its value token
 * to parseField, which stores one of seven known keys as text. serialize writes the non-null
 * properties in alphabetical key order.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class TaskForTeacherVo$$JsonObjectMapper extends JsonMapper<TaskForTeacherVo> {
  @Override
  public TaskForTeacherVo parse(JsonParser jsonParser) throws IOException {
    TaskForTeacherVo instance = new TaskForTeacherVo();
    // This is only needed for a parser that has not yet read anything.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object input, an array for example, is consumed whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // This skips nested objects or arrays that parseField did not consume, so the loop's
      // nextToken reaches the next key and not something inside a skipped value.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TaskForTeacherVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Matching is exact and case-sensitive. A key with different case is ignored, and a repeated
    // key keeps its last value.
    if ("begin_date".equals(fieldName)) {
      instance.setBegin_date(jsonParser.getValueAsString(null));
    } else if ("end_date".equals(fieldName)) {
      instance.setEnd_date(jsonParser.getValueAsString(null));
    } else if ("learn_note_total".equals(fieldName)) {
      // A count sent as a number is stored as its text, so {"learn_note_total": 4} gives "4".
      instance.setLearn_note_total(jsonParser.getValueAsString(null));
    } else if ("learn_task_id".equals(fieldName)) {
      instance.setLearn_task_id(jsonParser.getValueAsString(null));
    } else if ("learn_task_name".equals(fieldName)) {
      instance.setLearn_task_name(jsonParser.getValueAsString(null));
    } else if ("status".equals(fieldName)) {
      instance.setStatus(jsonParser.getValueAsString(null));
    } else if ("status_name".equals(fieldName)) {
      instance.setStatus_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(TaskForTeacherVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, only the fields are written and the caller supplies the braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null property produces no key at all, not a JSON null.
    if (object.getBegin_date() != null) {
      jsonGenerator.writeStringField("begin_date", object.getBegin_date());
    }
    if (object.getEnd_date() != null) {
      jsonGenerator.writeStringField("end_date", object.getEnd_date());
    }
    if (object.getLearn_note_total() != null) {
      jsonGenerator.writeStringField("learn_note_total", object.getLearn_note_total());
    }
    if (object.getLearn_task_id() != null) {
      jsonGenerator.writeStringField("learn_task_id", object.getLearn_task_id());
    }
    if (object.getLearn_task_name() != null) {
      jsonGenerator.writeStringField("learn_task_name", object.getLearn_task_name());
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
