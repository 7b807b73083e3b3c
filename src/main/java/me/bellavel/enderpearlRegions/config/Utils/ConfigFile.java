package me.bellavel.enderpearlRegions.config.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import me.bellavel.enderpearlRegions.EnderpearlRegionsMain;
import me.bellavel.enderpearlRegions.service.Messages;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin's data folder, read from disk when first asked for.
 */
public class ConfigFile {

    private final String path;
    private File file;
    private YamlConfiguration config;
    /**
     * The plugin instance that read the file; a plugin started anew reads it again.
     */
    private EnderpearlRegionsMain readBy;
    /**
     * The values as last read or written, so that saveIfEdit can tell whether any was set since.
     */
    private String saved;

    /**
     * @param path the file's path in the data folder, e.g. "/settings.yml"
     */
    public ConfigFile(String path) {
        this.path = path;
    }

    public YamlConfiguration get() {
        if (config == null || readBy != EnderpearlRegionsMain.get()) reload();
        return config;
    }

    /**
     * Reads the file from disk again, creating it when missing.
     */
    public void reload() {
        readBy = EnderpearlRegionsMain.get();
        file = new File(readBy.getDataFolder(), path);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            Messages.ALARM.sendConsole("Could not create " + file + ": " + e);
        }
        config = YamlConfiguration.loadConfiguration(file);
        saved = config.saveToString();
    }

    public void save() {
        String text = get().saveToString();
        try {
            Files.writeString(file.toPath(), text);
            saved = text;
        } catch (IOException e) {
            Messages.ALARM.sendConsole("Could not save " + file + ": " + e);
        }
    }

    /**
     * Writes the file only when a value was set since it was last read or written.
     */
    public void saveIfEdit() {
        if (config != null && !config.saveToString().equals(saved)) save();
    }
}
