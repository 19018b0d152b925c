package net.talsavel.pegasus.listeners;

import net.talsavel.pegasus.mob.Pegasus;
import net.talsavel.pegasus.permissions.Permission;
import net.talsavel.pegasus.permissions.PermissionHandler;
import net.talsavel.pegasus.util.MsgUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class CancellationListener  implements Listener{

    // Event handler that makes dying pegasi drop nothing
    @EventHandler
    public void onEntityDeath(EntityDeathEvent evt) {
        // Checks to see if the killed entity is a instance of Pegasus
        if(Pegasus.getByEntity(evt.getEntity()) != null) {
            // Make the pegasus give no drops
            evt.setDroppedExp(0);
            // Clearing the list is how drops are removed from a death event; the list itself is
            // kept.
            evt.getDrops().clear();
        }
    }

    // Event handles that make it so only the owner can mount on the pegasi
    @EventHandler
    public void onPegasusMount(PlayerInteractEntityEvent evt) {
        // Checks to see if the right clicked entity is a pegasus
        if(Pegasus.getByEntity(evt.getRightClicked()) != null) {
            // Checks if the right clicked pegasus isn't owned by the interacting player nor has the player permissions overwrite
            if(!Pegasus.getByEntity(evt.getRightClicked()).getPlayerName().equals(evt.getPlayer().getName()) && !PermissionHandler.hasPermission(evt.getPlayer(), Permission.RIDE_ALL_PEGASI)){
                // The owner test runs first so the second check can skip once the event is already
                // cancelled, which keeps the player to a single error message.
                evt.setCancelled(true);
                MsgUtils.ErrorPlayerMessage(evt.getPlayer(), "This pegasus doesn't recognize you!");
            }
            // Checks to see if the player has permissions to ride pegasi
            if(!evt.isCancelled() && !PermissionHandler.hasPermission(evt.getPlayer(), Permission.RIDE_PEGASUS)){
                evt.setCancelled(true);
                MsgUtils.ErrorPlayerMessage(evt.getPlayer(), "You don't seem to be able to ride pegasi!");
            }
        }
    }

    @EventHandler
    public void onOpenHorseInv(InventoryOpenEvent evt){
        // Players riding a pegasus get their own inventory instead of the steed's; their own,
        // opened below, is let through
        if(evt.getPlayer().getVehicle() != null && Pegasus.getByEntity(evt.getPlayer().getVehicle()) != null && !evt.getInventory().equals(evt.getPlayer().getInventory())) {
            // Cancelling stops the horse inventory opening, then the rider's own inventory is
            // shown in its place.
            evt.setCancelled(true);
            evt.getPlayer().openInventory(evt.getPlayer().getInventory());
        }
    }

}
