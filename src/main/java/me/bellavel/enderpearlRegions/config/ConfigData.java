/*
 * Collects the static ConfigKey fields declared here into a list by reflection when the singleton
 * is built. Each reload then calls setDefault(false) on every collected key and logs a debug
 * warning when DEBUG reads true; onEnable runs reload and logs the key count.
 */
package me.bellavel.enderpearlRegions.config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.bellavel.enderpearlRegions.config.Utils.ConfigKey;
import me.bellavel.enderpearlRegions.config.Utils.ConfigKeyAdapter;
import me.bellavel.enderpearlRegions.service.Messages;
import me.bellavel.enderpearlRegions.service.lifecycle.HotReloadable;

/**
 * Holds the plugin's config keys and (re)loads their values.
 */
public final class ConfigData implements HotReloadable {

    public final static ConfigKey<Boolean> DEBUG = ConfigKeyAdapter.booleanKey(FileHandler.SETTINGS_FILE, "debug", false).hide();
    public final static ConfigKey<Boolean> ENABLED = ConfigKeyAdapter.booleanKey(FileHandler.SETTINGS_FILE, "enabled", true);


    /**
     * Must stay below the key fields: statics initialize in textual order, so moving it up would
     * let the constructor's reflection read DEBUG and ENABLED as null.
     */
    private final static ConfigData instance = new ConfigData();
    /**
     * Has no initializer, so static initialization does not overwrite the list the constructor
     * filled just before.
     */
    private static List<ConfigKey<?>> KEYS;


    private ConfigData() {
        KEYS = new ArrayList<>();
        try {
            // Collect every ConfigKey field declared in this class
            for (Field field : getClass().getDeclaredFields()) {
                // Matches the exact type only, so a field declared as a subtype of ConfigKey would
                // not be collected; here the loop yields DEBUG and ENABLED.
                if (field.getType().equals(ConfigKey.class)) {
                    KEYS.add((ConfigKey<?>) field.get(this));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnable() {
        reload();

        Messages.PLUGIN.sendConsole("Loading " + KEYS.size() + " config values");
    }

    @Override
    public void onDisable() {
    }

    @Override
    public void reload() {
        for (ConfigKey<?> configKey : KEYS) {
            configKey.setDefault(false);
        }

        checkForValidData();

        if (DEBUG.get()) {
            Messages.DEBUG.sendConsole("Debugmodus enabled. Be aware for spam!");
        }
    }

    @Override
    public int getPriority() {
        return 1;
    }

    public static ConfigData getInstance() {
        return instance;
    }

    private void checkForValidData() {

    }
}
