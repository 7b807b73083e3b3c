/*
 * Sets an ender-pearl item cooldown based on the region a player teleports from. Once onEnable has
 * registered the listener, each uncancelled ender-pearl teleport, while ENABLED is true, looks up
 * the highest-priority region at the origin location. It then schedules the player's cooldown from
 * that region's value.
 */
package me.bellavel.enderpearlRegions.events;

import me.bellavel.enderpearlRegions.EnderpearlRegionsMain;
import me.bellavel.enderpearlRegions.config.ConfigData;
import me.bellavel.enderpearlRegions.region.EnderpearlRegion;
import me.bellavel.enderpearlRegions.region.EnderpearlRegionManager;
import me.bellavel.enderpearlRegions.service.lifecycle.LifecycleAware;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class EventListener implements Listener, LifecycleAware {

    @Override
    public void onEnable() {
        EnderpearlRegionsMain.get().getServer().getPluginManager().registerEvents(this, EnderpearlRegionsMain.get());
    }

    @Override
    public void onDisable() {
        // left empty intentionally
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEnderpearlThrow(PlayerTeleportEvent event) {
        if (!ConfigData.ENABLED.get()) return;
        if (event.getCause() != PlayerTeleportEvent.TeleportCause.ENDER_PEARL) return;

        EnderpearlRegion region = EnderpearlRegionManager.getInstance().getRegionAt(event.getFrom());
        if (region == null) return;

        // The region cooldown is in seconds and setCooldown takes ticks, at 20 per second: a 10
        // second cooldown becomes 200 ticks.
        int cooldownTicks = region.getCooldown() * 20;
        // Runs on the player's own entity scheduler; the null argument is the retired callback.
        event.getPlayer().getScheduler().run(EnderpearlRegionsMain.get(), task -> event.getPlayer().setCooldown(Material.ENDER_PEARL, cooldownTicks), null);
    }
}
