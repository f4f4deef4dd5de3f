/*
 * Turns JSON into ResInspectTypesVo and back using Jackson tokens. parse loops over the top-level
 * fields, placing the parser on each value before calling parseField. parseField handles "data" as
 * an array of InspectTypeVo objects, read by their own mapper, and routes every other name to the
 * BaseResultVo mapper. serialize mirrors this by writing the list and then the base fields.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.InspectTypeVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResInspectTypesVo$$JsonObjectMapper extends JsonMapper<ResInspectTypesVo> {
    /**
     * Reads and writes the inherited BaseResultVo fields of the same instance.
     */
    private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
    private static final JsonMapper<InspectTypeVo> inspectTypeVoMapper = LoganSquare.mapperFor(InspectTypeVo.class);

    @Override
    public ResInspectTypesVo parse(JsonParser jsonParser) throws IOException {
        ResInspectTypesVo instance = new ResInspectTypesVo();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value yields null. skipChildren steps past a container value, so the caller
        // can keep reading after it.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each iteration starts on a FIELD_NAME and ends on the last token of its value; the loop
        // exits on the object's END_OBJECT.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips an unread nested object or array so it is not misread as further fields.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ResInspectTypesVo instance, String fieldName, JsonParser jsonParser) throws IOException {
                if ("data".equals(fieldName)) {
            // Only a JSON array fills the list. Any other value, e.g. "data": {} or "data": null,
            // falls to the else branch, which stores null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<InspectTypeVo> collection1;

                collection1 = new ArrayList<InspectTypeVo>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    InspectTypeVo item1;

                    // An element that is not an object, such as null, comes back as null and is
                    // still added.
                    item1 = inspectTypeVoMapper.parse(jsonParser);

                    collection1.add(item1);
                }
                instance.setData(collection1);
            } else {
                instance.setData(null);
            }
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(ResInspectTypesVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Opens the object only when this mapper owns it; a nesting caller passes false.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        List<InspectTypeVo> lslist = object.getData();
        // With a null list the "data" key is left out entirely; an empty list gives "data": [].
        if (lslist != null) {
          jsonGenerator.writeFieldName("data");
          jsonGenerator.writeStartArray();

          for (InspectTypeVo lslistItem : lslist) {
            if (lslistItem != null) {
                // true because each element is its own JSON object with its own braces.
                inspectTypeVoMapper.serialize(lslistItem, jsonGenerator, true);
            }
          }

          jsonGenerator.writeEndArray();
        }

        // The base mapper adds its fields to the already open object, after "data".
        parentObjectMapper.serialize(object, jsonGenerator, false);

         if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
