package me.bellavel.enderpearlRegions.service.lifecycle;

/**
 * Defines a system component that has explicit lifecycle management.
 * Should be implemented by services that use resources, threads, or data
 * that must be initialized or cleaned up during plugin enable/disable.
 */
public interface LifecycleAware {

    /**
     * Called during plugin enable to initialize this component.
     */
    void onEnable();

    /**
     * Called during plugin disable to clean up resources.
     */
    void onDisable();

    /**
     * Returns the startup priority. Lower numbers = earlier initialization.
     * Defaults to 10.
     */
    default int getPriority() {
        // Services with equal priority keep their registration order, because the manager's list
        // sort is stable.
        return 10;
    }
}
