/*
 * Pairs each value type with the matching ConfigurationSection getter. ConfigKey calls that getter
 * with the path and the default, so an unset path reads as the default.
 */
package me.bellavel.enderpearlRegions.config.Utils;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Makes the config keys of each value type.
 */
public final class ConfigKeyAdapter {

    private ConfigKeyAdapter() {
    }

    public static ConfigKey<Boolean> booleanKey(ConfigFile file, String path, boolean defaultValue) {
        return new ConfigKey<>(file, path, defaultValue, ConfigurationSection::getBoolean);
    }

    public static ConfigKey<Integer> integerKey(ConfigFile file, String path, int defaultValue) {
        // getInt also gives the default when the stored value is not a number.
        return new ConfigKey<>(file, path, defaultValue, ConfigurationSection::getInt);
    }

    public static ConfigKey<String> stringKey(ConfigFile file, String path, String defaultValue) {
        return new ConfigKey<>(file, path, defaultValue, ConfigurationSection::getString);
    }
}
