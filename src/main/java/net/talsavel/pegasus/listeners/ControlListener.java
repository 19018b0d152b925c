/*
 * Lets players control their own pegasus. Right-clicking with the summoner item calls the player's
 * pegasus, loading its data first if needed, and sets off a firework. Typing "fly" in chat while
 * riding a pegasus switches it between flying and landing. Both paths act on the Pegasus object
 * for the player or the ridden horse rather than on the entity directly.
 */
package net.talsavel.pegasus.listeners;

import net.talsavel.pegasus.items.CustomItems;
import net.talsavel.pegasus.mob.Pegasus;
import net.talsavel.pegasus.permissions.Permission;
import net.talsavel.pegasus.permissions.PermissionHandler;
import net.talsavel.pegasus.util.MsgUtils;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.FireworkMeta;

public class ControlListener implements Listener {

    /**
     * All four conditions must hold. The click must be a right click on air or on a block. The
     * held item's type id must be above 0. Its display name must equal the summoner's display
     * name; the item's type is not compared, only that name. The player must also have the call
     * permission.
     */
    @EventHandler
    public void onSummon(PlayerInteractEvent evt){
        //- Checks if the player right clicked.
        if(
                (
                        (evt.getAction().equals(Action.RIGHT_CLICK_AIR) ||
                                evt.getAction().equals(Action.RIGHT_CLICK_BLOCK))
                ) &&
                        //If the player is holding an item
                        (
                                evt.getPlayer().getItemInHand().getTypeId()>0) &&
                        // If the item has a display name
                        (evt.getPlayer().getItemInHand().getItemMeta().getDisplayName() != null &&
                                // And if the name equals the Summoner name of the plugin
                                (evt.getPlayer().getItemInHand().getItemMeta().getDisplayName().equals(CustomItems.getSummoner().getItemMeta().getDisplayName()))
                        ) &&
                        //Checks if player has correct permissions to summon
                        (PermissionHandler.hasPermission(evt.getPlayer(), Permission.CALL_PEGASUS))
                ) {

            //Checks if the pegasus is available for summoning by player
            Pegasus p = Pegasus.getByOwner(evt.getPlayer().getName());
            // getByOwner returns null if the owner's data was never loaded; it is loaded then.
            if(p == null)
                p = Pegasus.loadPlayer(evt.getPlayer().getName());
            // An unavailable pegasus only gets the error message; the summon and the firework
            // below are both skipped.
            if(!p.isAvailable()){
                MsgUtils.ErrorPlayerMessage(evt.getPlayer(), "The skies remain quiet...");
                return;
            }

            // Summon the pegasus
            p.summon(evt.getPlayer());

            // Firework effect
            Location effectloc = evt.getPlayer().getLocation().clone().add(0,1,0);
            // The rocket spawns one block above the player's feet.
            Firework f = (Firework) effectloc.getWorld().spawnEntity(effectloc, EntityType.FIREWORK);
            FireworkMeta fm = f.getFireworkMeta();
            fm.clearEffects();
            // Power 0 is the shortest flight, so the burst happens close to the player.
            fm.setPower(0);
            // Four effects are stacked on this one rocket: ball, large ball, flickering star and
            // burst. All of them use the same six colours.
            FireworkEffect fe = FireworkEffect.builder().with(FireworkEffect.Type.BALL).withColor(Color.WHITE, Color.AQUA, Color.TEAL, Color.BLUE, Color.SILVER, Color.NAVY).build();
            fm.addEffect(fe);
            fe = FireworkEffect.builder().with(FireworkEffect.Type.BALL_LARGE).withColor(Color.WHITE, Color.AQUA, Color.TEAL, Color.BLUE, Color.SILVER, Color.NAVY).build();
            fm.addEffect(fe);
            fe = FireworkEffect.builder().with(FireworkEffect.Type.STAR).withColor(Color.WHITE, Color.AQUA, Color.TEAL, Color.BLUE, Color.SILVER, Color.NAVY).flicker(true).build();
            fm.addEffect(fe);
            fe = FireworkEffect.builder().with(FireworkEffect.Type.BURST).withColor(Color.WHITE, Color.AQUA, Color.TEAL, Color.BLUE, Color.SILVER, Color.NAVY).build();
            fm.addEffect(fe);
            // Edits to the meta show on the rocket only after it is written back here.
            f.setFireworkMeta(fm);

        }
    }

    /**
     * Only the whole message "fly", in any letter case, triggers this handler. The player must be
     * riding a horse that is a pegasus.
     */
    @EventHandler
    public void FlyToggle(PlayerChatEvent evt) {
        // Listen to the if the message is fly
        if(!evt.getMessage().equalsIgnoreCase("fly"))
            return;

        // Gather information
        Player p = evt.getPlayer();
        Horse h = null;
        if(p.getVehicle() == null)
            return;
        // This check comes before the cast below, so riding a boat or minecart simply returns.
        if(!(p.getVehicle() instanceof Horse))
            return;
        h = (Horse) p.getVehicle();

        Pegasus pegasus = Pegasus.getByEntity(h);
        if(pegasus != null){
            pegasus.getManualPegasus().setFlying(!pegasus.getManualPegasus().isFlying());
            // The chat message is cancelled only when a pegasus was found, so "fly" typed on an
            // ordinary horse still goes to chat.
            evt.setCancelled(true);
            // This reads the state after the toggle: a grounded pegasus is now flying, so the
            // message is "<name> fly!".
            if(pegasus.getManualPegasus().isFlying())
                MsgUtils.NormalPlayerMessage(p, pegasus.getName()+" fly!");
            else
                MsgUtils.NormalPlayerMessage(p, pegasus.getName()+" land!");
        }
    }
}
