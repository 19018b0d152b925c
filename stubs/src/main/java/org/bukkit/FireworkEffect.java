/* Stand-in for Bukkit's FireworkEffect and its builder. */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FireworkEffect {

    public enum Type {
        BALL, BALL_LARGE, STAR, BURST
    }

    private final Type type;
    private final List<Color> colors;
    private final boolean flicker;

    private FireworkEffect(Type type, List<Color> colors, boolean flicker) {
        this.type = type;
        this.colors = colors;
        this.flicker = flicker;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return type + " " + colors + (flicker ? " flicker" : "");
    }

    public static class Builder {
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<Color>();
        private boolean flicker;

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder withColor(Color... colors) {
            this.colors.addAll(Arrays.asList(colors));
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        /**
         * This stub builds an effect with no colours, where Bukkit's builder throws.
         */
        public FireworkEffect build() {
            return new FireworkEffect(type, new ArrayList<Color>(colors), flicker);
        }
    }
}
