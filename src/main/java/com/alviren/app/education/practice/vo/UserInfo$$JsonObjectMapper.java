/*
 * Converts between a JSON object and a UserInfo over LoganSquare's Jackson streams. parse moves
 * through the object key by key and passes each value to parseField, which selects the property by
 * its exact key from a chain of comparisons and stores the value as text. serialize writes the
 * properties back under the same keys, in the same alphabetical order, and omits nulls. Keys must
 * match exactly, including case, or they are ignored.
 */
package com.alviren.app.education.practice.vo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UserInfo$$JsonObjectMapper extends JsonMapper<UserInfo> {
  @Override
  public UserInfo parse(JsonParser jsonParser) throws IOException {
    UserInfo instance = new UserInfo();
    // Lets parse start on a fresh parser or on one that a caller has already moved onto the
    // opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object returns null instead of a UserInfo. For an array, skipChildren
    // first moves the parser past its closing bracket.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass consumes one key and its value, so the parser stands on the object's closing brace
    // when the loop ends.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps over the contents of a nested object or array left unread, whether under an unknown
      // key or under a known key that parseField set to null. Without this, those nested keys
      // would be read as this object's own.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are compared in alphabetical order, up to 24 comparisons per key. A repeated key
    // overwrites the earlier value.
    if ("advisor_name".equals(fieldName)) {
      instance.setAdvisor_name(jsonParser.getValueAsString(null));
    } else if ("birthday".equals(fieldName)) {
      instance.setBirthday(jsonParser.getValueAsString(null));
    } else if ("child_name".equals(fieldName)) {
      instance.setChild_name(jsonParser.getValueAsString(null));
    } else if ("child_relationship".equals(fieldName)) {
      instance.setChild_relationship(jsonParser.getValueAsString(null));
    } else if ("classs_name".equals(fieldName)) {
      instance.setClasss_name(jsonParser.getValueAsString(null));
    } else if ("depart_name".equals(fieldName)) {
      instance.setDepart_name(jsonParser.getValueAsString(null));
    } else if ("gender".equals(fieldName)) {
      instance.setGender(jsonParser.getValueAsString(null));
    } else if ("hr_enterprise_id".equals(fieldName)) {
      instance.setHr_enterprise_id(jsonParser.getValueAsString(null));
    } else if ("hr_enterprise_name".equals(fieldName)) {
      instance.setHr_enterprise_name(jsonParser.getValueAsString(null));
    } else if ("hr_enterprise_portrait".equals(fieldName)) {
      instance.setHr_enterprise_portrait(jsonParser.getValueAsString(null));
    } else if ("is_stu".equals(fieldName)) {
      instance.setIs_stu(jsonParser.getValueAsString(null));
    } else if ("phone".equals(fieldName)) {
      instance.setPhone(jsonParser.getValueAsString(null));
    } else if ("portrait".equals(fieldName)) {
      instance.setPortrait(jsonParser.getValueAsString(null));
    } else if ("school_name".equals(fieldName)) {
      instance.setSchool_name(jsonParser.getValueAsString(null));
    } else if ("specialty_name".equals(fieldName)) {
      instance.setSpecialty_name(jsonParser.getValueAsString(null));
    } else if ("stu_end_date".equals(fieldName)) {
      instance.setStu_end_date(jsonParser.getValueAsString(null));
    } else if ("stu_intern_status".equals(fieldName)) {
      instance.setStu_intern_status(jsonParser.getValueAsString(null));
    } else if ("stu_start_date".equals(fieldName)) {
      instance.setStu_start_date(jsonParser.getValueAsString(null));
    } else if ("user_email".equals(fieldName)) {
      instance.setUser_email(jsonParser.getValueAsString(null));
    } else if ("user_id".equals(fieldName)) {
      instance.setUser_id(jsonParser.getValueAsString(null));
    } else if ("user_name".equals(fieldName)) {
      instance.setUser_name(jsonParser.getValueAsString(null));
    } else if ("user_nation".equals(fieldName)) {
      instance.setUser_nation(jsonParser.getValueAsString(null));
    } else if ("user_number".equals(fieldName)) {
      instance.setUser_number(jsonParser.getValueAsString(null));
    } else if ("user_type".equals(fieldName)) {
      instance.setUser_type(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(UserInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, only the fields are written, into an object the caller has started and will
    // close.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each property is written only when non-null. A UserInfo with nothing set gives {}, and one
    // parsed from {"phone":null} writes no phone key.
    if (object.getAdvisor_name() != null) {
      jsonGenerator.writeStringField("advisor_name", object.getAdvisor_name());
    }
    if (object.getBirthday() != null) {
      jsonGenerator.writeStringField("birthday", object.getBirthday());
    }
    if (object.getChild_name() != null) {
      jsonGenerator.writeStringField("child_name", object.getChild_name());
    }
    if (object.getChild_relationship() != null) {
      jsonGenerator.writeStringField("child_relationship", object.getChild_relationship());
    }
    if (object.getClasss_name() != null) {
      jsonGenerator.writeStringField("classs_name", object.getClasss_name());
    }
    if (object.getDepart_name() != null) {
      jsonGenerator.writeStringField("depart_name", object.getDepart_name());
    }
    if (object.getGender() != null) {
      jsonGenerator.writeStringField("gender", object.getGender());
    }
    if (object.getHr_enterprise_id() != null) {
      jsonGenerator.writeStringField("hr_enterprise_id", object.getHr_enterprise_id());
    }
    if (object.getHr_enterprise_name() != null) {
      jsonGenerator.writeStringField("hr_enterprise_name", object.getHr_enterprise_name());
    }
    if (object.getHr_enterprise_portrait() != null) {
      jsonGenerator.writeStringField("hr_enterprise_portrait", object.getHr_enterprise_portrait());
    }
    if (object.getIs_stu() != null) {
      jsonGenerator.writeStringField("is_stu", object.getIs_stu());
    }
    if (object.getPhone() != null) {
      jsonGenerator.writeStringField("phone", object.getPhone());
    }
    if (object.getPortrait() != null) {
      jsonGenerator.writeStringField("portrait", object.getPortrait());
    }
    if (object.getSchool_name() != null) {
      jsonGenerator.writeStringField("school_name", object.getSchool_name());
    }
    if (object.getSpecialty_name() != null) {
      jsonGenerator.writeStringField("specialty_name", object.getSpecialty_name());
    }
    if (object.getStu_end_date() != null) {
      jsonGenerator.writeStringField("stu_end_date", object.getStu_end_date());
    }
    if (object.getStu_intern_status() != null) {
      jsonGenerator.writeStringField("stu_intern_status", object.getStu_intern_status());
    }
    if (object.getStu_start_date() != null) {
      jsonGenerator.writeStringField("stu_start_date", object.getStu_start_date());
    }
    if (object.getUser_email() != null) {
      jsonGenerator.writeStringField("user_email", object.getUser_email());
    }
    if (object.getUser_id() != null) {
      jsonGenerator.writeStringField("user_id", object.getUser_id());
    }
    if (object.getUser_name() != null) {
      jsonGenerator.writeStringField("user_name", object.getUser_name());
    }
    if (object.getUser_nation() != null) {
      jsonGenerator.writeStringField("user_nation", object.getUser_nation());
    }
    if (object.getUser_number() != null) {
      jsonGenerator.writeStringField("user_number", object.getUser_number());
    }
    // The last key checked and written, in the same order as parseField; the order has no effect
    // on reading the output back.
    if (object.getUser_type() != null) {
      jsonGenerator.writeStringField("user_type", object.getUser_type());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
