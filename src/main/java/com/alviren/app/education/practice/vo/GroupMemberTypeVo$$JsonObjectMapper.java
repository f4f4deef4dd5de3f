/*
 * Reads and writes GroupMemberTypeVo, which holds a type id and name plus a users array of member
 * objects. The array elements go to the GroupMemberVo mapper in both directions, so this class
 * handles only the outer keys and the array brackets. When parsing, a missing users key leaves the
 * list null, and an empty array gives an empty list.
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

public final class GroupMemberTypeVo$$JsonObjectMapper extends JsonMapper<GroupMemberTypeVo> {
  /**
   * The element mapper is fetched once from the LoganSquare registry when this class loads, and
   * every parse and serialize call shares it.
   */
  private static final JsonMapper<GroupMemberVo> COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_GROUPMEMBERVO__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupMemberVo.class);

  @Override
  public GroupMemberTypeVo parse(JsonParser jsonParser) throws IOException {
    GroupMemberTypeVo instance = new GroupMemberTypeVo();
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GroupMemberTypeVo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("type_id".equals(fieldName)) {
      instance.setType_id(jsonParser.getValueAsString(null));
    } else if ("type_name".equals(fieldName)) {
      instance.setType_name(jsonParser.getValueAsString(null));
    } else if ("users".equals(fieldName)) {
      // Only a real array builds a list; a JSON null or any other value sets users to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GroupMemberVo> collection1 = new ArrayList<GroupMemberVo>();
        // Each pass advances to the next element's first token, and the element mapper reads up to
        // that element's closing brace, so the loop ends on the array's closing bracket.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A null element comes back as null from the element mapper and is still added, so the
          // list can hold nulls; for [{...}, null] the size is 2.
          GroupMemberVo value1 = COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_GROUPMEMBERVO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(value1);
        }
        instance.setUsers(collection1);
      } else {
        instance.setUsers(null);
      }
    }
  }

  @Override
  public void serialize(GroupMemberTypeVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getType_id() != null) {
      jsonGenerator.writeStringField("type_id", object.getType_id());
    }
    if (object.getType_name() != null) {
      jsonGenerator.writeStringField("type_name", object.getType_name());
    }
    List<GroupMemberVo> lslocalusers = object.getUsers();
    if (lslocalusers != null) {
      jsonGenerator.writeFieldName("users");
      jsonGenerator.writeStartArray();
      for (GroupMemberVo element1 : lslocalusers) {
        // Null entries are skipped on write, so a list of size 2 with one null serializes as a
        // one-element array.
        if (element1 != null) {
          COM_ALVIREN_APP_EDUCATION_PRACTICE_VO_GROUPMEMBERVO__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
