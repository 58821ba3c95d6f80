package com.alvivel.axt.ext.app.data;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.AxtApplication;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

/**
 * Http Response Handler Factory.
 *
 */
public class HttpResponseHandlerFactory {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(HttpResponseHandlerFactory.class);

    /**
     * get the deserializer.
     *
     * @param contentType content type
     * @return the deserializer registered for the content type, or null if there is none or it cannot be created
     */
    public static HttpResponseDeserializer getDeserializer(String contentType) {
        HttpResponseDeserializer deserializer = null;
        // A blank content type always yields null without a registry lookup.
        if (StringUtils.isNotBlank(contentType)) {
            // Lookup uses the exact content-type string as its key.
            Class<? extends HttpResponseDeserializer> handlerClass = AxtApplication.getDeserializerHandlers().get(contentType);
            if (handlerClass != null) {
                try {
                    // A new instance is made on every call; the handler class needs an accessible
                    // no-arg constructor.
                    deserializer = handlerClass.newInstance();
                }
                catch (InstantiationException e) {
                    LOGGER.error("Fail to initialize deserializer for class: " + handlerClass.getSimpleName(), e);
                }
                catch (IllegalAccessException e) {
                    LOGGER.error("Fail to initialize deserializer for class: " + handlerClass.getSimpleName(), e);
                }
            }
        }

        // Null means no usable deserializer; instantiation failures are logged, not thrown.
        return deserializer;
    }
}
