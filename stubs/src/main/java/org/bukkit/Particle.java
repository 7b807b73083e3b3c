package org.bukkit;

/**
 * Stand-in for Bukkit's Particle, which no registry here serves.
 */
public enum Particle {
    DUST;

    /**
     * The colour and size of a DUST particle.
     */
    public static class DustOptions {

        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }
    }
}
