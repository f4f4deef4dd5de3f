/*
 * Converts JSON objects to and from ResGroupMembersVo with Jackson's streaming parser and
 * generator. parse walks the object's fields and passes each one to parseField. parseField builds
 * the "data" list through the GroupMemberVo mapper and hands every other field to the BaseResultVo
 * mapper. serialize writes "data" first, then the inherited fields, into the same object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.GroupMemberVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResGroupMembersVo$$JsonObjectMapper extends JsonMapper<ResGroupMembersVo> {
    /**
     * Found once when the class loads; it reads and writes the fields that ResGroupMembersVo
     * inherits from BaseResultVo.
     */
    private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
    private static final JsonMapper<GroupMemberVo> groupMemberVoMapper = LoganSquare.mapperFor(GroupMemberVo.class);

    @Override
    public ResGroupMembersVo parse(JsonParser jsonParser) throws IOException {
        ResGroupMembersVo instance = new ResGroupMembersVo();
        // A fresh parser has no current token yet, so it is moved onto the first one. A parser
        // already positioned by an outer mapper is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object, such as JSON null or an array, is skipped and yields null
        // rather than an empty instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the field name onto its value, which parseField expects to be the current
            // token.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips whatever object or array value parseField left unread, such as an unknown
            // nested field, so the next nextToken lands on a field name or the closing brace.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ResGroupMembersVo instance, String fieldName, JsonParser jsonParser) throws IOException {
                if ("data".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<GroupMemberVo> collection1;

                collection1 = new ArrayList<GroupMemberVo>();
                // Each pass steps onto one element. A JSON null element makes the element mapper
                // return null, and that null is kept in the list.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    GroupMemberVo item1;

                    item1 = groupMemberVoMapper.parse(jsonParser);

                    collection1.add(item1);
                }
                instance.setData(collection1);
            } else {
                // A non-array value, e.g. "data": null, stores null rather than an empty list.
                instance.setData(null);
            }
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(ResGroupMembersVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        List<GroupMemberVo> lslist = object.getData();
        // A null list writes no "data" key at all, while an empty list writes "data": [].
        if (lslist != null) {
          jsonGenerator.writeFieldName("data");
          jsonGenerator.writeStartArray();

          for (GroupMemberVo lslistItem : lslist) {
            // Null entries are dropped, so a list [a, null, b] is written as a two-element array.
            if (lslistItem != null) {
                groupMemberVoMapper.serialize(lslistItem, jsonGenerator, true);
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
