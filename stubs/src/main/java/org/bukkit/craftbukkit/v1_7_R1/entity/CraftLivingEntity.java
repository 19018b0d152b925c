/*
 * Stand-in for CraftBukkit's CraftLivingEntity: the class under every living entity of the
 * stand-in world, holding the server-side entity and its attributes.
 */
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityInsentient;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CraftLivingEntity extends LivingEntity {
    private final EntityInsentient handle = new EntityInsentient();

    public CraftLivingEntity(EntityType type, Location loc) {
        super(type, loc);
    }

    public EntityInsentient getHandle() {
        return handle;
    }
}
