/*
 * Handles renaming a pegasus by right-clicking it with a name tag. The player needs the naming
 * permission. They must also own the pegasus or hold the permission to name every pegasus. A tag
 * without a display name is refused. On success the name is stored on the Pegasus, shown on the
 * entity, and the pegasus data is saved.
 */
package net.talsavel.pegasus.listeners;

import net.talsavel.pegasus.mob.Pegasus;
import net.talsavel.pegasus.permissions.Permission;
import net.talsavel.pegasus.permissions.PermissionHandler;
import net.talsavel.pegasus.util.MsgUtils;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class NameTagListener implements Listener {

    @EventHandler
    public void onUseNameTag(PlayerInteractEntityEvent evt){
        // Clicks with an empty hand or on anything that is not a pegasus are left untouched.
        if(evt.getPlayer().getItemInHand() == null || Pegasus.getByEntity(evt.getRightClicked()) == null)return;
        if(!evt.getPlayer().getItemInHand().getType().equals(Material.NAME_TAG))return;

        if(!PermissionHandler.hasPermission(evt.getPlayer(), Permission.NAME_PEGASUS)){
            evt.setCancelled(true);
            MsgUtils.ErrorMessage(evt.getPlayer(), "You can't name pegasi!");
            return;
        }
        // Ownership is compared by player name; the override permission skips this check.
        if(!Pegasus.getByEntity(evt.getRightClicked()).getPlayerName().equals(evt.getPlayer().getName()) && !PermissionHandler.hasPermission(evt.getPlayer(), Permission.NAME_ALL_PEGASU)){
            evt.setCancelled(true);
            MsgUtils.ErrorMessage(evt.getPlayer(), "You can't name a pegasus that is not your own!");
            return;
        }

        // A tag that was never renamed carries no name, so the interaction is cancelled.
        if(evt.getPlayer().getItemInHand().getItemMeta().getDisplayName() == null){
            evt.setCancelled(true);
            return;
        }

        // The name goes both into the pegasus's stored name and onto the living entity's visible
        // name, and the event is left uncancelled.
        Pegasus.getByEntity(evt.getRightClicked()).setMobName(evt.getPlayer().getItemInHand().getItemMeta().getDisplayName());
        ((LivingEntity) Pegasus.getByEntity(evt.getRightClicked()).getEntity()).setCustomName(evt.getPlayer().getItemInHand().getItemMeta().getDisplayName());
        // The new name is saved at once, so it is not lost when the owner's data is unloaded.
        Pegasus.getByEntity(evt.getRightClicked()).save();

    }

}
