/* Stand-in for Bukkit's Firework: it prints the firework that its meta describes. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();

    public Firework(Location loc) {
        super(EntityType.FIREWORK, loc);
    }

    public FireworkMeta getFireworkMeta() {
        return meta.clone();
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta.clone();
        Bukkit.getServer().print("[firework] at " + getLocation() + " " + meta);
    }
}
