/*
 * Turns a feather into the summoner item through a small in-world ritual. The constructor starts a
 * repeating server task that scans every dropped item in every loaded world. A feather lying in a
 * water block whose eight horizontal neighbours are all quartz stairs is consumed, and its water
 * block becomes ice. The summoner then rises out of it with a lightning effect and smoke. The
 * class is not an event listener. Each construction starts another task.
 */
package net.talsavel.pegasus.listeners;

import net.talsavel.pegasus.MainClass;
import net.talsavel.pegasus.items.CustomItems;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;

public class ItemCreationListener {

    public ItemCreationListener(){
        // Periodically turns a feather dropped in water surrounded by quartz stairs into the summoner item
        Bukkit.getScheduler().scheduleSyncRepeatingTask(MainClass.plugin, new Runnable() {
            @Override
            public void run() {
                for (World w:Bukkit.getWorlds()) {
                    for (Entity e: w.getEntities()) {
                        if(e.getType().equals(EntityType.DROPPED_ITEM)){
                            Item i = (Item) e;
                            if(i.getItemStack().getType().equals(Material.FEATHER) && (i.getWorld().getBlockAt(i.getLocation()).getType().equals(Material.STATIONARY_WATER) || i.getWorld().getBlockAt(i.getLocation()).getType().equals(Material.WATER))){
                                boolean iscorrect = true;
                                // This scans the 3x3 ring on the feather's level. The centre (0,0)
                                // holds the water and is skipped. Any other cell that is not
                                // quartz stairs, such as stone at x=1 z=0, fails the match.
                                for (int x = -1; x < 2; x++) {
                                    for (int z = -1; z < 2 ; z++) {
                                        if(!i.getWorld().getBlockAt(i.getLocation().clone().add(x, 0, z)).getType().equals(Material.QUARTZ_STAIRS)){
                                            if(x != 0 || z != 0){
                                                iscorrect = false;
                                            }
                                        }
                                    }
                                }
                                if(!iscorrect)
                                    continue;

                                Location loc = i.getLocation();
                                // This removes the whole dropped stack, so several feathers thrown
                                // together still yield a single summoner.
                                i.remove();
                                // Once the water turns to ice, a feather later dropped on this
                                // spot fails the water check.
                                loc.getWorld().getBlockAt(loc).setType(Material.ICE);
                                Item i2 = loc.getWorld().dropItem(loc.getBlock().getLocation().clone().add(0.5,1,0.5), CustomItems.getSummoner());
                                loc.getWorld().strikeLightningEffect(loc.getBlock().getLocation().clone().add(0.5,1.5,0.5));
                                // Horizontal motion is cleared and a small upward push is given,
                                // so the item floats straight up from the block centre.
                                i2.setVelocity(i2.getVelocity().setX(0).setZ(0).setY(0.1));
                                loc.getWorld().playEffect(loc.getBlock().getLocation().clone().add(0.5,1.5,0.5), Effect.SMOKE, 5);

                                // The item cannot be picked up for 60 ticks, so the effect can
                                // play out first.
                                i2.setPickupDelay(60);
                            }

                        }
                    }
                }
            }
        }, 0L, 15L);
    }

}
