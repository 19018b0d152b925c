/* Stand-in for Bukkit's FileConfiguration: top-level keys and their values; a missing key reads as null, 0 or false. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
    /**
     * Paths are flat keys here, so a dot does not reach into nested sections as it does in Bukkit.
     */
    protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public String getString(String path) {
        Object v = values.get(path);
        return v == null ? null : v.toString();
    }

    public int getInt(String path) {
        Object v = values.get(path);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public double getDouble(String path) {
        Object v = values.get(path);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public abstract void save(File file) throws IOException;
}
