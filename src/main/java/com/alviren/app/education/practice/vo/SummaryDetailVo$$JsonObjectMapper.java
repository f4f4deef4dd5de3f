/*
 * Converts a SummaryDetailVo to and from JSON using fifteen string keys, matching
 * SummaryDetailForTeacherVo's mapper except that "tea_name" replaces "stu_name". parse moves
 * through one JSON object, reads each key, steps onto its value and lets parseField choose the
 * setter. serialize writes each non-null getter back under its key, optionally wrapped in braces.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SummaryDetailVo$$JsonObjectMapper extends JsonMapper<SummaryDetailVo> {
  @Override
  public SummaryDetailVo parse(JsonParser jsonParser) throws IOException {
    // Created up front, and discarded if the input turns out not to be an object.
    SummaryDetailVo instance = new SummaryDetailVo();
    if (jsonParser.getCurrentToken() == null) {
      // Only runs when parsing starts from a parser that has not yet read any token.
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Leaves the parser past a skipped array, or in place for a scalar or JSON null, before
      // returning null.
      jsonParser.skipChildren();
      return null;
    }
    // The loop ends on the object's own END_OBJECT. The END_OBJECT of a nested value never reaches
    // this test, because skipChildren below consumes it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Does nothing for scalar values, which are the only kind parseField reads here.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SummaryDetailVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Each duplicate key in the JSON calls its setter again, so the last occurrence wins, and
    // unlisted keys fall through with no effect. Any scalar becomes text, so "is_comment": 1
    // becomes "1", while null, objects and arrays become null.
    if ("comment".equals(fieldName)) {
      instance.setComment(jsonParser.getValueAsString(null));
    } else if ("enterprise_name".equals(fieldName)) {
      instance.setEnterprise_name(jsonParser.getValueAsString(null));
    } else if ("experience".equals(fieldName)) {
      instance.setExperience(jsonParser.getValueAsString(null));
    } else if ("intern_print".equals(fieldName)) {
      instance.setIntern_print(jsonParser.getValueAsString(null));
    } else if ("intern_print_unit".equals(fieldName)) {
      instance.setIntern_print_unit(jsonParser.getValueAsString(null));
    } else if ("is_comment".equals(fieldName)) {
      instance.setIs_comment(jsonParser.getValueAsString(null));
    } else if ("job_name".equals(fieldName)) {
      instance.setJob_name(jsonParser.getValueAsString(null));
    } else if ("pic1".equals(fieldName)) {
      instance.setPic1(jsonParser.getValueAsString(null));
    } else if ("pic2".equals(fieldName)) {
      instance.setPic2(jsonParser.getValueAsString(null));
    } else if ("pic3".equals(fieldName)) {
      instance.setPic3(jsonParser.getValueAsString(null));
    } else if ("pic4".equals(fieldName)) {
      instance.setPic4(jsonParser.getValueAsString(null));
    } else if ("pic5".equals(fieldName)) {
      instance.setPic5(jsonParser.getValueAsString(null));
    } else if ("prof_skill".equals(fieldName)) {
      instance.setProf_skill(jsonParser.getValueAsString(null));
    } else if ("rate_val".equals(fieldName)) {
      instance.setRate_val(jsonParser.getValueAsString(null));
    } else if ("tea_name".equals(fieldName)) {
      instance.setTea_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SummaryDetailVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false writes only the fields, for when the caller has already started the enclosing
    // object and will end it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Output keys come in alphabetical order regardless of field order, and null fields produce no
    // key at all.
    if (object.getComment() != null) {
      jsonGenerator.writeStringField("comment", object.getComment());
    }
    if (object.getEnterprise_name() != null) {
      jsonGenerator.writeStringField("enterprise_name", object.getEnterprise_name());
    }
    if (object.getExperience() != null) {
      jsonGenerator.writeStringField("experience", object.getExperience());
    }
    if (object.getIntern_print() != null) {
      jsonGenerator.writeStringField("intern_print", object.getIntern_print());
    }
    if (object.getIntern_print_unit() != null) {
      jsonGenerator.writeStringField("intern_print_unit", object.getIntern_print_unit());
    }
    if (object.getIs_comment() != null) {
      jsonGenerator.writeStringField("is_comment", object.getIs_comment());
    }
    if (object.getJob_name() != null) {
      jsonGenerator.writeStringField("job_name", object.getJob_name());
    }
    if (object.getPic1() != null) {
      jsonGenerator.writeStringField("pic1", object.getPic1());
    }
    if (object.getPic2() != null) {
      jsonGenerator.writeStringField("pic2", object.getPic2());
    }
    if (object.getPic3() != null) {
      jsonGenerator.writeStringField("pic3", object.getPic3());
    }
    if (object.getPic4() != null) {
      jsonGenerator.writeStringField("pic4", object.getPic4());
    }
    if (object.getPic5() != null) {
      jsonGenerator.writeStringField("pic5", object.getPic5());
    }
    if (object.getProf_skill() != null) {
      jsonGenerator.writeStringField("prof_skill", object.getProf_skill());
    }
    if (object.getRate_val() != null) {
      jsonGenerator.writeStringField("rate_val", object.getRate_val());
    }
    if (object.getTea_name() != null) {
      jsonGenerator.writeStringField("tea_name", object.getTea_name());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
