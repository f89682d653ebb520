/*
 * Holds seven fixed spacing steps that callers read through instance getters instead of computing
 * spacing themselves.
 */
package app.renvatia.ui;

// Spacing tokens, in dp.
public final class S {

    public static final int $stable = 0;
    public static final S INSTANCE = new S();

    private S() {
    }

    /**
     * The steps rise 4, 8, 12, 16, then 24, 32, 48. The fields are private, so the getters are the
     * only way to read them.
     */
    private static final float xs  = 4;
    private static final float sm  = 8;
    private static final float md  = 12;
    private static final float lg  = 16;
    private static final float xl  = 24;
    private static final float xxl = 32;
    private static final float xxxl = 48;

    public float getXs_D9Ej5fM() { return xs; }
    public float getSm_D9Ej5fM() { return sm; }
    public float getMd_D9Ej5fM() { return md; }
    public float getLg_D9Ej5fM() { return lg; }
    public float getXl_D9Ej5fM() { return xl; }
    public float getXxl_D9Ej5fM() { return xxl; }
    public float getXxxl_D9Ej5fM() { return xxxl; }
}
