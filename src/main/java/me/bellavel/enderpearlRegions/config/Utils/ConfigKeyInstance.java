package me.bellavel.enderpearlRegions.config.Utils;

/**
 * A config key of one region: the key's path with '%' replaced by the region's id.
 */
public class ConfigKeyInstance<T> {

    private final ConfigKey<T> key;
    private final String path;

    public ConfigKeyInstance(ConfigKey<T> key, String id) {
        this.key = key;
        this.path = key.path.replace("%", id);
    }

    public T get() {
        return key.reader.apply(key.file.get(), path, key.defaultValue);
    }

    /**
     * Sets the value in the file, which the next periodic save or the stop writes to disk.
     */
    public void set(T value) {
        key.file.get().set(path, value);
    }
}
