/*
 * Turns a JSON response body into the requested result type and fills in linked objects declared
 * by annotations. deserialize handles DTO types, empty bodies and unannotated types directly, and
 * otherwise hands off to processRootKey, which reads the host object from the key named by its
 * class's @HostRootKey. extractLinkedObject then fills each @ExtractFrom field from another
 * top-level key of the same response. It calls processRootKey again on each match, so links
 * resolve recursively. The parsed tree and already-parsed linked models live in instance fields
 * for the length of one call.
 */
package com.alvivel.axt.ext.app.data;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.lib.exception.RemoteStorageException;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.lib.gson.ListType;
import com.alvivel.axt.lib.util.DeserializeUtil;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.dto.BaseJsonDTO;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class JsonResponseDeserializer implements HttpResponseDeserializer<String> {

    private static final Logger LOGGER = LoggerFactory.getLogger(JsonResponseDeserializer.class);
    /**
     * Parsed tree of the current response, built lazily by processRootKey and reused by every
     * nested call, so the content is parsed at most once per deserialize call.
     */
    private JsonObject jsonObject = null;
    /**
     * Linked models already parsed in this call, keyed by their fromKey. Both fields are reset in
     * deserialize's finally block, so one instance holds the state of one call at a time.
     */
    private Map<String,Object> deserializedResults = Maps.newHashMap();

    @Override
    public Object deserialize(String content,Type resultType) throws RemoteStorageException {
        LOGGER.error("the deserialize json value is :" + content);
        LOGGER.error("the deserialize resultClass is :" + resultType);
        Object result;
        try {
            Object rootResult = null;
            // DTO types skip the annotation walk: Gson parses them and afterDeserialize decides
            // the object actually returned.
            if (BaseJsonDTO.class.isAssignableFrom(TypeToken.get(resultType).getRawType())) {
                result = ((BaseJsonDTO) AXT.getGson().fromJson(content, resultType)).afterDeserialize();
            } else {
                // A blank body or a bare "{}" is not parsed. List types get an empty ArrayList.
                // Other types get a no-arg instance of the raw class, which fails, and is wrapped
                // below, if that constructor is missing or inaccessible.
                if (StringUtils.isBlank(content) || StringUtils.equals("{}",content) ) {
                    Class resultClass = TypeToken.get(resultType).getRawType();
                    if(List.class.isAssignableFrom(resultClass)){
                        result = Lists.newArrayList();
                    }else{
                        result = TypeToken.get(resultType).getRawType().newInstance();
                    }
                } else {
                    // rootResult is null here, so processRootKey reads the host from the JSON
                    // itself. It returns null when the host class has no @HostRootKey, and then
                    // the whole body is parsed straight into resultType.
                    result = processRootKey(content, resultType, rootResult);
                    if(result == null){
                        result = AXT.getGson().fromJson(content, resultType);
                    }
                }
            }
            LOGGER.error("the deserialize result is :" + result);
        } catch (JsonSyntaxException jse) {
            throw new RemoteStorageException(jse.getMessage(), jse);
        } catch (Exception e) {
            throw new RemoteStorageException(e.getMessage(), e);
        } finally {
            // Runs on success and failure alike, so a later call never sees this response's tree
            // or linked-model cache.
            jsonObject = null;
            deserializedResults = Maps.newHashMap();
        }
        LOGGER.error("the deserialize no error happened before result" + result);
        return result;
    }

    private  Object processRootKey(String content, Type resultType, Object result) {
        Object hostObject;
        Class<?> hostClass;
        if(List.class.isAssignableFrom(TypeToken.get(resultType).getRawType())){
            Type genericType = ((ParameterizedType)resultType).getActualTypeArguments()[0];
            hostClass = TypeToken.get(genericType).getRawType();
        }else{
            hostClass = TypeToken.get(resultType).getRawType();
        }
        HostRootKey rootKeyAnno = hostClass.getAnnotation(HostRootKey.class);
        if(rootKeyAnno != null){
            String elementHostRootKey = rootKeyAnno.rootKey();
            String collectionHostRootKey = rootKeyAnno.collectionRootKey();
            // Nested calls from extractLinkedObject arrive with the tree already set, so only the
            // outermost call parses.
            if (jsonObject == null) {
                jsonObject = new JsonParser().parse(content).getAsJsonObject();
            }
            if(List.class.isAssignableFrom(TypeToken.get(resultType).getRawType())){
                if(result == null){
                    // List results read the collection key. A non-null result, meaning a list
                    // matched earlier, is used as is. Each element then has its own declared
                    // fields resolved with isList true.
                    JsonElement je = jsonObject.get(collectionHostRootKey);
                    hostObject = AXT.getGson().fromJson(je,new ListType(hostClass));
                }else{
                    hostObject = result;
                }
                for(Object hostElement :(List<?>) hostObject){
                    extractLinkedObject(jsonObject, content, hostElement.getClass().getDeclaredFields(), hostElement,collectionHostRootKey,true);
                }
            }else{
                if(result == null){
                    JsonElement je = jsonObject.get(elementHostRootKey);
                    // A single result whose element key is missing falls back to the collection
                    // key and keeps its first item. If that key holds [] or is also missing, the
                    // host is null.
                    if(je == null){
                        je = jsonObject.get(collectionHostRootKey);
                        hostObject = AXT.getGson().fromJson(je,new ListType(TypeToken.get(resultType).getRawType()));
                        if(hostObject != null){
                            hostObject = ((List<?>)hostObject).isEmpty() ? null : ((List<?>)hostObject).get(0);
                        }
                    }else{
                        hostObject = AXT.getGson().fromJson(je,resultType);
                    }
                }else{
                    hostObject = result;
                }
                // For CommonStudent hosts the annotated fields are read from the superclass
                // declaration only.
                if(hostObject instanceof CommonStudent){
                    extractLinkedObject(jsonObject, content, hostClass.getSuperclass().getDeclaredFields(), hostObject,elementHostRootKey,false);
                }else{
                    extractLinkedObject(jsonObject, content, hostClass.getDeclaredFields(), hostObject,elementHostRootKey,false);
                }
            }
        }else{
            hostObject = result;
        }
        return hostObject;
    }

    private void extractLinkedObject(JsonObject jo, String content, Field[] fields, Object hostObject,String linkedRootKey,boolean isList){
        for(Field field : fields){
            ExtractFrom extractFrom = field.getAnnotation(ExtractFrom.class);
            if (extractFrom == null) {
                continue;
            }
            String linkKey = extractFrom.fromKey();
            Class linkClass = extractFrom.classType();
            boolean isMeta = extractFrom.isMeta();
            boolean linkedIsArray = extractFrom.linkedIsArray();
            String firstCustomMatchField = extractFrom.firstCustomMatchField();
            String secondCustomMatchField = extractFrom.secondCustomMatchField();
            JsonElement linkedElement = jo.get(linkKey);
            // Meta applies only to single hosts: the response's top-level "meta" object is parsed
            // as DataMap and stored in the annotated field itself, not in toProperty. For list
            // hosts a meta field falls through to the branches below.
            if(isMeta && !isList){
                try{
                    field.setAccessible(true);
                    JsonElement linkedMeta = jo.get("meta");
                    DataMap meta = AXT.getGson().fromJson(linkedMeta,DataMap.class);
                    field.set(hostObject, meta);
                }catch(Exception e){
                    LOGGER.error("Failed to extract meta for {}",linkedRootKey);
                    LOGGER.error("caused by {}",e.toString());
                }
            }else if(linkedIsArray){
                // The cache lets every element of a host list reuse one parsed copy of the linked
                // array instead of reparsing it per element.
                List<? extends BaseModel> linkedModels = (List<? extends BaseModel>)deserializedResults.get(linkKey);
                if(linkedModels == null){
                    linkedModels =(List<? extends BaseModel>)AXT.getGson().fromJson(linkedElement,new ListType(linkClass));
                    deserializedResults.put(linkKey, linkedModels);
                }
                // The host field's list value and the parsed linked models go to
                // DeserializeUtil.getLinkedForHost to pick the matches. The matches then pass
                // through processRootKey with the target field's generic type, so their own links
                // resolve against the same response before assignment.
                if (DeserializeUtil.isMappingToList(field)) {
                    try {
                        field.setAccessible(true);
                        List matchingObjects = DeserializeUtil.getLinkedForHost(linkedModels,(List)field.get(hostObject));
                        if(matchingObjects != null){
                            String toPropertyName = extractFrom.toProperty();
                            Field toField;
                            if(hostObject instanceof CommonStudent){
                                toField = hostObject.getClass().getSuperclass().getDeclaredField(toPropertyName);
                            }else{
                                toField = hostObject.getClass().getDeclaredField(toPropertyName);
                            }
                            toField.setAccessible(true);
                            Object rootKeyResult = processRootKey(content,toField.getGenericType(),matchingObjects);
                            toField.set(hostObject, rootKeyResult);
                        }
                    } catch (Exception e) {
                        LOGGER.error("Failed to extract linked list for {}",linkedRootKey);
                        LOGGER.error("caused by {}",e.toString());
                    }
                } else if (DeserializeUtil.isMappingToElement(field)) {
                    try {
                        field.setAccessible(true);
                        BaseModel matchingObject;
                        // With custom match fields, matching uses the host value and one linked
                        // field name. When a second name is also set, the value of the host field
                        // with that name is used too, looked up on the host's own class only.
                        if(StringUtils.isNotBlank(firstCustomMatchField)){
                            if(StringUtils.isBlank(secondCustomMatchField)){
                                matchingObject = DeserializeUtil.getCustomElement(linkedModels, field.get(hostObject),firstCustomMatchField);
                            }else{
                                Field secondMatchingFiledInHost = hostObject.getClass().getDeclaredField(secondCustomMatchField);
                                secondMatchingFiledInHost.setAccessible(true);
                                matchingObject = DeserializeUtil.getCustomElement(linkedModels,field.get(hostObject),firstCustomMatchField,secondMatchingFiledInHost.get(hostObject),secondCustomMatchField);
                            }
                        }else{
                            matchingObject = DeserializeUtil.getLinkedForHost(linkedModels,field.get(hostObject));
                        }
                        if (matchingObject != null) {
                            String toPropertyName = extractFrom.toProperty();
                            // On CommonStudent hosts the target field is looked up on the
                            // superclass, where processRootKey read the annotations from.
                            Field toField = (hostObject instanceof CommonStudent ? hostObject.getClass().getSuperclass() : hostObject.getClass()).getDeclaredField(toPropertyName);
                            toField.setAccessible(true);
                            Object processed = processRootKey(content,toField.getType(),matchingObject);
                            toField.set(hostObject, processed);
                        }
                    } catch (Exception e) {
                        LOGGER.error("Failed to extract linked element for {}",linkedRootKey);
                        LOGGER.error("caused by {}",e.toString());
                    }
                }
            }else{
                // Non-array links parse the fromKey value as one linkClass object, cached like the
                // arrays. Here toProperty is looked up on the host's own class for every host
                // type.
                Object linkedModel = deserializedResults.get(linkKey);
                if(linkedModel == null){
                    linkedModel = AXT.getGson().fromJson(linkedElement, linkClass);
                    deserializedResults.put(linkKey, linkedModel);
                }
                try {
                    field.setAccessible(true);
                    if (linkedModel != null) {
                        String toPropertyName = extractFrom.toProperty();
                        Field toField = hostObject.getClass().getDeclaredField(toPropertyName);
                        toField.setAccessible(true);
                        // Passing the linked object through processRootKey with the target field's
                        // type resolves its own annotated links before it is stored.
                        linkedModel = processRootKey(content,toField.getType(), linkedModel);
                        toField.set(hostObject, linkedModel);
                    }
                } catch (Exception e) {
                    LOGGER.error("Failed to extract linked object for {}",linkedRootKey);
                    LOGGER.error("caused by {}",e.toString());
                }
            }
        }
    }
}
