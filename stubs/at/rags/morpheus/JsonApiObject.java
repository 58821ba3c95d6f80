/*
 * Holds a document's data and included resources, meta, errors and links, each null until set;
 * getResource gives the first data resource or null.
 */
package at.rags.morpheus;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Morpheus JSON:API library: one JSON:API document (data, included, meta, errors,
 * links) as parsed by {@link Morpheus#parse(String)} or written by {@link Morpheus#createJson}.
 */
public class JsonApiObject {
    private List<Resource> resources;
    private List<Resource> included;
    private Map<String, Object> meta;
    private List<Map<String, Object>> errors;
    private Map<String, Object> links;

    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

    public Resource getResource() {
        return resources == null || resources.isEmpty() ? null : resources.get(0);
    }

    public List<Resource> getIncluded() {
        return included;
    }

    public void setIncluded(List<Resource> included) {
        this.included = included;
    }

    public Map<String, Object> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = meta;
    }

    public List<Map<String, Object>> getErrors() {
        return errors;
    }

    public void setErrors(List<Map<String, Object>> errors) {
        this.errors = errors;
    }

    public Map<String, Object> getLinks() {
        return links;
    }

    public void setLinks(Map<String, Object> links) {
        this.links = links;
    }
}
