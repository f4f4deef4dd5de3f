/*
 * Converts TaskTeacherDetailVo to and from JSON, including a nested array of NoteVo objects. parse
 * checks for an object and walks its keys, and parseField stores seven string keys as text and
 * builds the notes list by handing each array element to the NoteVo mapper. serialize writes the
 * non-null fields in alphabetical key order and writes notes as an array of full objects.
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

public final class TaskTeacherDetailVo$$JsonObjectMapper extends JsonMapper<TaskTeacherDetailVo> {
  /**
   * This is looked up once when this mapper class is initialised. It is shared by every nested
   * note parse and serialize.
   */
  private static final JsonMapper<NoteVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_NOTEVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(NoteVo.class);

  @Override
  public TaskTeacherDetailVo parse(JsonParser jsonParser) throws IOException {
    TaskTeacherDetailVo instance = new TaskTeacherDetailVo();
    // A parser that has not been read yet is advanced once, so it sits on the first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object input is skipped whole and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After notes is parsed, the parser sits on the array's closing bracket, where skipping does
      // nothing. For a notes value that is an object, this skips that object.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TaskTeacherDetailVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // The first matching key wins and unknown keys are ignored. A repeated key overwrites the
    // earlier value.
    if ("begin_date".equals(fieldName)) {
      instance.setBegin_date(jsonParser.getValueAsString(null));
    } else if ("end_date".equals(fieldName)) {
      instance.setEnd_date(jsonParser.getValueAsString(null));
    } else if ("learn_note_total".equals(fieldName)) {
      instance.setLearn_note_total(jsonParser.getValueAsString(null));
    } else if ("learn_task_content".equals(fieldName)) {
      instance.setLearn_task_content(jsonParser.getValueAsString(null));
    } else if ("learn_task_name".equals(fieldName)) {
      instance.setLearn_task_name(jsonParser.getValueAsString(null));
    } else if ("notes".equals(fieldName)) {
      // Only a JSON array fills the list. A null, a string or an object for notes sets it to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NoteVo> collection1 = new ArrayList<NoteVo>();
        // Each nextToken moves onto the next element's first token, and the loop stops at the
        // closing bracket, so [] gives an empty list, not null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The NoteVo mapper is entered on the element's opening token. Whatever it returns, null
          // included, is added, so list positions follow array positions.
          NoteVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_NOTEVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        // The freshly built list is stored directly, replacing any earlier notes.
        instance.setNotes(collection1);
      } else {
        instance.setNotes(null);
      }
    } else if ("status".equals(fieldName)) {
      instance.setStatus(jsonParser.getValueAsString(null));
    } else if ("status_name".equals(fieldName)) {
      instance.setStatus_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(TaskTeacherDetailVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, only the fields are written and the caller supplies the braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null string properties are omitted rather than written as JSON null.
    if (object.getBegin_date() != null) {
      jsonGenerator.writeStringField("begin_date", object.getBegin_date());
    }
    if (object.getEnd_date() != null) {
      jsonGenerator.writeStringField("end_date", object.getEnd_date());
    }
    if (object.getLearn_note_total() != null) {
      jsonGenerator.writeStringField("learn_note_total", object.getLearn_note_total());
    }
    if (object.getLearn_task_content() != null) {
      jsonGenerator.writeStringField("learn_task_content", object.getLearn_task_content());
    }
    if (object.getLearn_task_name() != null) {
      jsonGenerator.writeStringField("learn_task_name", object.getLearn_task_name());
    }
    // A null list omits the key. An empty list writes "notes":[], so null and empty stay distinct
    // across serialize and parse.
    List<NoteVo> lslocalnotes = object.getNotes();
    if (lslocalnotes != null) {
      jsonGenerator.writeFieldName("notes");
      jsonGenerator.writeStartArray();
      for (NoteVo element1 : lslocalnotes) {
        // Null elements are dropped. A list of three notes with one null writes an array of two,
        // and parsing that back gives two elements.
        if (element1 != null) {
          // true makes the NoteVo mapper write each note's own braces, so each array element is a
          // complete object.
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_NOTEVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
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
