package com.alvivel.axt.ext.app.data;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.lib.exception.RemoteStorageException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Map;

import org.slf4j.Logger;

/**
 * The Json format deserializer.
 * It will read the String to the Java Object specified by the type parameter.
 */
public class JsonWithRootKeyResponseDeserializer implements HttpResponseDeserializer<String> {

    private static final Logger LOGGER = LoggerFactory.getLogger(JsonWithRootKeyResponseDeserializer.class);

    /**
     * deserialize the content to type, unwrapping the value of the first root key.
     *
     * @param content,    it must be the json string
     * @param resultType, the object parsed by type
     * @param <E>,        parsed object with type
     * @return the parsed object
     */
    @Override
    public <E> E deserialize(String content, Type resultType)
            throws RemoteStorageException {
        LOGGER.error("the deserialize json value is :" + content);
        LOGGER.error("the deserialize resultClass is :" + resultType);
        String parsableContent = content;
        E result;
        try {
            // The root must be a JSON object; arrays or primitives throw here and come back as
            // RemoteStorageException.
            JsonObject jsonObject = new JsonParser().parse(parsableContent).getAsJsonObject();
            JsonElement jsonElement;
            // Only the first entry is read. For example, {"user":{...}} is parsed as the inner
            // {...}.
            jsonElement = getFirstJsonElement(jsonObject);

            // If the root key holds null, for example {"user":null}, the whole original content is
            // parsed instead.
            if (jsonElement.isJsonNull()) {
                result = AXT.getGson().fromJson(parsableContent, resultType);
            } else {
                parsableContent = jsonElement.toString();
                result = AXT.getGson().fromJson(parsableContent, resultType);
            }
            LOGGER.error("the deserialize result is :" + result );
        }
        catch (JsonSyntaxException jse) {
            throw new RemoteStorageException(jse.getMessage(), jse);
        }
        catch (Exception e) {
            throw new RemoteStorageException(e.getMessage(), e);
        }
        LOGGER.error("the deserialize no error happened before result" + result );
        return result;
    }

    private JsonElement getFirstJsonElement(JsonObject jsonObject) {
        // An empty object such as {} throws NoSuchElementException, which is caught in
        // deserialize.
        Map.Entry<String, JsonElement> jsonElementEntry = jsonObject.entrySet().iterator().next();
        return jsonElementEntry.getValue();
    }
}
