package net.talsavel.pegasus.util;

public class PegasiUtils {

    public static int trigger = 13;
    public static double maxspeed = 1.0;
    public static double minspeed = 0.3;

    // Maps the rider's pitch to a vertical speed; pitches within the trigger zone give 0
    public static double getVerticalSpeed(float pitch) {
        // The dead zone is centred on half the trigger, so raw pitches from -6.5 to 19.5 return 0.
        pitch -= trigger / 2d;
        double returnvar = 0d;
        if (pitch < (trigger * -1) || pitch > (trigger)) {
            if (pitch < 0) {
                pitch += trigger;
            } else {
                pitch -= trigger;
            }
            pitch *= -1;
            // For a pitch of 45: 38.5, then 25.5, then -25.5/32 ≈ -0.797, which gives -0.858. Past
            // 45 the magnitude exceeds maxspeed.
            returnvar = getTransformedDouble(pitch / (45-trigger), maxspeed, minspeed);
        }
        return returnvar;
    }

    // Scales the magnitude into the [min, max] range while keeping the sign
    private static double getTransformedDouble(double input, double max, double min) {
        // Just outside the zone the magnitude is minspeed (0.3). The sign is reapplied afterwards,
        // and the width is |max - min|.
        boolean isNegative = input < 0;
        input = input < 0 ? input * -1 : input;
        input *= (max - min <= 0f) ? -1 * (max - min) : (max - min);
        input += min;
        return isNegative ? input *= -1 : input;
    }
}
