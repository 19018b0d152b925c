/*
 * Drives a ridden pegasus horse after it has landed. The constructor starts a repeating server
 * task that runs every tick. While flying, the task steers the horse's vertical velocity toward a
 * target derived from its pitch; while walking, it limits fall speed. setFlying switches the
 * horse's GenericAttributes.d value between the owning Pegasus's fly and walk speeds and records
 * the mode the tick reads. spawnPegasus builds the saddled horse that the Pegasus stores as its
 * entity, and remove cancels the task and detaches this controller from the Pegasus.
 */
package net.talsavel.pegasus.mob;

import net.talsavel.pegasus.MainClass;
import net.talsavel.pegasus.util.PegasiUtils;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.inventory.ItemStack;

public class ManualPegasus {

	private boolean flying;
	private Pegasus p;
	/**
	 * Scheduler task id, kept so remove can cancel the repeating tick.
	 */
	private int timer;

	public ManualPegasus(Pegasus p) {
		this.p = p;
		// First run after 20 ticks, then every tick, on the main server thread, so the tick can
		// touch the entity directly.
		timer = Bukkit.getScheduler().scheduleSyncRepeatingTask(MainClass.plugin, new MPegasusTick(this), 20L, 1L);

	}

	public class MPegasusTick implements Runnable {

		ManualPegasus mp;

		public MPegasusTick(ManualPegasus p) {
			mp = p;
		}

		@Override
		public void run() {
			// Skips the tick while the Pegasus has no entity stored.
			if(mp.p.getEntity() == null) return;
			if (mp.flying) {
				if (p.getEntity().getPassenger() != null) {
					// Steer the vertical velocity towards the speed implied by the pitch
					float pitch = p.getEntity().getLocation().getPitch();
					double aimvelocity = PegasiUtils.getVerticalSpeed(pitch);
					// Outside the ±maxspeed band, speed is nudged back by 0.05 per tick rather
					// than jumping to the target.
					if (p.getEntity().getVelocity().getY() > PegasiUtils.maxspeed) {
						p.getEntity().setVelocity(p.getEntity().getVelocity().setY(p.getEntity().getVelocity().getY() - 0.05D));
					} else if (p.getEntity().getVelocity().getY() < PegasiUtils.maxspeed * -1) {
						p.getEntity().setVelocity(p.getEntity().getVelocity().setY(p.getEntity().getVelocity().getY() + 0.05D));
					} else {
						// Inside the band, each tick closes half the gap to the target and snaps
						// to it once the gap is under 0.2. For example, target 0.4 from 0.0 gives
						// 0.2, then 0.3, then 0.4.
						if (p.getEntity().getVelocity().getY() > aimvelocity) {
							double difference = p.getEntity().getVelocity().getY() - aimvelocity;
							double newvelocity = 0;
							if (difference < 0.2) newvelocity = aimvelocity;
							else
								newvelocity = aimvelocity + (difference / 2);
							p.getEntity().setVelocity(p.getEntity().getVelocity().setY(newvelocity));
						} else {
							double difference = aimvelocity - p.getEntity().getVelocity().getY();
							double newvelocity = 0;
							if (difference < 0.2) newvelocity = aimvelocity;
							else
								newvelocity = p.getEntity().getVelocity().getY() + (difference / 2);
							p.getEntity().setVelocity(p.getEntity().getVelocity().setY(newvelocity));
						}
						// Stop flying when descending onto a solid block
						Location locblock = p.getEntity().getLocation().clone();
						locblock.add(0, -1, 0);
						// Landing needs both a non-air block below and a descent faster than 0.1,
						// so hovering or climbing over ground keeps the horse flying. This check
						// only runs inside the speed band.
						if (!p.getEntity().getWorld().getBlockAt(locblock).getType().equals(Material.AIR)) {
							if (p.getEntity().getVelocity().getY() < -0.1) mp.setFlying(false);
						}
					}
				} else {
					// Losing the rider ends flight.
					mp.setFlying(false);
				}
			} else {
				// While walking, a fall of more than 3 blocks is held to a steady downward speed
				// of 0.5.
				if (p.getEntity().getFallDistance() > 3) {
					p.getEntity().setVelocity(p.getEntity().getVelocity().setY(-0.5));
				}
			}
		}

	}

	/**
	 * When the Pegasus has no entity this does nothing, and the flag is not updated either.
	 * Enabling flight also launches the horse upward with a Y velocity of 2.
	 */
	public void setFlying(boolean value) {
		if (p.getEntity() != null) {
			net.minecraft.server.v1_7_R1.AttributeInstance attributes = ((net.minecraft.server.v1_7_R1.EntityInsentient)((CraftLivingEntity)p.getEntity()).getHandle()).getAttributeInstance(net.minecraft.server.v1_7_R1.GenericAttributes.d);
			if (value) {
				attributes.setValue(p.getFlySpeed());
				p.getEntity().setVelocity(p.getEntity().getVelocity().setY(2));
			} else {
				attributes.setValue(p.getWalkSpeed());
			}
			flying = value;
		}
	}

	public boolean isFlying() {
		return flying;
	}

	/**
	 * Spawns the horse, teleports it to loc, then makes it tame, adult, age-locked and saddled.
	 * Dark and light types only set the color, while skeleton and zombie types replace the plain
	 * horse variant. Armor levels 1, 2 and 3 give iron, gold and diamond barding; any other level
	 * gives none.
	 */
	public Entity spawnPegasus(Location loc) {
		Horse h = (Horse) loc.getWorld().spawnEntity(loc, EntityType.HORSE);
		h.teleport(loc);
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

	/**
	 * Reads the entity's location for the ender-signal effect, so it must run before the entity is
	 * removed, which is the order Pegasus.removeFromWorld uses.
	 */
	public void remove() {
		Bukkit.getScheduler().cancelTask(timer);
		p.setManual(null);
		p.getEntity().getLocation().getWorld().playEffect(p.getEntity().getLocation(), Effect.ENDER_SIGNAL, 10);
	}

}
