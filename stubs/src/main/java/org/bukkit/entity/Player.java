/* Stand-in for Bukkit's Player: a name, the permission nodes it holds, an inventory and what it has open. */
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftLivingEntity;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CraftLivingEntity implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;

    public Player(Location loc, String name, Collection<String> permissions) {
        super(EntityType.PLAYER, loc);
        this.name = name;
        this.permissions = new HashSet<String>(permissions);
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[to " + name + "] " + message);
    }

    /**
     * Only an exact node given at join counts, where Bukkit also grants nodes by default, operator
     * status or attachments.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /** Fires InventoryOpenEvent and, unless it is cancelled, shows the inventory. */
    public void openInventory(Inventory inv) {
        if (!Bukkit.getServer().getPluginManager().callEvent(new InventoryOpenEvent(this, inv)).isCancelled())
            openInventory = inv;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    @Override
    protected String getListName() {
        return name;
    }
}
