package io.papermc.paper.plugin.lifecycle.event.registrar;

/**
 * Stand-in for Paper's ReloadableRegistrarEvent, which no registry here serves.
 */
public interface ReloadableRegistrarEvent<R> {
    R registrar();
}
