/* Stand-in for the game's AttributeInstance: one attribute value of an entity. */
package net.minecraft.server.v1_7_R1;

public class AttributeInstance {
    private double value;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
