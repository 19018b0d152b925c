/* Stand-in for Bukkit's Horse: colour, variant, saddle and armour, and the speed attribute. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_7_R1.GenericAttributes;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftLivingEntity;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.ItemStack;

public class Horse extends CraftLivingEntity {

    public enum Color {
        BROWN, WHITE, BLACK
    }

    public enum Style {
        NONE
    }

    public enum Variant {
        HORSE, SKELETON_HORSE, UNDEAD_HORSE
    }

    private final HorseInventory inventory = new HorseInventory();
    private Color color = Color.BROWN;
    private Variant variant = Variant.HORSE;

    public Horse(Location loc) {
        super(EntityType.HORSE, loc);
    }

    // Only the game's horse AI reads these; the stand-in world has none, so they are not kept
    public void setTamed(boolean tamed) {
    }

    public void setCarryingChest(boolean chest) {
    }

    public void setStyle(Style style) {
    }

    public void setBreed(boolean breed) {
    }

    public void setAdult() {
    }

    public void setAgeLock(boolean lock) {
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setVariant(Variant variant) {
        this.variant = variant;
    }

    public HorseInventory getInventory() {
        return inventory;
    }

    /**
     * Only the saddle and armour are dropped, where a dying horse in the game also drops leather.
     */
    @Override
    public List<ItemStack> getDrops() {
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (ItemStack item : new ItemStack[]{inventory.getSaddle(), inventory.getArmor()})
            if (item != null)
                drops.add(item);
        return drops;
    }

    @Override
    public String toString() {
        return super.toString() + " color " + color + " variant " + variant + " saddle " + inventory.getSaddle()
                + " armor " + inventory.getArmor() + " speed " + getHandle().getAttributeInstance(GenericAttributes.d).getValue();
    }
}
