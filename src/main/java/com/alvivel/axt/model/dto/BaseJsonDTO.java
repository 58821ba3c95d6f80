/*
 * Links deserialized objects to one another by id, using reflection. extractEntityCascade walks an
 * object's declared fields and skips null values. It recurses into nested DTOs and models. For id
 * fields that DeserializeUtil treats as list or element references, it gets the candidate
 * collection from a getter on this DTO and matches the ids with getLinkedForHost. It then passes
 * the matches to a setter on the owning object and recurses into each match. An identity set
 * shared through one call tree stops repeat visits, so reference cycles end. A failure on one
 * field is logged, and the walk goes on to the next field.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.lib.util.DeserializeUtil;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.model.PropertyNameInRootDto;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

/**
 * Basic data transfer object used to map JSON response.
 */
public class BaseJsonDTO {

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseJsonDTO.class);

    private static final String GET_METHOD_PREFIX = "get";

    private static final String SET_METHOD_PREFIX = "set";

    private static final String COLLECTION_RELATED_METHOD_SUFFIX = "s";

    /**
     * Extract entity cascade.
     *
     * @param realObj the real obj
     * @param obj     the obj
     */

    protected void extractEntityCascade(Object realObj, Object obj) {
        // The set compares objects by identity, so two distinct objects that are equal are each
        // walked, and only a true revisit is skipped.
        extractEntityCascade(realObj, obj, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
    }

    private void extractEntityCascade(Object realObj, Object obj, Set<Object> visited) {
        if (!visited.add(realObj)) {
            return;
        }
        // Only fields declared on the runtime class itself are inspected, not fields inherited
        // from superclasses.
        Field[] fields = realObj.getClass().getDeclaredFields();

        for (Field field : fields) {
            field.setAccessible(true);
            try {
                Object value = field.get(realObj);

                if (value == null) {
                    continue;
                }
                PropertyNameInRootDto propertyNameInRootDto = field.getAnnotation(PropertyNameInRootDto.class);
                // A nested model or DTO becomes its own owner, so its references are set on it and
                // not on the outer object.
                if (isAXTModel(value)) {
                    extractEntityCascade(value, value, visited);
                } else if (DeserializeUtil.isMappingToList(field)) {
                    // For example, "studentIds" gives "student". With no annotation, the
                    // candidates come from getStudents and the matches go to setStudents(List).
                    String linkedObjName = StringUtils.substringBefore(field.getName(), "Ids");
                    try {
                        List<BaseModel> compareObj = (List) getEmbeddedObject(propertyNameInRootDto, linkedObjName);
                        List<BaseModel> linkedObj = DeserializeUtil.getLinkedForHost(compareObj, (List) value);
                        if (linkedObj != null) {

                            Method collectionGetMethod = obj.getClass().getMethod(
                                createSetCollectionMethodName(linkedObjName, propertyNameInRootDto), List.class);
                            collectionGetMethod.invoke(obj, linkedObj);

                            for (Object linkedValue : linkedObj) {
                                extractEntityCascade(linkedValue, linkedValue, visited);
                            }
                        }
                    } catch (Exception exception) {
                        // Any failure here, such as a missing getter or setter or a failed cast,
                        // is logged at info and the field is left unset.
                        showFailedLog(linkedObjName, obj, exception);
                    }
                } else if (DeserializeUtil.isMappingToElement(field)) {
                    // For example, "courseId" gives "course". Candidates come from getCourses, and
                    // the match goes to setCourse.
                    String linkedObjName = StringUtils.substringBefore(field.getName(), "Id");
                    try {
                        List<BaseModel> compareObj = (List) getEmbeddedObject(propertyNameInRootDto, linkedObjName);
                        BaseModel linkedObj = DeserializeUtil.getLinkedForHost(compareObj, value);

                        if (linkedObj != null) {
                            // getMethod looks up the parameter type as the match's exact runtime
                            // class, so the setter must declare that class.
                            Method elementGetMethod = obj.getClass().getMethod(
                                createSetMethodName(linkedObjName, propertyNameInRootDto), linkedObj.getClass());
                            elementGetMethod.invoke(obj, linkedObj);
                            extractEntityCascade(linkedObj, linkedObj, visited);
                        }
                    } catch (Exception exception) {
                        showFailedLog(linkedObjName, obj, exception);
                    }
                }

            } catch (IllegalAccessException e) {
                // The field is logged and skipped, and the loop goes on to the remaining fields.
                LOGGER.error("Cannot get the value of attribute {}.{}", realObj.getClass().getSimpleName(),
                    field.getName()
                );
            }

        }
    }

    /**
     * For example, "course" becomes "getCourses".
     */
    private String createGetCollectionMethodName(String linkedObjName) {
        return createGetMethodName(linkedObjName) + COLLECTION_RELATED_METHOD_SUFFIX;
    }

    /**
     * If the annotation marks a model attribute, its name is used as it stands with no "s" suffix.
     * Otherwise the element setter name gets "s": "course" becomes "setCourses".
     */
    private String createSetCollectionMethodName(String linkedObjName,
                                                 PropertyNameInRootDto propertyNameInRootDto) {
        if (propertyNameInRootDto != null && propertyNameInRootDto.isModelAttribute()) {
            return makeSetterName(propertyNameInRootDto.name());
        }
        return createSetMethodName(linkedObjName, propertyNameInRootDto) + COLLECTION_RELATED_METHOD_SUFFIX;
    }

    /**
     * This capitalizes the first character only. An empty name throws
     * StringIndexOutOfBoundsException, which the callers' catch blocks log.
     */
    private String createGetMethodName(String linkedObjName) {
        return StringUtils.join(
            new String[]{GET_METHOD_PREFIX, linkedObjName.substring(0, 1).toUpperCase(), linkedObjName.substring(1)});
    }

    private String createSetMethodName(String linkedObjName, PropertyNameInRootDto propertyNameInRootDto) {
        if (propertyNameInRootDto != null && propertyNameInRootDto.isModelAttribute()) {
            return makeSetterName(propertyNameInRootDto.name());
        }
        return makeSetterName(linkedObjName);
    }

    private String makeSetterName(String propertyName) {
        return StringUtils.join(
            new String[]{SET_METHOD_PREFIX, propertyName.substring(0, 1).toUpperCase(), propertyName.substring(1)});
    }

    /**
     * Show failed log.
     *
     * @param linkedObjName the linked obj name
     * @param obj           the obj
     * @param e             the e
     */

    public void showFailedLog(String linkedObjName, Object obj, Exception e) {
        LOGGER.info("Failed to extract the value of {}", StringUtils.join(
            new String[]
                {this.getClass().getSimpleName(), ".", linkedObjName, " for ", obj.getClass().getSimpleName(),
                 ".", linkedObjName, " caused by ", e.toString()}));
    }

    private boolean isAXTModel(Object obj) {
        return obj instanceof BaseJsonDTO ||
               obj instanceof BaseModel;
    }

    /**
     * Returns the object to include in the response model.
     *
     * @return - object to include in response model.
     */
    public Object afterDeserialize() {
        // By default this returns the DTO itself.
        return this;
    }

    private Object getEmbeddedObject(PropertyNameInRootDto propertyNameInRootDto, String linkedObjName)
        throws Exception {
        // With an annotation, the getter is get plus the annotation's name, with no "s". Without
        // one, it is the plural collection getter. In both cases it is called on this DTO, not on
        // the object being linked.
        if (propertyNameInRootDto != null) {

            return this.getClass().getMethod(
                createGetMethodName(propertyNameInRootDto.name())).invoke(this, (Object[]) null);
        } else {
            return this.getClass().getMethod(createGetCollectionMethodName(linkedObjName)).invoke(this, (Object[]) null);
        }
    }
}
