package io.papermc.paper.plugin.lifecycle.event.types;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.registrar.ReloadableRegistrarEvent;

/**
 * Stand-in for Paper's LifecycleEvents, which no registry here serves.
 */
public final class LifecycleEvents {
    /**
     * Fired by the server once the plug-in is enabled, to take its commands.
     */
    public static final LifecycleEventType<ReloadableRegistrarEvent<Commands>> COMMANDS = new LifecycleEventType<>();
}
