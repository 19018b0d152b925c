/*
 * Spawns a saddled, tamed horse styled from a pegasus's settings and, once created, lifts that
 * pegasus's entity every tick until it nears the world's top or keeps stalling, then calls
 * DPSkiesReached on the pegasus. The constructor starts the repeating lift task, and remove()
 * cancels it and clears the pegasus's summoned value.
 */
package net.talsavel.pegasus.mob;

import net.talsavel.pegasus.MainClass;
import net.talsavel.pegasus.mob.Pegasus.Type;
import net.minecraft.server.v1_7_R1.AttributeInstance;
import net.minecraft.server.v1_7_R1.EntityInsentient;
import net.minecraft.server.v1_7_R1.GenericAttributes;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Horse.Color;
import org.bukkit.entity.Horse.Style;
import org.bukkit.entity.Horse.Variant;
import org.bukkit.inventory.ItemStack;

public class DismissedPegasus {

    private Pegasus p;

    /**
     * Scheduler task id, kept so remove() can cancel the lift task.
     */
    private int timer;

    @SuppressWarnings("deprecation")
    public DismissedPegasus(Pegasus p) {
        this.p = p;
        // The first run comes after 20 ticks, then one run every tick.
        timer = Bukkit.getScheduler().scheduleSyncRepeatingTask(MainClass.plugin, new DPegasusTick(this), 20L, 1L);
    }

    @SuppressWarnings("deprecation")
    public Entity spawnPegasus(Location loc) {
        Horse h = (Horse)loc.getWorld().spawnEntity(loc, EntityType.HORSE);
        h.setTamed(true);
        h.setCarryingChest(false);
        h.setStyle(Style.NONE);
        h.setBreed(false);
        h.setAdult();
        h.setAgeLock(true);
        h.setVariant(Variant.HORSE);
        AttributeInstance attributes = ((EntityInsentient)((CraftLivingEntity) h).getHandle()).getAttributeInstance(GenericAttributes.d);
        attributes.setValue(p.getWalkSpeed());
        h.getInventory().setSaddle(new ItemStack(Material.SADDLE,1));
        // DARK gives black and LIGHT white; SKELETON and ZOMBIE replace the HORSE variant set
        // above; any other type keeps the default look.
        if(p.getType().equals(Type.DARK)) h.setColor(Color.BLACK);
        if(p.getType().equals(Type.LIGHT)) h.setColor(Color.WHITE);
        if(p.getType().equals(Type.SKELETON)) h.setVariant(Variant.SKELETON_HORSE);
        if(p.getType().equals(Type.ZOMBIE)) h.setVariant(Variant.UNDEAD_HORSE);
        // Armor 1, 2 and 3 give iron, gold and diamond barding; any other value gives none.
        if(p.getArmor() == 1) h.getInventory().setArmor(new ItemStack(Material.IRON_BARDING));
        else if(p.getArmor() == 2) h.getInventory().setArmor(new ItemStack(Material.GOLD_BARDING));
        else if(p.getArmor() == 3) h.getInventory().setArmor(new ItemStack(Material.DIAMOND_BARDING));
        h.setCustomName(p.getName());
        h.setCustomNameVisible(true);
        return h;
    }

    public void remove() {
        Bukkit.getScheduler().cancelTask(timer);
        p.setSummoned(null);
    }

    // Lifts the dismissed pegasus upward until it reaches the sky limit or stops rising.
    public class DPegasusTick implements Runnable {
        DismissedPegasus dp;
        double oldypos = 0;
        int tries = 0;
        public DPegasusTick(DismissedPegasus t) {
            dp = t;
        }
        @Override
        public void run() {
            // With no entity the tick does nothing and the counters stay as they were.
            if(dp.p.getEntity() == null) return;
            if(dp.p.getEntity().getLocation().getY()<(255 - 1)) {
                dp.p.getEntity().setVelocity(dp.p.getEntity().getVelocity().setY(0.75));
                // A tick counts as stalled when the entity rose under 0.5 since the last tick,
                // e.g. 60.0 then 60.3 gives 60.0 > 59.8. tries is never reset, so from the 20th
                // stalled tick on, every stalled tick calls DPSkiesReached.
                if(oldypos > (dp.p.getEntity().getLocation().getY() - 0.5)) {
                    tries++;
                    if(tries>=20) dp.p.DPSkiesReached();
                }
                oldypos = dp.p.getEntity().getLocation().getY();
            } else dp.p.DPSkiesReached();
        }

    }

}
