/*
 * Maps each permission level to a Bukkit permission node and checks senders against it. Only
 * Player senders are really checked, so any other sender, a null sender, or the NONE constant
 * always passes.
 */
package me.bellavel.enderpearlRegions.service;

import org.bukkit.entity.Player;

public enum Permission {
    NONE(""),
    CUSTOM(""),
    ADMIN("enderpearlregions.admin"),
    ADMIN_RELOAD("enderpearlregions.admin.reload"),
    ADMIN_BYPASS("enderpearlregions.admin.bypass");
    private final String path;

    Permission(String path) {
        this.path = path;
    }

    public boolean hasPermission(Object sender, String permissionNode) {
        if (sender instanceof Player player && !this.equals(NONE)) {
            return player.hasPermission(permissionNode);
        } else return true;
    }

    public boolean hasPermission(Object sender) {
        if (sender != null && !this.equals(NONE)) {
            return hasPermission(sender, path);
        } else return true;
    }

    public String getPath() {
        return path;
    }
}
