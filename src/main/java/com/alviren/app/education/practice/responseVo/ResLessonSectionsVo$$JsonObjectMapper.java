/*
 * Converts ResLessonSectionsVo to and from JSON, token by token. parse requires an opening object,
 * walks its fields and places the parser on each value before parseField runs. parseField builds
 * "data" from an array of SectionVo through the SectionVo mapper and sends any other name to the
 * BaseResultVo mapper. serialize writes "data" and then the base fields into the same object.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SectionVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResLessonSectionsVo$$JsonObjectMapper extends JsonMapper<ResLessonSectionsVo> {
    private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
    /**
     * Used by both directions to handle one SectionVo object per array element.
     */
    private static final JsonMapper<SectionVo> sectionVoMapper = LoganSquare.mapperFor(SectionVo.class);

    @Override
    public ResLessonSectionsVo parse(JsonParser jsonParser) throws IOException {
        ResLessonSectionsVo instance = new ResLessonSectionsVo();
        // A new parser has no current token until nextToken is called once.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any value other than an object is skipped and yields null, so callers must handle a null
        // result.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Ends on the object's closing brace; an empty object {} returns an instance with every
        // field unset.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips nested content that parseField did not read, so the next nextToken lands on a
            // field name or the closing brace.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ResLessonSectionsVo instance, String fieldName, JsonParser jsonParser) throws IOException {
                if ("data".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<SectionVo> collection1;

                collection1 = new ArrayList<SectionVo>();
                // Each nextToken lands on one element. A JSON null element is stored as a null
                // entry.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    SectionVo item1;

                    item1 = sectionVoMapper.parse(jsonParser);

                    collection1.add(item1);
                }
                instance.setData(collection1);
            } else {
                // Reached for any non-array "data" value, including null, and clears the list to
                // null.
                instance.setData(null);
            }
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(ResLessonSectionsVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Written only when this call owns the object's braces.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        List<SectionVo> lslist = object.getData();
        // A null list omits the "data" key, while an empty list writes "data": [].
        if (lslist != null) {
          jsonGenerator.writeFieldName("data");
          jsonGenerator.writeStartArray();

          for (SectionVo lslistItem : lslist) {
            // Null sections are skipped and not written as JSON null.
            if (lslistItem != null) {
                sectionVoMapper.serialize(lslistItem, jsonGenerator, true);
            }
          }

          jsonGenerator.writeEndArray();
        }

        // Appends the base fields inside the still open object, after "data".
        parentObjectMapper.serialize(object, jsonGenerator, false);

         if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
