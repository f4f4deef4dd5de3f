/*
 * Reads and writes ResJobVo as a JSON object with Jackson tokens. parse positions the parser, then
 * for each field moves onto its value and calls parseField. parseField reads "data" as an array of
 * JobVo through the JobVo mapper and delegates every other field to the BaseResultVo mapper.
 * serialize writes "data" first and then the base fields.
 */
package com.alviren.app.education.practice.responseVo;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.JobVo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResJobVo$$JsonObjectMapper extends JsonMapper<ResJobVo> {
    private static final JsonMapper<BaseResultVo> parentObjectMapper = LoganSquare.mapperFor(BaseResultVo.class);
    /**
     * Found once when the class loads and used for every element of the "data" array.
     */
    private static final JsonMapper<JobVo> jobVoMapper = LoganSquare.mapperFor(JobVo.class);

    @Override
    public ResJobVo parse(JsonParser jsonParser) throws IOException {
        ResJobVo instance = new ResJobVo();
        // Advances a parser that has not read anything yet; an already positioned parser is left
        // as is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // JSON null, a number or an array here produces null instead of an instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any object or array value that parseField did not read, keeping the loop
            // aligned on field names.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ResJobVo instance, String fieldName, JsonParser jsonParser) throws IOException {
                if ("data".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<JobVo> collection1;

                collection1 = new ArrayList<JobVo>();
                // Stops at the matching END_ARRAY. An empty array gives an empty list, not null.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    JobVo item1;

                    item1 = jobVoMapper.parse(jsonParser);

                    collection1.add(item1);
                }
                instance.setData(collection1);
            } else {
                instance.setData(null);
            }
        } else {
            // Any name other than "data" is handed to the inherited BaseResultVo fields.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(ResJobVo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // false means the caller already opened the object and only the fields are written.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        List<JobVo> lslist = object.getData();
        if (lslist != null) {
          jsonGenerator.writeFieldName("data");
          jsonGenerator.writeStartArray();

          for (JobVo lslistItem : lslist) {
            // Null jobs are left out, so [a, null, b] is written as two objects.
            if (lslistItem != null) {
                jobVoMapper.serialize(lslistItem, jsonGenerator, true);
            }
          }

          jsonGenerator.writeEndArray();
        }

        // false keeps the base fields inside this object instead of opening a new one.
        parentObjectMapper.serialize(object, jsonGenerator, false);

         if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
