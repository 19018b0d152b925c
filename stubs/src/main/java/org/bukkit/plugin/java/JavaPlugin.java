/* Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    private File file;
    private File dataFolder;
    private URLClassLoader loader;
    private Logger logger;

    /** Called once by the plug-in manager that loaded the plug-in. */
    public void initialize(final Server server, PluginDescriptionFile description, File file, File dataFolder, URLClassLoader loader) {
        this.description = description;
        this.file = file;
        this.dataFolder = dataFolder;
        this.loader = loader;
        logger = Logger.getAnonymousLogger();
        // Records bypass any parent logger and go only to server.print, while Bukkit's plug-in
        // logger passes them on to the server's own logger.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                server.print("[" + record.getLevel() + "] [" + description.getName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    /** The jar (or classes folder) the plug-in was loaded from. */
    protected File getFile() {
        return file;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /** Copies config.yml out of the plug-in's jar, unless the data folder has one. */
    @Override
    public void saveDefaultConfig() {
        File config = new File(dataFolder, "config.yml");
        if (config.exists())
            return;
        // A jar without config.yml fails here with a NullPointerException, while Bukkit throws an
        // IllegalArgumentException for a missing embedded resource.
        try (InputStream in = loader.findResource("config.yml").openStream()) {
            dataFolder.mkdirs();
            Files.copy(in, config.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
