/*
 * Loads the plugin's settings from config.yml in the plugin data folder into static fields, which
 * the getters then return. init() creates the file from the plugin's bundled default when it is
 * absent, then reads five keys. Until init() has run, every getter returns false or 0.
 */
package net.talsavel.pegasus.config;

import java.io.File;

import net.talsavel.pegasus.MainClass;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    // Pegasus Settings
    private static boolean available_by_default;
    private static boolean immortal_by_default;

    // Plugin Settings
    private static int update_level;
    private static boolean anonymous_data_collection;

    // Misc.
    private static boolean developer_additions;

    /**
     * Calling this again re-reads the file, so edits made on disk take effect on the next call.
     */
    public static void init(){

        // Initialize file
        File file = new File(MainClass.plugin.getDataFolder() + "/config.yml");
        // On first run this writes the default file so the load below reads real values instead of
        // nothing.
        if(!file.exists())
            MainClass.plugin.saveDefaultConfig();
        // No defaults are attached to this loaded configuration, so a key missing from the file
        // reads as false, or 0 for update_level.
        FileConfiguration fc = YamlConfiguration.loadConfiguration(file);

        // Pegasus Settings
        available_by_default = fc.getBoolean("available_by_default");
        immortal_by_default = fc.getBoolean("immortal_by_default");

        // Plugin Settings
        update_level = fc.getInt("update_level");
        anonymous_data_collection = fc.getBoolean("anonymous_data_collection");

        // Misc
        developer_additions = fc.getBoolean("developer_additions");

    }

    // Getters
    public static boolean isAvailable_by_default() {return available_by_default;}
    public static boolean isImmortal_by_default() {return immortal_by_default;}
    public static int getUpdate_level() {return update_level;}
    public static boolean isAnonymous_data_collection() {return anonymous_data_collection;}
    public static boolean isDeveloper_additions() {return developer_additions;}
}
