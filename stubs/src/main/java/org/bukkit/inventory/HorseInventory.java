/* Stand-in for Bukkit's HorseInventory: the saddle and the armour slot. */
package org.bukkit.inventory;

public class HorseInventory extends Inventory {

    public HorseInventory() {
        super("horse inventory", 2);
    }

    public ItemStack getSaddle() {
        return getItem(0);
    }

    public void setSaddle(ItemStack saddle) {
        setItem(0, saddle);
    }

    public ItemStack getArmor() {
        return getItem(1);
    }

    public void setArmor(ItemStack armor) {
        setItem(1, armor);
    }
}
