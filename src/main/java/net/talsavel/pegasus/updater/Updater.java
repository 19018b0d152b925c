package net.talsavel.pegasus.updater;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Looks up the project's newest file on the update service, on a thread of its own, and compares
 * its version with the plugin's. DEFAULT downloads a newer file into the server's update folder,
 * NO_DOWNLOAD only tells of it.
 */
public class Updater {

    // File listing of a project; the setting pegasus.updater.url replaces the whole address
    private static final String HOST = "https://api.curseforge.com/servermods/files?projectIds=";

    public enum UpdateType { DEFAULT, NO_DOWNLOAD }

    private final Plugin plugin;
    private final int id;
    private final File file;
    private final UpdateType type;
    private final boolean announce;

    public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
        this.plugin = plugin;
        this.id = id;
        this.file = file;
        this.type = type;
        this.announce = announce;
        new Thread(this::check, "Pegasus updater").start();
    }

    private void check() {
        try {
            URL url = new URL(System.getProperty("pegasus.updater.url", HOST + id));
            if (announce) plugin.getLogger().info("Checking for updates at " + url);
            JSONArray files;
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                files = (JSONArray) JSONValue.parse(in);
            }
            // The listing is oldest first, and a name reads like "Pegasus v1.1.0"
            JSONObject latest = (JSONObject) files.get(files.size() - 1);
            String name = (String) latest.get("name");
            String version = name.substring(name.lastIndexOf(" v") + 2);
            if (!isNewer(version, plugin.getDescription().getVersion())) {
                if (announce) plugin.getLogger().info("No update: the newest file is " + name);
                return;
            }
            if (type == UpdateType.NO_DOWNLOAD) {
                plugin.getLogger().info("An update is available: " + name);
                return;
            }
            File target = new File(Bukkit.getServer().getUpdateFolderFile(), file.getName());
            if (announce) plugin.getLogger().info("Downloading " + name);
            target.getParentFile().mkdirs();
            try (InputStream in = new URL((String) latest.get("downloadUrl")).openStream()) {
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            plugin.getLogger().info("Downloaded " + name + " to " + target.getPath());
        } catch (Exception e) {
            plugin.getLogger().warning("The update check failed: " + e);
        }
    }

    // Compares dotted version numbers part by part, so 1.10.0 is newer than 1.9.2
    private static boolean isNewer(String version, String current) {
        String[] a = version.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }
}
