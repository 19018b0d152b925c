/* Stand-in for Bukkit's PluginDescriptionFile: plugin.yml's name, version, main class and commands. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    /**
     * Nothing here checks that name, version and main are present, while Bukkit throws an
     * InvalidDescriptionException when one is missing.
     */
    public PluginDescriptionFile(InputStream in) {
        yml = new Yaml().load(in);
    }

    public String getName() {
        return (String) yml.get("name");
    }

    public String getVersion() {
        return String.valueOf(yml.get("version"));
    }

    public String getMain() {
        return (String) yml.get("main");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = yml.get("commands");
        return commands == null ? new LinkedHashMap<String, Map<String, Object>>() : (Map<String, Map<String, Object>>) commands;
    }
}
