package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's PluginDescriptionFile, which no registry here serves: what plugin.yml says.
 */
public class PluginDescriptionFile {

    private final Map<String, Object> values;

    public PluginDescriptionFile(InputStream pluginYml) {
        // Unchecked; Bukkit throws InvalidDescriptionException when name, version or main is
        // missing.
        values = new Yaml().load(pluginYml);
    }

    public String getName() {
        return (String) values.get("name");
    }

    public String getFullName() {
        return getName() + " v" + values.get("version");
    }

    public String getDescription() {
        return (String) values.get("description");
    }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors() {
        return (List<String>) values.getOrDefault("authors", List.of());
    }

    public String getMain() {
        return (String) values.get("main");
    }
}
