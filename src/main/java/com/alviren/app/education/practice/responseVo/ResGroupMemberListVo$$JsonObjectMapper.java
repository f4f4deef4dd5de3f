/*
 * Maps ResGroupMemberListVo to and from JSON through LoganSquare using Jackson's token-level
 * parser and generator. parse iterates the keys of one JSON object and passes each value to
 * parseField. The "data" key becomes a list of GroupMemberTypeVo built by that type's mapper, and
 * every other key goes to the BaseResultVo mapper. serialize writes the data array, then the
 * inherited fields, inside the same object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.GroupMemberTypeVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResGroupMemberListVo$$JsonObjectMapper extends JsonMapper<ResGroupMemberListVo> {
  private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
  private static final JsonMapper<GroupMemberTypeVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_GROUPMEMBERTYPEVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupMemberTypeVo.class);

  @Override
  public ResGroupMemberListVo parse(JsonParser jsonParser) throws IOException {
    ResGroupMemberListVo instance = new ResGroupMemberListVo();
    // Advancing only when no token is current lets a parser already positioned on an object be
    // used as is.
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
      // Skips whatever object or array parseField left unread, which keeps the loop on the next
      // key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ResGroupMemberListVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GroupMemberTypeVo> collection1 = new ArrayList<GroupMemberTypeVo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Example: "data":[{…},{…}] adds two entries, in array order.
          GroupMemberTypeVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_GROUPMEMBERTYPEVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.setData(collection1);
      } else {
        // A value that is not an array, such as null, sets data to null.
        instance.setData(null);
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ResGroupMemberListVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<GroupMemberTypeVo> lslocaldata = object.getData();
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (GroupMemberTypeVo element1 : lslocaldata) {
        // Null entries are left out, so [a, null] writes a one-element array.
        if (element1 != null) {
            COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_GROUPMEMBERTYPEVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
