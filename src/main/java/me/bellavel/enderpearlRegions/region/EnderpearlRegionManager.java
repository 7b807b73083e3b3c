/*
 * Keeps the loaded regions in a map keyed by id, rebuilt from the settings file's regions section
 * on enable and reload and cleared on disable. Creation and deletion go through here so the map
 * and the file stay in step. getRegionAt picks the highest-priority region that contains a
 * location.
 */
package me.bellavel.enderpearlRegions.region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bellavel.enderpearlRegions.config.FileHandler;
import me.bellavel.enderpearlRegions.service.Messages;
import me.bellavel.enderpearlRegions.service.lifecycle.HotReloadable;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

public class EnderpearlRegionManager implements HotReloadable {

    private static final EnderpearlRegionManager INSTANCE = new EnderpearlRegionManager();

    private final Map<String, EnderpearlRegion> regions = new HashMap<>();

    private EnderpearlRegionManager() {
    }

    public static EnderpearlRegionManager getInstance() {
        return INSTANCE;
    }


    @Override
    public void onEnable() {
        load();
    }

    @Override
    public void onDisable() {
        regions.clear();
    }

    @Override
    public void reload() {
        load();
    }

    /**
     * Builds {@link EnderpearlRegion} instances from the {@code regions} section of the config.
     * Regions that turn out invalid are skipped.
     */
    public void load() {
        // Cleared first so regions removed from the file do not survive a reload; a missing
        // section leaves the map empty.
        regions.clear();

        ConfigurationSection cs = FileHandler.SETTINGS_FILE.get().getConfigurationSection("regions");
        if (cs == null) {
            Messages.WARN.sendConsole("No regions section found in regions config.");
            return;
        }

        // getKeys(false) lists only the direct children of regions, one per region id.
        for (String id : cs.getKeys(false)) {
            EnderpearlRegion region = new EnderpearlRegion(id);
            // Invalid regions stay in the file but not in the map, so getRegion and deleteRegion
            // cannot reach them until they are fixed and reloaded.
            if (!region.isValid()) continue; // Invalid
            regions.put(id, region);
        }
        Messages.PLUGIN.sendConsole("Loaded " + regions.size() + " enderpearl region(s).");
    }

    public boolean createRegion(String id, Location pos1, Location pos2) {
        // The _global_ prefix is reserved for createGlobalRegion. The new region is added even if
        // its corners turn out invalid, in which case contains never matches it.
        if (regions.containsKey(id) || id.startsWith("_global_")) return false; // Already exists or reserved for global regions

        EnderpearlRegion region = new EnderpearlRegion(id, pos1, pos2);
        regions.put(id, region);
        return true;
    }

    public boolean createGlobalRegion(String id, String worldName) {
        if (regions.containsKey(id) || !id.startsWith("_global_")) return false; // Already exists or not a global id

        EnderpearlRegion region = new EnderpearlRegion(id, worldName);
        regions.put(id, region);
        return true;
    }

    public boolean deleteRegion(String id) {
        EnderpearlRegion region = regions.get(id);
        if (region == null) return false;
        region.delete();
        regions.remove(id);
        return true;
    }

    public EnderpearlRegion getRegion(String id) {
        return regions.get(id);
    }

    /**
     * Returns the valid region containing the given location with the highest priority, or null.
     */
    public EnderpearlRegion getRegionAt(Location loc) {
        // A location inside a priority-1 box in a world with a priority-0 global region returns
        // the box; among equal priorities the first in HashMap iteration order wins, and that
        // order is unspecified.
        return regions.values().stream().filter(r -> r.contains(loc)).max(Comparator.comparingInt(EnderpearlRegion::getPriority)).orElse(null);
    }

    public Collection<EnderpearlRegion> getAllRegions() {
        // Returns the live values view rather than a copy, unlike getRegionIds.
        return regions.values();
    }

    public List<String> getRegionIds() {
        return new ArrayList<>(regions.keySet());
    }
}
