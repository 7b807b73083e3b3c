package me.bellavel.enderpearlRegions.config;

import me.bellavel.enderpearlRegions.EnderpearlRegionsMain;
import me.bellavel.enderpearlRegions.config.Utils.ConfigFile;
import me.bellavel.enderpearlRegions.service.Messages;
import me.bellavel.enderpearlRegions.service.lifecycle.HotReloadable;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Manages the plugin's configuration files and saves edited files periodically.
 */
public final class FileHandler implements HotReloadable {

    private final static FileHandler instance = new FileHandler();

    private FileHandler() {
    }

    private int fileSaveTask = -1;


    public static FileHandler get() {
        return instance;
    }


    /**
     * Checks if a Data is not set in a config and sets the value when its not set
     * @param config The file in which the data should be
     * @param path The path of the desired data
     * @param defaultValue The actual data
     * @return True when the data was missing and has been set. False when the data is already present
     */
    public static boolean setNotExists(YamlConfiguration config, String path, Object defaultValue) {
        // An existing value is left untouched; only a path that is not set gets the default, with
        // a console warning.
        if (config.isSet(path)) return false;

        Messages.WARN.sendConsole("Missing data at '" + path + "'. Setting the default now...");
        config.set(path, defaultValue);
        return true;
    }

    public final static ConfigFile MESSAGES_FILE = new ConfigFile("/messages.yml");
    public final static ConfigFile SETTINGS_FILE = new ConfigFile("/settings.yml");

    public void saveAllFiles() {
        MESSAGES_FILE.saveIfEdit();
        SETTINGS_FILE.saveIfEdit();
    }

    @Override
    public void reload() {
        MESSAGES_FILE.reload();
        SETTINGS_FILE.reload();
    }

    @Override
    public void onEnable() {
        // Saves edited files off the main thread, first after 20 ticks, then every 100 ticks (5
        // seconds at 20 ticks per second). The id is kept so onDisable can cancel it.
        fileSaveTask = EnderpearlRegionsMain.get().getServer().getScheduler().runTaskTimerAsynchronously(EnderpearlRegionsMain.get(), this::saveAllFiles, 20, 5 * 20).getTaskId();
    }

    @Override
    public void onDisable() {
        // Writes any pending edits before the periodic task is cancelled.
        MESSAGES_FILE.saveIfEdit();
        SETTINGS_FILE.saveIfEdit();

        // -1 means no save task is scheduled.
        if (fileSaveTask != -1)
            EnderpearlRegionsMain.get().getServer().getScheduler().cancelTask(fileSaveTask);
        fileSaveTask = -1;

        saveAllFiles();
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
