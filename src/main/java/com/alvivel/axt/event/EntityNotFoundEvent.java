package com.alvivel.axt.event;

import org.json.JSONObject;

/**
 * The server answered 404 for an entity: its type, id and the original error body.
 */
public class EntityNotFoundEvent {
    public String entity_type;
    public String entity_id;
    public JSONObject originalJson;
}
