/*
 * Maps ResGroupsVo to and from JSON token by token. parse checks for an opening object, reads each
 * field name, moves onto the value and calls parseField. parseField fills the "data" list with the
 * GroupVo mapper and delegates any other name to the BaseResultVo mapper. serialize emits "data"
 * and then lets the base mapper append its fields inside the same braces.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.GroupVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResGroupsVo$$JsonObjectMapper extends JsonMapper<ResGroupsVo> {
    private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
    /**
     * Shared by parse and serialize; it handles one GroupVo object per array element.
     */
    private static final JsonMapper<GroupVo> groupVoMapper = LoganSquare.mapperFor(GroupVo.class);

    @Override
    public ResGroupsVo parse(JsonParser jsonParser) throws IOException {
        ResGroupsVo instance = new ResGroupsVo();
        // The first call on a new parser must advance it before the current token can be checked.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // For input such as null or [ ... ], skipChildren steps over any container and the method
        // returns null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Needed because parseField may leave a nested value unread. Without this step the
            // loop would read that value's inner tokens as fields of this object.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ResGroupsVo instance, String fieldName, JsonParser jsonParser) throws IOException {
                if ("data".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<GroupVo> collection1;

                collection1 = new ArrayList<GroupVo>();
                // For "data": [{...}, {...}], each nextToken lands on a START_OBJECT that
                // groupVoMapper consumes up to its END_OBJECT. The loop stops at the array's
                // END_ARRAY.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    GroupVo item1;

                    item1 = groupVoMapper.parse(jsonParser);

                    collection1.add(item1);
                }
                instance.setData(collection1);
            } else {
                instance.setData(null);
            }
        } else {
            // Names other than "data" go to the inherited BaseResultVo fields.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(ResGroupsVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Passing false lets a caller nest these fields inside an object it already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        List<GroupVo> lslist = object.getData();
        if (lslist != null) {
          jsonGenerator.writeFieldName("data");
          jsonGenerator.writeStartArray();

          for (GroupVo lslistItem : lslist) {
            // Null items are skipped, so the array written can be shorter than the list.
            if (lslistItem != null) {
                groupVoMapper.serialize(lslistItem, jsonGenerator, true);
            }
          }

          jsonGenerator.writeEndArray();
        }

        // Called with false so its fields land after "data" in this same object.
        parentObjectMapper.serialize(object, jsonGenerator, false);

         if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
