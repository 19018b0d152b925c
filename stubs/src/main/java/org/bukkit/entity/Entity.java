/*
 * Stand-in for Bukkit's Entity: a thing in the stand-in world that moves by its velocity, falls
 * with gravity, lands on solid blocks and carries a rider. Not the game's physics.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private static int lastId;

    private final int id = ++lastId;
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private float fallDistance;
    private Entity passenger, vehicle;

    public Entity(EntityType type, Location loc) {
        this.type = type;
        this.location = loc.clone();
    }

    public int getEntityId() {
        return id;
    }

    public EntityType getType() {
        return type;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location loc) {
        location = loc.clone();
        return true;
    }

    public Vector getVelocity() {
        return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
    }

    public void setVelocity(Vector v) {
        velocity = new Vector(v.getX(), v.getY(), v.getZ());
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public Entity getPassenger() {
        return passenger;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean setPassenger(Entity rider) {
        eject();
        if (rider.vehicle != null)
            rider.vehicle.eject();
        passenger = rider;
        rider.vehicle = this;
        rider.teleport(location);
        return true;
    }

    public boolean eject() {
        if (passenger == null)
            return false;
        passenger.vehicle = null;
        passenger = null;
        return true;
    }

    public void remove() {
        eject();
        if (vehicle != null)
            vehicle.eject();
        getWorld().removeEntity(this);
    }

    /** One tick: the entity moves by its velocity, then gravity takes 0.08 unless it stands on a solid block. */
    public void move() {
        double dy = velocity.getY();
        location.add(velocity.getX(), dy, velocity.getZ());
        while (dy < 0 && getWorld().getBlockAt(location).getType().isSolid())
            location.setY(Math.floor(location.getY()) + 1);
        if (dy <= 0 && getWorld().getBlockAt(location.clone().add(0, -0.01, 0)).getType().isSolid()) {
            velocity.setY(0);
            fallDistance = 0;
        } else {
            if (dy < 0)
                fallDistance -= dy;
            velocity.setY(dy - 0.08);
        }
        // The vehicle takes its rider's facing and carries the rider along
        if (passenger != null) {
            location.setPitch(passenger.location.getPitch());
            location.setYaw(passenger.location.getYaw());
            passenger.location = location.clone();
        }
    }

    /** The name that the console's list shows, if any. */
    protected String getListName() {
        return null;
    }

    @Override
    public String toString() {
        String name = getListName() == null ? "" : " \"" + getListName() + "\"";
        return "#" + id + " " + type + name + " at " + location + " velocity " + velocity
                + (passenger != null ? " passenger #" + passenger.id : "");
    }
}
