/* Stand-in for Bukkit's LivingEntity: an entity with a custom name and health. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class LivingEntity extends Entity {
    private String customName;
    private boolean customNameVisible;
    private double health = 20;

    public LivingEntity(EntityType type, Location loc) {
        super(type, loc);
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public double getHealth() {
        return health;
    }

    /**
     * Any value is kept here, where Bukkit throws for health below zero or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    /** What the entity leaves behind when it dies. */
    public List<ItemStack> getDrops() {
        return new ArrayList<ItemStack>();
    }

    @Override
    protected String getListName() {
        return customName == null ? null : customName + (customNameVisible ? "" : " (hidden)");
    }
}
