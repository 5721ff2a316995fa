package co.ixrinex.android.libraries.network.api.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Writes dates in the first pattern and reads them in the first pattern that fits.
 */
public class MultiFormatDateAdapter extends DateAdapter {

    private final String[] patterns;

    public MultiFormatDateAdapter(String[] patterns) {
        super(patterns[0]);
        this.patterns = patterns;
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        for (String pattern : patterns) {
            try {
                return new DateAdapter(pattern).deserialize(json, typeOfT, context);
            } catch (JsonParseException ignored) {
                // try the next pattern
            }
        }
        throw new JsonParseException("Unparseable date: " + json);
    }
}
