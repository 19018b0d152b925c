package net.talsavel.pegasus.listeners;

import net.talsavel.pegasus.mob.Pegasus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class DamageListener implements Listener {

    /*
    Landing calculations
     */
    @EventHandler
    public void onPegasusLand(EntityDamageEvent evt) {
        // Cancels fall damage for pegasi and for players riding a pegasus
        if((Pegasus.getByEntity(evt.getEntity()) != null || (evt.getEntity() instanceof Player && Pegasus.getByEntity(evt.getEntity().getVehicle()) != null)) && evt.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
            // Fall damage is cancelled for the rider as well, so landing from a flight is
            // harmless.
            evt.setCancelled(true);
        }
    }

    @EventHandler
    public void onPegasusDie(EntityDeathEvent evt){
        if(Pegasus.getByEntity(evt.getEntity()) != null) {
            Pegasus p = Pegasus.getByEntity(evt.getEntity());
            // Runs after CancellationListener on the same death event, so that one strips the
            // drops before this handler resets the pegasus.
            p.reset();
        }
    }

    @EventHandler
    public void immortalHandler(EntityDamageEvent evt){
        // Immortal pegasi ignore every damage cause, not only falls.
        if(Pegasus.getByEntity(evt.getEntity()) != null && Pegasus.getByEntity(evt.getEntity()).getImmortal())
            evt.setCancelled(true);
    }

}
