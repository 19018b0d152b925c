/* Stand-in for Bukkit's Plugin: what the server and its services know of a plug-in. */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {
    File getDataFolder();

    void saveDefaultConfig();

    Logger getLogger();

    PluginDescriptionFile getDescription();
}
