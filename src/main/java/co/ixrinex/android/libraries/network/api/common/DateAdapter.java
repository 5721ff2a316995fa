/*
 * Converts Date values to and from JSON strings for Gson using one SimpleDateFormat pattern in the
 * US locale. Each call builds a new formatter, so no formatter state is shared between calls or
 * threads.
 */
package co.ixrinex.android.libraries.network.api.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes dates as text in one pattern.
 */
public class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private final String pattern;

    public DateAdapter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(new SimpleDateFormat(pattern, Locale.US).format(src));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // No time zone is set, so parsing uses the default one. Text that does not fit the
            // pattern becomes a JsonParseException, which MultiFormatDateAdapter catches so it can
            // try its next pattern.
            return new SimpleDateFormat(pattern, Locale.US).parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
