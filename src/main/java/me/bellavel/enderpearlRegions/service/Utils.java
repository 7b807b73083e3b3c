package me.bellavel.enderpearlRegions.service;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Turns locations into the strings stored in the settings file and back.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * @return "world;x;y;z"
     */
    public static String getStringFromLocation(Location loc) {
        return loc.getWorld().getName() + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ();
    }

    /**
     * @return the location, without a world when that world is not loaded; null for null or for
     * text that is not "world;x;y;z"
     */
    public static Location getLocationFromString(String text) {
        if (text == null) return null;
        String[] parts = text.split(";");
        if (parts.length != 4) return null;
        try {
            return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * @return the location with x, y and z rounded to the nearest 0.5
     */
    public static Location roundToHalf(Location loc) {
        return new Location(loc.getWorld(), Math.round(loc.getX() * 2) / 2.0, Math.round(loc.getY() * 2) / 2.0, Math.round(loc.getZ() * 2) / 2.0);
    }
}
