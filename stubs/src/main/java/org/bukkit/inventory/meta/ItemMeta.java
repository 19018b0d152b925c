/* Stand-in for Bukkit's ItemMeta: an item's display name. */
package org.bukkit.inventory.meta;

/**
 * This stub makes ItemMeta a class, while Bukkit's ItemMeta is an interface.
 */
public class ItemMeta implements Cloneable {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
