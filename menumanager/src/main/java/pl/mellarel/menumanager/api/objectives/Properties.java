package pl.mellarel.menumanager.api.objectives;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values of any type; a later value under the same name replaces the earlier one.
 */
public class Properties {

    private final Map<String, Object> properties = new HashMap<>();

    public void addProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public boolean containsProperty(String name) {
        return properties.containsKey(name);
    }

    public void clearProperties() {
        properties.clear();
    }

    public void addProperties(Properties properties) {
        addProperties(properties.properties);
    }

    public void addProperties(Map<String, Object> properties) {
        this.properties.putAll(properties);
    }

}
