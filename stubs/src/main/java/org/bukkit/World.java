package org.bukkit;

import org.bukkit.generator.WorldInfo;

/**
 * Stand-in for Bukkit's World, which no registry here serves: a loaded world, known by its name.
 */
public class World implements WorldInfo {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
