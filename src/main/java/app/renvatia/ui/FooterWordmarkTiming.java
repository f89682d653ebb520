/*
 * Every method first folds the clock through phase(), so results repeat every 40 s and any time,
 * even a negative one, is accepted.
 */
package app.renvatia.ui;

// Timing of the footer wordmark's looping animations, on a 40 s cycle: a cat run every 10 s
// lasting 6.6 s, and a sheen every 8 s lasting 2.8 s. Progress values are 0..1, or null when
// that animation is not playing.
public final class FooterWordmarkTiming {
    public static final int $stable = 0;

    public static final FooterWordmarkTiming INSTANCE = new FooterWordmarkTiming();

    private FooterWordmarkTiming() {
    }

    public final float phase(float time) {
        // A non-finite time maps to phase 0.
        if (Float.isInfinite(time) || Float.isNaN(time)) {
            return 0.0f;
        }
        // Adding 40 keeps negatives in range: -5 gives 35.
        return ((time % 40.0f) + 40.0f) % 40.0f;
    }

    public final Float catProgress(float time) {
        float p = phase(time) % 10.0f;
        // The position in the 10 s slot is divided by 6.6 s: p 3 gives about 0.45, while p 7 gives
        // 1.06, so null.
        Float t = p / 6.6f;
        if (t.floatValue() <= 1.0f) {
            return t;
        }
        return null;
    }

    public final int catFrame(float time) {
        float f = phase(time);
        // Nine frames per second of phase, wrapping over 8: phase 1.2 gives floor(10.8) = 10,
        // which is frame 2.
        double d = f * 9;
        Double valueOf = Double.valueOf(Math.floor(d));
        return ((int) valueOf.floatValue()) % 8;
    }

    // Seconds until the next animation starts, or 0 while one is playing.
    public final float restSeconds(float time) {
        float p = phase(time);
        if (catProgress(p) == null) {
            if (sheenProgress(p) == null) {
                // Takes the nearer of the next cat start and the next sheen start: phase 7 gives
                // min(3, 1) = 1 s.
                return Math.min(10.0f - (p % 10.0f), 8.0f - (p % 8.0f));
            }
            return 0.0f;
        }
        return 0.0f;
    }

    public final Float sheenProgress(float time) {
        float p = phase(time) % 8.0f;
        Float t = p / 2.8f;
        if (t.floatValue() <= 1.0f) {
            return t;
        }
        return null;
    }
}
