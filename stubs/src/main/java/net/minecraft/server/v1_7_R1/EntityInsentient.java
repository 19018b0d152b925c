/* Stand-in for the game's EntityInsentient: the server-side entity that keeps the attributes. */
package net.minecraft.server.v1_7_R1;

import java.util.HashMap;
import java.util.Map;

public class EntityInsentient {
    private final Map<String, AttributeInstance> attributes = new HashMap<String, AttributeInstance>();

    public AttributeInstance getAttributeInstance(String attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance());
    }
}
