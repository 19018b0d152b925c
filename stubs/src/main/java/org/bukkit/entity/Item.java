/* Stand-in for Bukkit's Item: an item stack lying or falling in the world. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack stack;
    private int pickupDelay;

    public Item(Location loc, ItemStack stack) {
        super(EntityType.DROPPED_ITEM, loc);
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public void setPickupDelay(int ticks) {
        pickupDelay = ticks;
    }

    @Override
    protected String getListName() {
        return stack + " pickup delay " + pickupDelay;
    }
}
