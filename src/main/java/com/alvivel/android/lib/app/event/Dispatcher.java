package com.alvivel.android.lib.app.event;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.ext.AnnotationMethods;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.manager.ext.OnEventStub;

import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;

/**
 * A Dispatcher to dispatch an event to the method annotated for it.
 */
public class Dispatcher {

    private static final Logger LOGGER = LoggerFactory.getLogger(Dispatcher.class);

    /**
     * Dispatch from the object and use event stub to find the method, can pass optional arguments.
     * 
     * @param toObj Object to dispatch event
     * @param event event stub
     * @param args Optional argument
     */
    public static void dispatch(Object toObj, String event, Object... args) {
        // A null toObj throws NullPointerException here, before the try block.
        LOGGER.debug("Dispatch event {} for {}", event, toObj.getClass().getSimpleName());

        try {
            // Finds methods of toObj's class annotated with OnEvent; the one matching the event
            // stub is invoked with args.
            AnnotationMethods annotationMethods = AnnotationMethods.get(toObj.getClass()).tryInitializeMethods(
                    OnEvent.class);

            annotationMethods.invokeByAnnotation(toObj, new OnEventStub(event), args);
        } catch (InvocationTargetException e) {
            LOGGER.error("Fails to invoke method for event: " + event, e);
        } catch (IllegalAccessException e) {
            LOGGER.error("Fails to invoke method for event: " + event, e);
        }
    }

    /**
     * Dispatch from the object and use event stub to find the method.
     * 
     * @param toObj Object to dispatch event
     * @param eventStub event stub
     */
    public static void dispatch(Object toObj, String eventStub) {
        // Passes an empty array, so the handler is invoked without arguments.
        dispatch(toObj, eventStub, new Object[0]);
    }

}
