/* Stand-in for Bukkit's Inventory: numbered slots of item stacks. */
package org.bukkit.inventory;

/**
 * This stub makes Inventory a class, while Bukkit's Inventory is an interface.
 */
public class Inventory {
    private final String title;
    private final ItemStack[] contents;

    public Inventory(String title, int size) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    @Override
    public String toString() {
        return title;
    }
}
