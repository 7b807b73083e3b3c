package me.bellavel.enderpearlRegions.service.lifecycle;

/**
 * Extension of LifecycleAware that also supports hot-reloading at runtime.
 */
public interface HotReloadable extends LifecycleAware {
    /**
     * Reloads the service without restarting the plugin.
     */
    void reload();
}
