/*
 * Converts NoticeVo to and from JSON for LoganSquare, using a Jackson streaming parser and
 * generator. parse checks that the parser is on an object and then walks its fields. It passes
 * each name and value to parseField, which sets the keys it knows and ignores the rest. The replys
 * array goes element by element through the NoticeReplyVo mapper in a static field, both when
 * reading and when writing. serialize writes only non-null properties, so a null property and a
 * missing key read back the same way.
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

public final class NoticeVo$$JsonObjectMapper extends JsonMapper<NoticeVo> {
  private static final JsonMapper<NoticeReplyVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_NOTICEREPLYVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(NoticeReplyVo.class);

  /**
   * Returns null, not an empty NoticeVo, when the value is not a JSON object. On success the
   * parser is left on the object's closing brace.
   */
  @Override
  public NoticeVo parse(JsonParser jsonParser) throws IOException {
    NoticeVo instance = new NoticeVo();
    // A new parser has no current token yet, so it is advanced once. For a nested value the parser
    // already sits on the start token and stays there.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array value that parseField did not read, such as an unknown key
      // holding {"x":1}, so the next step lands on a field name. After a scalar or a fully read
      // array it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NoticeVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    // getValueAsString(null) returns a string's text and also the text of a number or boolean, so
    // 5 becomes "5". JSON null, an object or an array gives null.
    if ("add_date".equals(fieldName)) {
      instance.setAdd_date(jsonParser.getValueAsString(null));
    } else if ("is_can_reply".equals(fieldName)) {
      instance.setIs_can_reply(jsonParser.getValueAsString(null));
    } else if ("is_replied".equals(fieldName)) {
      instance.setIs_replied(jsonParser.getValueAsString(null));
    } else if ("notice_content".equals(fieldName)) {
      instance.setNotice_content(jsonParser.getValueAsString(null));
    } else if ("notice_id".equals(fieldName)) {
      instance.setNotice_id(jsonParser.getValueAsString(null));
    } else if ("notice_name".equals(fieldName)) {
      instance.setNotice_name(jsonParser.getValueAsString(null));
    } else if ("portrait".equals(fieldName)) {
      instance.setPortrait(jsonParser.getValueAsString(null));
    } else if ("replys".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NoticeReplyVo> collection1 = new ArrayList<NoticeReplyVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // An element that is not an object parses as null and is still added, so [{...}, 3]
          // gives a two-item list whose second item is null.
          NoticeReplyVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_NOTICEREPLYVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.setReplys(collection1);
      } else {
        instance.setReplys(null);
      }
    } else if ("user_name".equals(fieldName)) {
      instance.setUser_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(NoticeVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAdd_date() != null) {
      jsonGenerator.writeStringField("add_date", object.getAdd_date());
    }
    if (object.getIs_can_reply() != null) {
      jsonGenerator.writeStringField("is_can_reply", object.getIs_can_reply());
    }
    if (object.getIs_replied() != null) {
      jsonGenerator.writeStringField("is_replied", object.getIs_replied());
    }
    if (object.getNotice_content() != null) {
      jsonGenerator.writeStringField("notice_content", object.getNotice_content());
    }
    if (object.getNotice_id() != null) {
      jsonGenerator.writeStringField("notice_id", object.getNotice_id());
    }
    if (object.getNotice_name() != null) {
      jsonGenerator.writeStringField("notice_name", object.getNotice_name());
    }
    if (object.getPortrait() != null) {
      jsonGenerator.writeStringField("portrait", object.getPortrait());
    }
    List<NoticeReplyVo> lslocalreplys = object.getReplys();
    if (lslocalreplys != null) {
      jsonGenerator.writeFieldName("replys");
      jsonGenerator.writeStartArray();
      for (NoticeReplyVo element1 : lslocalreplys) {
        // Null elements are dropped, so a three-item list holding one null is written as a
        // two-item array.
        if (element1 != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_NOTICEREPLYVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getUser_name() != null) {
      jsonGenerator.writeStringField("user_name", object.getUser_name());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
