/*
 * Drives the plugin through StandInServer. Each test starts a new server on a temporary folder and
 * captures its console and player output in one stream. It then feeds input lines such as "as
 * Steve epr new spawn" or "tick 100" and checks the printed text and settings.yml. The later tests
 * call the region, lifecycle, permission, location and config classes directly.
 */
package me.bellavel.enderpearlRegions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.bellavel.enderpearlRegions.config.FileHandler;
import me.bellavel.enderpearlRegions.config.Utils.ConfigKeyAdapter;
import me.bellavel.enderpearlRegions.region.EnderpearlRegion;
import me.bellavel.enderpearlRegions.region.EnderpearlRegionManager;
import me.bellavel.enderpearlRegions.service.Permission;
import me.bellavel.enderpearlRegions.service.Utils;
import me.bellavel.enderpearlRegions.service.lifecycle.HotReloadable;
import me.bellavel.enderpearlRegions.service.lifecycle.LifecycleManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job through the plug-in as the stand-in server enables it, then the rules the jobs rest on.
 */
class EnderpearlRegionsTest {

    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // The server enables the plugin here, so its start-up output is already in out when a test
        // begins. Autoflush makes each line reach out at once.
        server = new StandInServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Takes the input lines and returns what they printed.
     */
    private String run(String... lines) {
        // Cleared first, so the result holds only what these lines printed.
        out.reset();
        for (String line : lines) server.line(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void assertContains(String text, String... parts) {
        for (String part : parts) assertTrue(text.contains(part), "'" + part + "' not in:\n" + text);
    }

    private Path settings() {
        return folder.toPath().resolve("settings.yml");
    }

    private String settingsText() throws IOException {
        return Files.readString(settings());
    }

    private void editSettings(String from, String to) throws IOException {
        // Edits the file as plain text, the way a server owner would. The plugin sees the change
        // only after a reload.
        Files.writeString(settings(), settingsText().replace(from, to));
    }

    // ***********************************************************
    //  Jobs
    // ***********************************************************

    @Test
    void startEnablesServicesInOrderAndStopSaves() throws IOException {
        String started = out.toString(StandardCharsets.UTF_8);
        // The config values are loaded before regions are looked for, an order the services'
        // priorities have to keep.
        assertTrue(started.indexOf("Loading 2 config values") < started.indexOf("No regions section found"), started);
        assertContains(started, "All services enabled");

        server.stop();
        assertContains(out.toString(StandardCharsets.UTF_8), "All services disabled");
        assertContains(settingsText(), "enabled: true");
        // The settings file gets no debug entry on start or stop.
        assertFalse(settingsText().contains("debug"));
    }

    @Test
    void rootCommandShowsThePluginToPlayers() {
        String text = run("as Steve epr", "as console enderpearlregions");
        assertContains(text, "[Steve] EnderpearlRegions v1.0.0", "[Steve] Sets a cooldown on ender pearls",
                "[Steve] Authors: [bellavel]", "[Steve] Available commands: /epr help");
        // The root command answers players only. The console, using the full name
        // enderpearlregions, gets no line at all.
        assertFalse(text.contains("[console]"));
    }

    @Test
    void helpListsTheSubcommands() {
        String text = run("as Steve epr help");
        for (String name : List.of("help", "reload", "delete", "edit", "list", "new", "show"))
            assertContains(text, "[Steve] /epr " + name + " - ");
    }

    @Test
    void newMakesBoxAndGlobalRegions() throws IOException {
        String text = run("as Steve epr new spawn", "as Steve epr new spawn", "as Steve epr new _global_overworld", "as console epr new x");
        assertContains(text, "[Steve] Region 'spawn' created.", "[Steve] A region with id 'spawn' already exists.",
                "[Steve] Region '_global_overworld' created.", "[console] Only players can use this command.");
        // Both corners of a new box region start at the same point. The global region records a
        // world instead of corners.
        assertContains(settingsText(), "position1: world;0.5;64.0;0.5", "position2: world;0.5;64.0;0.5", "world: world");
    }

    @Test
    void editSetsCornersRoundedToHalf() throws IOException {
        String text = run("as Steve epr new spawn", "as Steve epr new _global_overworld", "tp Steve world 3.3 70.8 -2.2",
                "as Steve epr edit spawn pos2", "as Steve epr edit _global_overworld pos1", "as Steve epr edit nothing pos1", "tick 100");
        assertContains(text, "[Steve] pos2 of 'spawn' updated.", "[Steve] Global regions have no position.",
                "[Steve] Region 'nothing' does not exist.");
        // Each coordinate is doubled, rounded and halved: 3.3 to 6.6 to 7 to 3.5, 70.8 to 141.6 to
        // 142 to 71.0, and -2.2 to -4.4 to -4 to -2.0. The run ends with tick 100 so the edits
        // reach the file before it is read.
        assertContains(settingsText(), "position2: world;3.5;71.0;-2.0");
    }

    @Test
    void editWorldOnlyForGlobalRegionsAndKnownWorlds() throws IOException {
        String text = run("as Steve epr new _global_nether", "as Steve epr new spawn",
                "as console epr edit _global_nether world world_nether", "as console epr edit _global_nether world nowhere",
                "as console epr edit spawn world world_nether", "tick 100");
        // Only _global_ regions take a world, and only the name of a loaded world is accepted.
        assertContains(text, "[console] World of '_global_nether' set to 'world_nether'.", "[console] World 'nowhere' does not exist.",
                "[console] Only global regions can have their world changed");
        assertContains(settingsText(), "world: world_nether");
    }

    @Test
    void editCooldownAndPriorityAreSavedAndNegativeRefused() throws IOException {
        String text = run("as Steve epr new spawn", "as Steve epr edit spawn cooldown 5", "as Steve epr edit spawn priority 3",
                "as Steve epr edit spawn cooldown -1", "tick 100");
        assertContains(text, "[Steve] Cooldown of 'spawn' set to 5s.", "[Steve] Priority of 'spawn' set to 3.",
                "[Steve] Integer must not be less than 0, found -1");
        assertContains(settingsText(), "cooldown: 5", "priority: 3");
    }

    @Test
    void deleteRemovesTheSection() throws IOException {
        String text = run("as Steve epr new spawn", "as Steve epr delete spawn", "as Steve epr delete spawn");
        assertContains(text, "[Steve] Region 'spawn' deleted.", "[Steve] Region 'spawn' does not exist or cannot be deleted.");
        assertFalse(settingsText().contains("spawn"));
    }

    @Test
    void listSortsByPriority() throws IOException {
        assertContains(run("as Steve epr list"), "[Steve] No regions configured.");

        String text = run("as Steve epr new low", "as Steve epr new _global_high", "as Steve epr edit _global_high priority 5",
                "as Steve epr list", "tick 100");
        // _global_high at priority 5 is listed ahead of low at the default priority 1. Both show
        // the default 10s cooldown.
        assertTrue(text.indexOf("✔ _global_high | priority: 5 | cooldown: 10s") < text.indexOf("✔ low | priority: 1 | cooldown: 10s"), text);

        editSettings("enabled: true", "enabled: false");
        // With enabled: false after a reload, list only says the plugin is disabled.
        assertContains(run("as console epr reload", "as Steve epr list"), "[Steve] Plugin disabled!");
    }

    @Test
    void showSendsParticlesForThirtySeconds() {
        String text = run("as Steve epr new spawn", "tp Steve world 3 66 3", "as Steve epr edit spawn pos2", "as Steve epr show spawn",
                "as Steve epr new _global_overworld", "as Steve epr show _global_overworld", "as console epr show spawn");
        assertContains(text, "[Steve] Showing wireframe of 'spawn' for 30 seconds.", "[Steve] _global_ has no bounding box to display.",
                "[console] Only players can use this command.");

        Matcher particles = Pattern.compile("\\[Steve] (\\d+) particles").matcher(run("tick 20"));
        assertTrue(particles.find() && Integer.parseInt(particles.group(1)) > 0);
        // 600 ticks is 30 seconds at 20 ticks a second, so the wireframe has expired and the next
        // 20 ticks send no particles.
        run("tick 600");
        assertContains(run("tick 20"), "[Steve] 0 particles");
    }

    @Test
    void reloadReadsFilesAgainForPermittedSenders() throws IOException {
        run("as Steve epr new spawn");
        editSettings("cooldown: 10", "cooldown: 7");
        assertContains(run("as console epr reload", "as console epr list"), "[console] Files and config reloaded.", "spawn | priority: 1 | cooldown: 7s");

        // Without the permission, Steve gets the dispatcher's unknown-command error rather than a
        // permission message.
        assertContains(run("as Steve epr reload"), "[Steve] Unknown or incomplete command");
        assertContains(run("perm Steve enderpearlregions.admin.reload", "as Steve epr reload"), "[Steve] Files and config reloaded.");

        // An unclosed YAML list makes settings.yml unreadable, so the reload reports failure.
        Files.writeString(settings(), "regions: [");
        assertContains(run("as console epr reload"), "[console] Reload failed");
    }

    @Test
    void enderpearlSetsTheCooldownOfTheHighestPriorityRegion() throws IOException {
        // Corners at 2,66,2 and 0,64,0 make a box from 0 to 2 on x and z and from 64 to 66 on y,
        // inside the world-wide region.
        run("as Steve epr new _global_overworld", "tp Steve world 2 66 2", "as Steve epr new spawn", "tp Steve world 0 64 0",
                "as Steve epr edit spawn pos2", "as Steve epr edit spawn cooldown 3");
        // Inside the box, its 3s cooldown gives 3 × 20 = 60 ticks; the box is chosen over the
        // global region with neither priority set. Outside the box, the global region's default
        // 10s gives 200 ticks. The nether has no region, so no cooldown is set there.
        assertContains(run("tp Steve world 1 65 1", "pearl Steve", "tick 1"), "[Steve] cooldown ENDER_PEARL 60 ticks");
        assertContains(run("tp Steve world 50 64 50", "pearl Steve", "tick 1"), "[Steve] cooldown ENDER_PEARL 200 ticks");
        assertFalse(run("tp Steve world_nether 1 65 1", "pearl Steve", "tick 1").contains("cooldown"));

        // Lets the region edits reach the file first, so the text edited next still holds them.
        run("tick 100");
        editSettings("enabled: true", "enabled: false");
        assertFalse(run("as console epr reload", "tp Steve world 1 65 1", "pearl Steve", "tick 1").contains("cooldown"));
    }

    @Test
    void tabSuggestsRegionIdsAndWorldNames() {
        run("as Steve epr new spawn", "as Steve epr new _global_nether");
        // Only ids starting with s are offered, so _global_nether is left out. In the next line,
        // both world names start with w.
        assertContains(run("tab Steve epr delete s"), "[Steve] suggestions: spawn\n");
        assertContains(run("tab Steve epr edit _global_nether world w"), "[Steve] suggestions: world world_nether\n");
    }

    @Test
    void regionsSurviveARestart() throws Exception {
        run("as Steve epr new spawn", "as Steve epr edit spawn cooldown 6");
        server.stop();
        // A new server on the same folder reads the settings written before the stop, including
        // the 6s cooldown.
        server = new StandInServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        assertContains(run("as Steve epr list"), "spawn | priority: 1 | cooldown: 6s");
    }

    // ***********************************************************
    //  Rules the jobs rest on
    // ***********************************************************

    private static Location at(String world, double x, double y, double z) {
        // Bukkit.getWorld gives null for a world that is not loaded, so such a location has no
        // world.
        return new Location(Bukkit.getWorld(world), x, y, z);
    }

    @Test
    void regionCoversItsBoxOrItsWorld() {
        // Corners may be given in either order. 5,5,5 lies between 0 and 10 on each axis and
        // 11,5,5 does not, while the same point in world_nether is outside.
        EnderpearlRegion box = new EnderpearlRegion("box", at("world", 10, 10, 10), at("world", 0, 0, 0));
        assertTrue(box.contains(at("world", 5, 5, 5)));
        assertFalse(box.contains(at("world", 11, 5, 5)));
        assertFalse(box.contains(at("world_nether", 5, 5, 5)));

        // Corners in two different worlds make the region invalid.
        assertFalse(new EnderpearlRegion("mixed", at("world", 0, 0, 0), at("world_nether", 1, 1, 1)).isValid());

        // A global region covers points anywhere in its world, such as 1000,0,-1000.
        EnderpearlRegion global = new EnderpearlRegion("_global_nether", "world_nether");
        assertTrue(global.contains(at("world_nether", 1000, 0, -1000)));
        assertFalse(global.contains(at("world", 0, 0, 0)));
    }

    @Test
    void managerKeepsTheGlobalPrefixAndPicksTheHighestPriority() {
        EnderpearlRegionManager manager = EnderpearlRegionManager.getInstance();
        // The _global_ prefix is reserved: a box region may not use it, and a global region must.
        assertFalse(manager.createRegion("_global_box", at("world", 0, 0, 0), at("world", 1, 1, 1)));
        assertFalse(manager.createGlobalRegion("plain", "world"));

        assertTrue(manager.createGlobalRegion("_global_world", "world"));
        assertTrue(manager.createRegion("box", at("world", 0, 0, 0), at("world", 4, 4, 4)));
        // With neither priority set, the box is picked. Raising the world region to 2 makes it
        // win.
        assertSame(manager.getRegion("box"), manager.getRegionAt(at("world", 2, 2, 2)));
        manager.getRegion("_global_world").setPriority(2);
        assertSame(manager.getRegion("_global_world"), manager.getRegionAt(at("world", 2, 2, 2)));
        assertNull(manager.getRegionAt(at("world_nether", 2, 2, 2)));
    }

    /**
     * Records each enable and disable call in order. A failing service throws on both enable and
     * reload.
     */
    private record Service(String name, int priority, List<String> calls, boolean failing) implements HotReloadable {
        @Override
        public void onEnable() {
            calls.add("enable " + name);
            if (failing) throw new IllegalStateException(name);
        }

        @Override
        public void onDisable() {
            calls.add("disable " + name);
        }

        @Override
        public void reload() {
            if (failing) throw new IllegalStateException(name);
        }

        @Override
        public int getPriority() {
            return priority;
        }
    }

    @Test
    void lifecycleManagerRunsByPriorityPastFailures() {
        List<String> calls = new ArrayList<>();
        LifecycleManager manager = new LifecycleManager();
        manager.register(new Service("late", 5, calls, false));
        manager.register(new Service("failing", 1, calls, true));
        manager.register(new Service("early", 0, calls, false));
        manager.enable();
        // Enable runs by ascending priority 0, 1, 5, not in the registration order 5, 1, 0. The
        // failing service's exception does not stop late from being enabled.
        assertEquals(List.of("enable early", "enable failing", "enable late"), calls);
        // One failing reload is enough for reload() to give false.
        assertFalse(manager.reload());

        calls.clear();
        manager.disable();
        // Disable runs in the reverse order, highest priority first.
        assertEquals(List.of("disable late", "disable failing", "disable early"), calls);
    }

    @Test
    void permissionLetsTheConsoleAndNullPass() {
        assertTrue(Permission.ADMIN_RELOAD.hasPermission(Bukkit.getConsoleSender()));
        // A null sender passes just as the console does.
        assertTrue(Permission.ADMIN_RELOAD.hasPermission(null));
    }

    @Test
    void locationStringsReadBack() {
        Location read = Utils.getLocationFromString(Utils.getStringFromLocation(at("world_nether", 1.5, -2, 3.25)));
        // -2 comes back as -2.0 because the coordinates are written as doubles.
        assertEquals(List.of("world_nether", 1.5, -2.0, 3.25), List.of(read.getWorld().getName(), read.getX(), read.getY(), read.getZ()));
        assertNull(Utils.getLocationFromString(null));
        // "two" is not a number, so parsing gives null. A string with only three parts also gives
        // null.
        assertNull(Utils.getLocationFromString("world;1;two;3"));
        assertNull(Utils.getLocationFromString("world;1;2"));
        // An unknown world name still yields a location, just with a null world.
        assertNull(Utils.getLocationFromString("unloaded;1;2;3").getWorld());
    }

    @Test
    void configKeyDefaultsSkipHiddenKeysAndKeepOwnersValues() {
        FileHandler.SETTINGS_FILE.get().set("owners", 8);
        // setDefault(false) keeps the owner's 8 rather than the default 3.
        ConfigKeyAdapter.integerKey(FileHandler.SETTINGS_FILE, "owners", 3).setDefault(false);
        // hide() makes setDefault do nothing, so the path stays unset.
        ConfigKeyAdapter.integerKey(FileHandler.SETTINGS_FILE, "hidden", 3).hide().setDefault(false);
        assertEquals(8, FileHandler.SETTINGS_FILE.get().getInt("owners", 0));
        assertFalse(FileHandler.SETTINGS_FILE.get().isSet("hidden"));
    }
}
