/*
 * Converts between JSON and Boolean for Gson. It always writes a plain JSON boolean, but reads a
 * boolean, a number or a string.
 */
package co.ixrinex.android.libraries.json.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Booleans as the servers send them: true/false, 1/0 or their text.
 */
public class JsonTypeAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (value.isBoolean()) {
            return value.getAsBoolean();
        }
        if (value.isNumber()) {
            // Any nonzero number counts as true: 1 and 2 give true, 0 gives false.
            return value.getAsInt() != 0;
        }
        String text = value.getAsString();
        // Text is true for "1", or for "true" in any letter case through Boolean.parseBoolean.
        // "0", "yes" and any other text give false.
        return "1".equals(text) || Boolean.parseBoolean(text);
    }
}
