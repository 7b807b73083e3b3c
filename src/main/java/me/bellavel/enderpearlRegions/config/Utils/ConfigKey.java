package me.bellavel.enderpearlRegions.config.Utils;

import me.bellavel.enderpearlRegions.config.FileHandler;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A value in a config file: its path, its default and how it is read.
 */
public class ConfigKey<T> {

    final ConfigFile file;
    final String path;
    final T defaultValue;
    final TriFunction<ConfigurationSection, String, T, T> reader;
    /**
     * A hidden key's default is not written into the file.
     */
    private boolean hidden = false;

    public ConfigKey(ConfigFile file, String path, T defaultValue, TriFunction<ConfigurationSection, String, T, T> reader) {
        this.file = file;
        this.path = path;
        this.defaultValue = defaultValue;
        this.reader = reader;
    }

    public ConfigKey<T> hide() {
        hidden = true;
        return this;
    }

    /**
     * @return the file's value, or the default when it is not set
     */
    public T get() {
        return reader.apply(file.get(), path, defaultValue);
    }

    /**
     * Writes the default into the file, unless the key is hidden.
     *
     * @param overwrite whether a value that is already set is replaced too
     */
    public void setDefault(boolean overwrite) {
        if (hidden) return;
        if (overwrite) file.get().set(path, defaultValue);
        else FileHandler.setNotExists(file.get(), path, defaultValue);
    }
}
