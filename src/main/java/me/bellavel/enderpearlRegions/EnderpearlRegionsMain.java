/*
 * Starts the plugin by handing its services to a LifecycleManager and enabling them, stops it by
 * disabling them, and reloads them on request. The manager enables by ascending getPriority rather
 * than by registration order, goes on past a service that throws on enable, and disables in
 * reverse order. A failed service reload makes onReload give false.
 */
package me.bellavel.enderpearlRegions;

import me.bellavel.enderpearlRegions.commands.CommandManager;
import me.bellavel.enderpearlRegions.config.ConfigData;
import me.bellavel.enderpearlRegions.config.FileHandler;
import me.bellavel.enderpearlRegions.events.EventListener;
import me.bellavel.enderpearlRegions.region.EnderpearlRegionManager;
import me.bellavel.enderpearlRegions.region.RegionParticleManager;
import me.bellavel.enderpearlRegions.service.lifecycle.LifecycleManager;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class: starts and stops its services.
 */
public final class EnderpearlRegionsMain extends JavaPlugin {

    // ***********************************************************
    //  Singleton
    // ***********************************************************
    private static EnderpearlRegionsMain instance;

    /**
     * Null until the first onEnable runs.
     */
    public static EnderpearlRegionsMain get() {
        return instance;
    }

    /**
     * Not named lifecycleManager: Paper's JavaPlugin already has getLifecycleManager(), which
     * CommandManager registers the command with.
     */
    private LifecycleManager serviceManager;

    // ***********************************************************
    //  Lifecycle
    // ***********************************************************

    @Override
    public void onEnable() {
        // Set before any service starts. ConfigFile finds the data folder through get(), and it
        // reads a file again when this instance differs from the one that last read it. Because of
        // that, values read by an earlier plugin instance are not kept.
        instance = this;
        serviceManager = new LifecycleManager();
        serviceManager.register(FileHandler.get());
        serviceManager.register(ConfigData.getInstance());
        serviceManager.register(EnderpearlRegionManager.getInstance());
        serviceManager.register(RegionParticleManager.getInstance());
        serviceManager.register(CommandManager.getInstance());
        serviceManager.register(new EventListener());
        serviceManager.enable();
    }

    @Override
    public void onDisable() {
        serviceManager.disable();
    }

    /**
     * Reloads every hot-reloadable service.
     *
     * @return false when one of them failed
     */
    public boolean onReload() {
        return serviceManager.reload();
    }
}
