/* Stand-in for the game's GenericAttributes: d is the movement speed. */
package net.minecraft.server.v1_7_R1;

public class GenericAttributes {
    public static final String d = "generic.movementSpeed";
}
