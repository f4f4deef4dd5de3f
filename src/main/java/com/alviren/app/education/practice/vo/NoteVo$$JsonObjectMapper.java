/*
 * Converts NoteVo to and from JSON with LoganSquare and the Jackson streaming API. parse reads the
 * fields of one JSON object and passes each name with its value to parseField, which copies the
 * six known keys into the setters. serialize writes those keys back and leaves out null ones.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class NoteVo$$JsonObjectMapper extends JsonMapper<NoteVo> {
  @Override
  public NoteVo parse(JsonParser jsonParser) throws IOException {
    NoteVo instance = new NoteVo();
    // A fresh parser has no current token yet, so move it to the first one before checking for an
    // object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value gives null instead of an empty NoteVo. skipChildren consumes an array so
    // the surrounding parse can continue.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      instance = null;
    } else {
      while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
        String fieldName = jsonParser.getCurrentName();
        jsonParser.nextToken();
        parseField(instance, fieldName, jsonParser);
        // Skips an object or array value under a key that parseField did not read.
        jsonParser.skipChildren();
      }
    }
    return instance;
  }

  @Override
  public void parseField(NoteVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("note_add_date".equals(fieldName)) {
      // getValueAsString(null) keeps strings as they are and turns numbers and booleans into text,
      // so 42 becomes "42". JSON null, objects and arrays give null.
      instance.setNote_add_date(jsonParser.getValueAsString(null));
    } else if ("stu_id".equals(fieldName)) {
      instance.setStu_id(jsonParser.getValueAsString(null));
    } else if ("stu_name".equals(fieldName)) {
      instance.setStu_name(jsonParser.getValueAsString(null));
    } else if ("stu_portrait".equals(fieldName)) {
      instance.setStu_portrait(jsonParser.getValueAsString(null));
    } else if ("task_note".equals(fieldName)) {
      instance.setTask_note(jsonParser.getValueAsString(null));
    } else if ("task_user_rp_id".equals(fieldName)) {
      instance.setTask_user_rp_id(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(NoteVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each field is written only when non-null, so a note with no date has no "note_add_date" key
    // at all.
    if (object.getNote_add_date() != null) {
      jsonGenerator.writeStringField("note_add_date", object.getNote_add_date());
    }
    if (object.getStu_id() != null) {
      jsonGenerator.writeStringField("stu_id", object.getStu_id());
    }
    if (object.getStu_name() != null) {
      jsonGenerator.writeStringField("stu_name", object.getStu_name());
    }
    if (object.getStu_portrait() != null) {
      jsonGenerator.writeStringField("stu_portrait", object.getStu_portrait());
    }
    if (object.getTask_note() != null) {
      jsonGenerator.writeStringField("task_note", object.getTask_note());
    }
    if (object.getTask_user_rp_id() != null) {
      jsonGenerator.writeStringField("task_user_rp_id", object.getTask_user_rp_id());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
