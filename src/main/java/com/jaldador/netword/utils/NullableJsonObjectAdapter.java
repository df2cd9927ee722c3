/*
 * Gson TypeAdapter that reads a JSON null as a Java null, parses any other value into a tree and
 * accepts it only if it is a JSON object, otherwise throwing JsonSyntaxException with the reader
 * path; writing goes through a new Gson instance.
 */
package com.jaldador.netword.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NullableJsonObjectAdapter extends TypeAdapter<JsonObject> {
    @Override
    public JsonObject read(JsonReader reader) throws IOException {
        // Consuming the null token leaves the reader at the next value.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        JsonElement element = new JsonParser().parse(reader);
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("Expected competition object at " + reader.getPath());
        }
        return element.getAsJsonObject();
    }

    @Override
    public void write(JsonWriter writer, JsonObject value) throws IOException {
        new Gson().toJson(value, writer);
    }
}
