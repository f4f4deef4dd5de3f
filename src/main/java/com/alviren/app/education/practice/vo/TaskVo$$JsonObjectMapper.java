/*
 * Converts between a JSON object and a TaskVo using LoganSquare's streaming Jackson parser and
 * generator. parse walks the object one key at a time and hands each value to parseField, which
 * stores it as text in the property with exactly that key. serialize writes the properties back
 * under the same keys and leaves out any that are null.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class TaskVo$$JsonObjectMapper extends JsonMapper<TaskVo> {
  @Override
  public TaskVo parse(JsonParser jsonParser) throws IOException {
    TaskVo instance = new TaskVo();
    // A fresh parser has no current token yet, so it is moved onto the opening brace. A parser
    // that a caller has already placed there is left as it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object returns null. For an array, skipChildren first moves the parser past
    // its closing bracket.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps over a nested object or array that parseField did not read, such as the value of an
      // unknown key. Without this, the next nextToken would take the nested keys for this object's
      // own.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TaskVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("begin_date".equals(fieldName)) {
      // getValueAsString turns a number or boolean into its text, and gives null for a JSON null
      // or a nested value. A repeated key keeps its last value, and unknown keys match no branch.
      instance.setBegin_date(jsonParser.getValueAsString(null));
    } else if ("end_date".equals(fieldName)) {
      instance.setEnd_date(jsonParser.getValueAsString(null));
    } else if ("learn_task_name".equals(fieldName)) {
      instance.setLearn_task_name(jsonParser.getValueAsString(null));
    } else if ("portrait".equals(fieldName)) {
      instance.setPortrait(jsonParser.getValueAsString(null));
    } else if ("status".equals(fieldName)) {
      instance.setStatus(jsonParser.getValueAsString(null));
    } else if ("status_name".equals(fieldName)) {
      instance.setStatus_name(jsonParser.getValueAsString(null));
    } else if ("task_user_rp_id".equals(fieldName)) {
      instance.setTask_user_rp_id(jsonParser.getValueAsString(null));
    } else if ("user_name".equals(fieldName)) {
      instance.setUser_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(TaskVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, only the fields are written, into an object the caller opens and closes itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getBegin_date() != null) {
      jsonGenerator.writeStringField("begin_date", object.getBegin_date());
    }
    if (object.getEnd_date() != null) {
      jsonGenerator.writeStringField("end_date", object.getEnd_date());
    }
    if (object.getLearn_task_name() != null) {
      jsonGenerator.writeStringField("learn_task_name", object.getLearn_task_name());
    }
    if (object.getPortrait() != null) {
      jsonGenerator.writeStringField("portrait", object.getPortrait());
    }
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("status", object.getStatus());
    }
    if (object.getStatus_name() != null) {
      jsonGenerator.writeStringField("status_name", object.getStatus_name());
    }
    if (object.getTask_user_rp_id() != null) {
      jsonGenerator.writeStringField("task_user_rp_id", object.getTask_user_rp_id());
    }
    if (object.getUser_name() != null) {
      jsonGenerator.writeStringField("user_name", object.getUser_name());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
