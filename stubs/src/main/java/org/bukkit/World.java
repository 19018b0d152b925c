/*
 * Stand-in for a Minecraft world: flat, solid below y 64 and air above, with the blocks set on it,
 * its entities and a plain physics tick. Not the game's world.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Map<String, Material> blocks = new HashMap<String, Material>();
    private final List<Entity> entities = new ArrayList<Entity>();

    public List<Entity> getEntities() {
        return new ArrayList<Entity>(entities);
    }

    public <T extends Entity> T addEntity(T entity) {
        entities.add(entity);
        return entity;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public Block getBlockAt(Location loc) {
        return new Block(this, (int) Math.floor(loc.getX()), (int) Math.floor(loc.getY()), (int) Math.floor(loc.getZ()));
    }

    public Material getType(int x, int y, int z) {
        Material set = blocks.get(x + " " + y + " " + z);
        return set != null ? set : y < 64 ? Material.STONE : Material.AIR;
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(x + " " + y + " " + z, type);
    }

    public Entity spawnEntity(Location loc, EntityType type) {
        if (type == EntityType.HORSE)
            return addEntity(new Horse(loc));
        if (type == EntityType.FIREWORK)
            return addEntity(new Firework(loc));
        // This stub throws for any other type, while Bukkit's world spawns any spawnable entity
        // type.
        throw new IllegalArgumentException("The stand-in world cannot spawn " + type);
    }

    public Item dropItem(Location loc, ItemStack stack) {
        return addEntity(new Item(loc, stack));
    }

    public void strikeLightningEffect(Location loc) {
        // This stub only prints a line, while Bukkit's world shows a harmless strike and returns
        // it.
        Bukkit.getServer().print("[lightning] at " + loc);
    }

    public void playEffect(Location loc, Effect effect, int data) {
        Bukkit.getServer().print("[effect] " + effect + " " + data + " at " + loc);
    }

    /** Moves every entity that rides nothing; riders are carried by their vehicle. */
    public void tick() {
        for (Entity e : getEntities()) {
            if (e.getVehicle() == null)
                e.move();
        }
    }
}
