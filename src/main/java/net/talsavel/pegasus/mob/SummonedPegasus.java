/*
 * Brings a summoned pegasus down from the sky. spawnPegasus creates the horse, which the Pegasus
 * stores as its entity, and a repeating task started by the constructor pushes it downward each
 * tick. When the horse reaches the target location, the task hands off to Pegasus.SPLanded, which
 * removes this controller and cancels its task.
 */
package net.talsavel.pegasus.mob;

import net.talsavel.pegasus.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.inventory.ItemStack;

public class SummonedPegasus {

	private Pegasus p;
	private Location loc;
	private int timer;

	public SummonedPegasus(Pegasus p, Location loc) {
		this.p = p;
		this.loc = loc;
		// First run after 20 ticks, then every tick.
		timer = Bukkit.getScheduler().scheduleSyncRepeatingTask(MainClass.plugin, new SPegasusTick(this), 20L, 1L);
	}

	public class SPegasusTick implements Runnable {

		SummonedPegasus sp;

		public SPegasusTick(SummonedPegasus p) {
			sp = p;
		}

		@Override
		public void run() {
			if(sp.p.getEntity() == null) return;
			// Sets a fixed downward velocity of 0.75 until the horse is within 1 block above the
			// target height. For example, spawned at 254 over a target at 64, it keeps descending
			// until Y is 65 or less.
			if (sp.p.getEntity().getLocation().getY() > loc.getY() + 1) {
				sp.p.getEntity().setVelocity(sp.p.getEntity().getVelocity().setY(-0.75D));
			} else {
				sp.p.SPLanded();
			}
		}

	}

	/**
	 * Same horse setup as ManualPegasus.spawnPegasus, without the extra teleport.
	 */
	public Entity spawnPegasus(Location loc) {
		Horse h = (Horse) loc.getWorld().spawnEntity(loc, EntityType.HORSE);
		h.setTamed(true);
		h.setCarryingChest(false);
		h.setStyle(org.bukkit.entity.Horse.Style.NONE);
		h.setBreed(false);
		h.setAdult();
		h.setAgeLock(true);
		h.setVariant(org.bukkit.entity.Horse.Variant.HORSE);

		net.minecraft.server.v1_7_R1.AttributeInstance attributes = ((net.minecraft.server.v1_7_R1.EntityInsentient)((CraftLivingEntity)h).getHandle()).getAttributeInstance(net.minecraft.server.v1_7_R1.GenericAttributes.d);
		attributes.setValue(p.getWalkSpeed());

		h.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
		if (p.getType().equals(Pegasus.Type.DARK)) {
			h.setColor(org.bukkit.entity.Horse.Color.BLACK);
		}
		if (p.getType().equals(Pegasus.Type.LIGHT)) {
			h.setColor(org.bukkit.entity.Horse.Color.WHITE);
		}
		if (p.getType().equals(Pegasus.Type.SKELETON)) {
			h.setVariant(org.bukkit.entity.Horse.Variant.SKELETON_HORSE);
		}
		if (p.getType().equals(Pegasus.Type.ZOMBIE)) {
			h.setVariant(org.bukkit.entity.Horse.Variant.UNDEAD_HORSE);
		}
		if (p.getArmor() == 1) h.getInventory().setArmor(new ItemStack(Material.IRON_BARDING));
		else if (p.getArmor() == 2) h.getInventory().setArmor(new ItemStack(Material.GOLD_BARDING));
		else if (p.getArmor() == 3) h.getInventory().setArmor(new ItemStack(Material.DIAMOND_BARDING));
		h.setCustomName(p.getName());
		h.setCustomNameVisible(true);
		return h;
	}

	public void remove() {
		// Cancelling the task stops the tick from calling SPLanded again.
		Bukkit.getScheduler().cancelTask(timer);
		p.setSummoned(null);
	}

}
