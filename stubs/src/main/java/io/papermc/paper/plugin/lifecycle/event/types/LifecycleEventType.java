package io.papermc.paper.plugin.lifecycle.event.types;

/**
 * Stand-in for Paper's LifecycleEventType, which no registry here serves: names a kind of event E.
 */
public final class LifecycleEventType<E> {
}
