package at.rags.morpheus;

import java.util.Map;

/**
 * Stand-in for the Morpheus JSON:API library (not served by Maven Central): the base class of a
 * JSON:API resource. Attributes are the subclass's fields; id, type, meta and links come from the
 * resource object itself.
 */
public class Resource {
    private transient String id;
    private transient String type;
    private transient Map<String, Object> meta;
    private transient Map<String, Object> links;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, Object> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = meta;
    }

    public Map<String, Object> getLinks() {
        return links;
    }

    public void setLinks(Map<String, Object> links) {
        this.links = links;
    }
}
