// Stand-in for the Bukkit API (see README): only the members the plug-in and the stand-in server call.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A section of keys and values in their order; keys are taken whole, not split into paths. */
public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<String, Object>();

    @Override
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<String>(map.keySet());
    }

    public Map<String, Object> getValues(boolean deep) {
        return new LinkedHashMap<String, Object>(map);
    }

    @Override
    public String getString(String path) {
        Object value = map.get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public void set(String path, Object value) {
        if (value == null)
            map.remove(path);
        else
            map.put(path, value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        MemorySection section = new MemorySection();
        map.put(path, section);
        return section;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = map.get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }
}
