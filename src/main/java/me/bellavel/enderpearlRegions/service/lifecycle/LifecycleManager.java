/*
 * Holds registered lifecycle services in one list and drives them through enable, disable and
 * reload. enable sorts the list by priority and starts each service, disable stops them in reverse
 * order, and reload reaches only HotReloadable services. A failing service is reported to the
 * console without stopping the rest, and the enabled flag keeps repeated enable or disable calls
 * from running twice.
 */
package me.bellavel.enderpearlRegions.service.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.bellavel.enderpearlRegions.service.Messages;

import org.jetbrains.annotations.NotNull;

/**
 * Manages the lifecycle of registered services.
 */
public class LifecycleManager {
    private final List<LifecycleAware> services = new ArrayList<>();
    private boolean enabled = false;

    public void register(@NotNull LifecycleAware service) {
        services.add(service);
        // A service registered after enable starts immediately but is appended unsorted, so it is
        // stopped first on disable.
        if (enabled) {
            try {
                service.onEnable();
            } catch (Exception e) {
                Messages.ALARM.sendConsole("Failed to start service: " + service.getClass().getName());
            }
        }
    }

    /**
     * Enables all registered services according to their priority.
     */
    public void enable() {
        if (enabled) return;
        enabled = true;

        // The sort is stable and persists, so equal priorities keep registration order and disable
        // reverses exactly this order.
        services.sort(Comparator.comparingInt(LifecycleAware::getPriority));
        for (LifecycleAware service : services) {
            try {
                service.onEnable();
            } catch (Exception e) {
                Messages.ALARM.sendConsole("Failed to enable service: " + service.getClass().getName() + " - " + e);
            }
        }
        Messages.PLUGIN.sendConsole("All services enabled");
    }

    /**
     * Disables all services in reverse order.
     */
    public void disable() {
        if (!enabled) return;
        enabled = false;

        List<LifecycleAware> reversed = new ArrayList<>(services);
        Collections.reverse(reversed);
        for (LifecycleAware service : reversed) {
            try {
                service.onDisable();
            } catch (Exception e) {
                Messages.ALARM.sendConsole("Failed to disable service: " + service.getClass().getName() + " - " + e);
            }
        }
        Messages.PLUGIN.sendConsole("All services disabled");
    }

    /**
     * Reloads all hot-reloadable services.
     */
    public boolean reload() {
        // AtomicBoolean lets the lambda record a failure; any throwing reload makes the method
        // return false.
        AtomicBoolean anyError = new AtomicBoolean(false);
        Messages.WARN.sendConsole("Reloading hot-reloadable services...");
        services.stream()
                .filter(HotReloadable.class::isInstance)
                .map(HotReloadable.class::cast).forEach(service -> {
            try {
                service.reload();
            } catch (Exception e) {
                Messages.ALARM.sendConsole("Failed to reload service: " + service.getClass().getName() + " - " + e);
                anyError.set(true);
            }
        });
        Messages.PLUGIN.sendConsole("All services reloaded");
        return !anyError.get();
    }
}
