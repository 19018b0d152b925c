package net.talsavel.pegasus.items;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomItems {

    /**
     * The pegasus feather. A new stack is made on every call; the display name is what marks it.
     */
    public static ItemStack getSummoner() {
        ItemStack feather = new ItemStack(Material.FEATHER, 1);
        ItemMeta meta = feather.getItemMeta();
        meta.setDisplayName(ChatColor.AQUA + "Pegasus Feather");
        feather.setItemMeta(meta);
        return feather;
    }
}
