/*
 * Converts between JSON objects and LessonDetailVo instances, using the Jackson streaming API
 * under LoganSquare's JsonMapper base type. parse walks one JSON object token by token and hands
 * each key, with the parser on its value, to parseField. parseField copies any of fourteen known
 * keys into the matching setter as text and drops every other key. serialize goes the other way
 * and writes each non-null property as a string field. Both methods work from wherever the caller
 * has placed the parser or generator, and parse stops on the object's closing brace.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LessonDetailVo$$JsonObjectMapper extends JsonMapper<LessonDetailVo> {
  /**
   * Builds one LessonDetailVo from the value at the parser's position. A parser that has not been
   * read from yet has no current token, so it is advanced once first. Any other starting token,
   * such as a JSON null, a string or an array, yields null. In that case skipChildren first steps
   * over an array or object, so the caller's parser is not left inside it.
   */
  @Override
  public LessonDetailVo parse(JsonParser jsonParser) throws IOException {
    com.alviren.app.education.practice.vo.LessonDetailVo instance = new com.alviren.app.education.practice.vo.LessonDetailVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a field name, moves onto its value token and lets parseField consume it.
    // skipChildren then jumps past any object or array value that was not read, so the next
    // nextToken lands on the following field name instead of inside the nested value. For example,
    // an unknown key whose value is {"a":1} is skipped this way. For scalar values skipChildren
    // does nothing.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Matches the key against fourteen exact, case-sensitive names and stores the value through the
   * setter, ignoring a key that matches none. getValueAsString(null) gives the text of a string
   * and the textual form of a number or boolean, so {"course_price": 12.5} stores "12.5". A JSON
   * null, object or array value stores null. A repeated key is applied again, so its last
   * occurrence wins.
   */
  @Override
  public void parseField(LessonDetailVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("add_date".equals(fieldName)) {
      instance.setAdd_date(jsonParser.getValueAsString(null));
    } else if ("comment_total".equals(fieldName)) {
      instance.setComment_total(jsonParser.getValueAsString(null));
    } else if ("course_id".equals(fieldName)) {
      instance.setCourse_id(jsonParser.getValueAsString(null));
    } else if ("course_info".equals(fieldName)) {
      instance.setCourse_info(jsonParser.getValueAsString(null));
    } else if ("course_name".equals(fieldName)) {
      instance.setCourse_name(jsonParser.getValueAsString(null));
    } else if ("course_pic".equals(fieldName)) {
      instance.setCourse_pic(jsonParser.getValueAsString(null));
    } else if ("course_price".equals(fieldName)) {
      instance.setCourse_price(jsonParser.getValueAsString(null));
    } else if ("course_size".equals(fieldName)) {
      instance.setCourse_size(jsonParser.getValueAsString(null));
    } else if ("course_type_id".equals(fieldName)) {
      instance.setCourse_type_id(jsonParser.getValueAsString(null));
    } else if ("download_key".equals(fieldName)) {
      instance.setDownload_key(jsonParser.getValueAsString(null));
    } else if ("follow_total".equals(fieldName)) {
      instance.setFollow_total(jsonParser.getValueAsString(null));
    } else if ("lesson_total".equals(fieldName)) {
      instance.setLesson_total(jsonParser.getValueAsString(null));
    } else if ("section_total".equals(fieldName)) {
      instance.setSection_total(jsonParser.getValueAsString(null));
    } else if ("status".equals(fieldName)) {
      instance.setStatus(jsonParser.getValueAsString(null));
    }
  }

  /**
   * Writes each property whose getter returns non-null as a string field, in a fixed order, and
   * leaves out null ones entirely rather than writing JSON null. Parsing that output restores null
   * for the missing keys anyway. With writeStartAndEnd false only the fields are emitted, for a
   * caller that has already opened the enclosing object and will close it. An instance with only
   * course_id "7" and status "1" set gives {"course_id":"7","status":"1"}.
   */
  @Override
  public void serialize(LessonDetailVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAdd_date() != null) {
      jsonGenerator.writeStringField("add_date", object.getAdd_date());
    }
    if (object.getComment_total() != null) {
      jsonGenerator.writeStringField("comment_total", object.getComment_total());
    }
    if (object.getCourse_id() != null) {
      jsonGenerator.writeStringField("course_id", object.getCourse_id());
    }
    if (object.getCourse_info() != null) {
      jsonGenerator.writeStringField("course_info", object.getCourse_info());
    }
    if (object.getCourse_name() != null) {
      jsonGenerator.writeStringField("course_name", object.getCourse_name());
    }
    if (object.getCourse_pic() != null) {
      jsonGenerator.writeStringField("course_pic", object.getCourse_pic());
    }
    if (object.getCourse_price() != null) {
      jsonGenerator.writeStringField("course_price", object.getCourse_price());
    }
    if (object.getCourse_size() != null) {
      jsonGenerator.writeStringField("course_size", object.getCourse_size());
    }
    if (object.getCourse_type_id() != null) {
      jsonGenerator.writeStringField("course_type_id", object.getCourse_type_id());
    }
    if (object.getDownload_key() != null) {
      jsonGenerator.writeStringField("download_key", object.getDownload_key());
    }
    if (object.getFollow_total() != null) {
      jsonGenerator.writeStringField("follow_total", object.getFollow_total());
    }
    if (object.getLesson_total() != null) {
      jsonGenerator.writeStringField("lesson_total", object.getLesson_total());
    }
    if (object.getSection_total() != null) {
      jsonGenerator.writeStringField("section_total", object.getSection_total());
    }
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("status", object.getStatus());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
