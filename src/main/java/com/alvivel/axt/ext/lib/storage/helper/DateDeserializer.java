/*
 * Gson deserializer that turns a server date value into a java.util.Date, or into null when the
 * value is missing or empty.
 */
package com.alvivel.axt.ext.lib.storage.helper;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * Reads dates sent by the server: ISO 8601 text or milliseconds since the epoch.
 */
public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull() || json.getAsString().isEmpty()) {
            return null;
        }
        try {
            // A JSON number counts as epoch milliseconds, so 0 gives the epoch itself; any other
            // value goes to Joda's ISO parser.
            if (json.getAsJsonPrimitive().isNumber()) {
                return new Date(json.getAsLong());
            }
            return new DateTime(json.getAsString()).toDate();
        } catch (IllegalArgumentException e) {
            throw new JsonParseException(e.getMessage(), e);
        }
    }
}
