/*
 * Maps JSON objects to and from LessonVo using Jackson's streaming parser and generator under
 * LoganSquare's JsonMapper contract. parse creates an empty instance, loops over the object's keys
 * and routes each one through parseField. parseField knows thirteen keys and stores every value as
 * text, and serialize writes those same thirteen properties back, skipping nulls. The key set
 * matches LessonDetailVo's mapper except that it has no status key, so a status in the input is
 * discarded.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LessonVo$$JsonObjectMapper extends JsonMapper<LessonVo> {
  /**
   * Returns null instead of an instance when the parser is not on an opening brace after the
   * optional first advance, for example when the value is JSON null or a bare string. In that case
   * the empty instance made beforehand is simply dropped. When an object is read, parse leaves the
   * parser on its closing brace.
   */
  @Override
  public LessonVo parse(JsonParser jsonParser) throws IOException {
    com.alviren.app.education.practice.vo.LessonVo instance = new com.alviren.app.education.practice.vo.LessonVo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // The loop ends only at this object's own END_OBJECT, because every nested value is either
    // consumed or skipped on each pass. The skipChildren after parseField handles values such as
    // "course_info": {"x": [1,2]}, which getValueAsString does not read, by moving to their
    // closing token.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Dispatches on the exact key name through an if-else chain, so each call does at most thirteen
   * string comparisons and sets at most one property. Scalar values become text, so
   * "lesson_total": 24 becomes "24", while JSON null, objects and arrays become null. Keys outside
   * the list, status included, leave the instance untouched.
   */
  @Override
  public void parseField(LessonVo instance, String fieldName, JsonParser jsonParser) throws IOException {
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
    }
  }

  /**
   * Emits the properties in alphabetical key order, regardless of field order, and omits any whose
   * getter returns null. Passing writeStartAndEnd as true wraps them in braces. Passing false
   * writes bare fields into an object the caller opened and must close. An instance with every
   * property null and writeStartAndEnd true produces {}.
   */
  @Override
  public void serialize(LessonVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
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
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
