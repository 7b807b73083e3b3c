/*
 * Models one pearl-cooldown region backed by the settings file under regions.<id>: a normal region
 * is a box between two stored corners, and a global one covers a whole named world. Fields are
 * read through per-id key instances. Each constructor, and each setter that changes a position or
 * the world, calls recalcBoundingBox, which caches the world, the box and the valid flag that
 * contains relies on. The two creating constructors first write default fields and save the file,
 * then bind the same keys.
 */
package me.bellavel.enderpearlRegions.region;

import me.bellavel.enderpearlRegions.config.FileHandler;
import me.bellavel.enderpearlRegions.config.Utils.ConfigKeyAdapter;
import me.bellavel.enderpearlRegions.config.Utils.ConfigKeyInstance;
import me.bellavel.enderpearlRegions.service.Messages;
import me.bellavel.enderpearlRegions.service.Utils;

import org.bukkit.Location;
import org.bukkit.util.BoundingBox;

public class EnderpearlRegion {

    private final String id;
    private final boolean global;
    private boolean valid;

    private final ConfigKeyInstance<String> POSITION_1;
    private final ConfigKeyInstance<String> POSITION_2;
    private final ConfigKeyInstance<String> WORLD;

    private final ConfigKeyInstance<Integer> COOLDOWN;
    private final ConfigKeyInstance<Integer> PRIORITY;

    private BoundingBox boundingBox;
    private String world;

    public EnderpearlRegion(String id) {
        this.id = id;
        // At load time, global status comes only from the id prefix, which the manager reserves
        // for global regions.
        global = id.startsWith("_global_");
        // Key paths hold a % placeholder bound to this region's id; the creating constructors
        // below write the same fields as "regions." + id directly.
        COOLDOWN = new ConfigKeyInstance<>(ConfigKeyAdapter.integerKey(FileHandler.SETTINGS_FILE, "regions.%.cooldown", 10), id);
        PRIORITY = new ConfigKeyInstance<>(ConfigKeyAdapter.integerKey(FileHandler.SETTINGS_FILE, "regions.%.priority", 0), id);
        POSITION_1 = new ConfigKeyInstance<>(ConfigKeyAdapter.stringKey(FileHandler.SETTINGS_FILE, "regions.%.position1", null).hide(), id);
        POSITION_2 = new ConfigKeyInstance<>(ConfigKeyAdapter.stringKey(FileHandler.SETTINGS_FILE, "regions.%.position2", null).hide(), id);
        WORLD = new ConfigKeyInstance<>(ConfigKeyAdapter.stringKey(FileHandler.SETTINGS_FILE, "regions.%.world", null).hide(), id);
        recalcBoundingBox();
    }

    // Normal region
    public EnderpearlRegion(String id, Location pos1, Location pos2) {
        this.id = id;
        global = false;
        // Corners are stored as given here, without the roundToHalf pass that the setters apply.
        FileHandler.SETTINGS_FILE.get().set("regions." + id + ".position1", Utils.getStringFromLocation(pos1));
        FileHandler.SETTINGS_FILE.get().set("regions." + id + ".position2", Utils.getStringFromLocation(pos2));
        FileHandler.SETTINGS_FILE.get().set("regions." + id + ".cooldown", 10);
        // New normal regions get priority 1, while the key default and new global regions use 0,
        // so a fresh box outranks its world's global region in getRegionAt.
        FileHandler.SETTINGS_FILE.get().set("regions." + id + ".priority", 1);
        FileHandler.SETTINGS_FILE.save();
        COOLDOWN = new ConfigKeyInstance<>(ConfigKeyAdapter.integerKey(FileHandler.SETTINGS_FILE, "regions.%.cooldown", 10), id);
        PRIORITY = new ConfigKeyInstance<>(ConfigKeyAdapter.integerKey(FileHandler.SETTINGS_FILE, "regions.%.priority", 0), id);
        POSITION_1 = new ConfigKeyInstance<>(ConfigKeyAdapter.stringKey(FileHandler.SETTINGS_FILE, "regions.%.position1", null).hide(), id);
        POSITION_2 = new ConfigKeyInstance<>(ConfigKeyAdapter.stringKey(FileHandler.SETTINGS_FILE, "regions.%.position2", null).hide(), id);
        WORLD = new ConfigKeyInstance<>(ConfigKeyAdapter.stringKey(FileHandler.SETTINGS_FILE, "regions.%.world", null).hide(), id);
        recalcBoundingBox();
    }

    // Global region
    public EnderpearlRegion(String id, String worldName) {
        this.id = id;
        global = true;
        FileHandler.SETTINGS_FILE.get().set("regions." + id + ".world", worldName);
        FileHandler.SETTINGS_FILE.get().set("regions." + id + ".cooldown", 10);
        FileHandler.SETTINGS_FILE.get().set("regions." + id + ".priority", 0);
        FileHandler.SETTINGS_FILE.save();
        COOLDOWN = new ConfigKeyInstance<>(ConfigKeyAdapter.integerKey(FileHandler.SETTINGS_FILE, "regions.%.cooldown", 10), id);
        PRIORITY = new ConfigKeyInstance<>(ConfigKeyAdapter.integerKey(FileHandler.SETTINGS_FILE, "regions.%.priority", 0), id);
        POSITION_1 = new ConfigKeyInstance<>(ConfigKeyAdapter.stringKey(FileHandler.SETTINGS_FILE, "regions.%.position1", null), id);
        POSITION_2 = new ConfigKeyInstance<>(ConfigKeyAdapter.stringKey(FileHandler.SETTINGS_FILE, "regions.%.position2", null), id);
        WORLD = new ConfigKeyInstance<>(ConfigKeyAdapter.stringKey(FileHandler.SETTINGS_FILE, "regions.%.world", null), id);
        recalcBoundingBox();
    }


    public void setPosition1(Location loc) {
        // Position setters do nothing on global regions and setWorld does nothing on normal ones,
        // so each kind only edits the fields its validity check reads.
        if (global) return;
        this.POSITION_1.set(Utils.getStringFromLocation(Utils.roundToHalf(loc)));
        // Recalculated at once so contains and the cached box reflect the new corner, or the
        // region turns invalid if the other corner is missing or in another world.
        recalcBoundingBox();
    }

    public void setPosition2(Location loc) {
        if (global) return;
        this.POSITION_2.set(Utils.getStringFromLocation(Utils.roundToHalf(loc)));
        recalcBoundingBox();
    }

    public void setWorld(String worldName) {
        if (!global) return;
        this.WORLD.set(worldName);
        recalcBoundingBox();
    }

    /**
     * Cooldown and priority do not affect the box, so no recalculation follows.
     */
    public void setCooldown(int seconds) {
        this.COOLDOWN.set(seconds);
    }

    public void setPriority(int priority) {
        this.PRIORITY.set(priority);
    }

    public void delete() {
        // Setting the section to null removes every field of the region before the save; removal
        // from the manager's map is left to deleteRegion.
        FileHandler.SETTINGS_FILE.get().set("regions." + id, null);
        FileHandler.SETTINGS_FILE.save();
    }


    void recalcBoundingBox() {
        // Global region
        if (global) {
            String worldName = WORLD.get();
            if (worldName == null) {
                valid = false;
                invalidate("world is not set");
                return;
            }
            valid = true;
            this.world = worldName;
            this.boundingBox = null;
            return;
        }

        // Normal region
        Location p1 = Utils.getLocationFromString(POSITION_1.get());
        Location p2 = Utils.getLocationFromString(POSITION_2.get());
        // Valid only if both strings parse to locations, the first has a world, and both worlds
        // are equal.
        boolean resolved = p1 != null && p2 != null && p1.getWorld() != null && p1.getWorld().equals(p2.getWorld());
        if (!resolved) {
            invalidate("position1 or position2 is missing or worlds do not match");
            return;
        }
        this.valid = true;
        this.world = p1.getWorld().getName();
        // BoundingBox.of takes the min and max on each axis, so corner order does not matter:
        // (10,64,10) and (0,60,20) give min (0,60,10) and max (10,64,20).
        this.boundingBox = BoundingBox.of(p1, p2);
    }

    /**
     * Clears the cached world and box along with the flag, so a region that was valid stops
     * matching in contains.
     */
    private void invalidate(String reason) {
        valid = false;
        world = null;
        boundingBox = null;
        Messages.WARN.sendConsole("Region '" + id + "' is invalid: " + reason + ".");
    }

    public String getId() {
        return id;
    }

    public boolean isGlobal() {
        return global;
    }

    public boolean isValid() {
        return valid;
    }

    public int getCooldown() {
        return COOLDOWN.get();
    }

    public int getPriority() {
        return PRIORITY.get();
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public String getWorld() {
        return world;
    }

    public boolean contains(Location loc) {
        // Invalid regions and world-less locations never match; worlds then compare by name, and a
        // global region matches anywhere in its world.
        if (!valid || loc.getWorld() == null) return false;
        if (!loc.getWorld().getName().equals(world)) return false;
        if (global) return true;
        return boundingBox.contains(loc.toVector());
    }
}
