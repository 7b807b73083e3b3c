/*
 * Function of three arguments; apply maps t, u and v to one result.
 */
package me.bellavel.enderpearlRegions.config.Utils;

@FunctionalInterface
public interface TriFunction<T, U, V, R> {
    R apply(T t, U u, V v);
}
