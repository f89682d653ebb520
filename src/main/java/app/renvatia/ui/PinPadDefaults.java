/*
 * Builds a fresh PinPadColors on every call from seven arguments: six taken from C.INSTANCE
 * getters and a final null. The vault skin reuses getOnVaultMuted for two slots and getOnVault for
 * two, while the page skin uses six distinct values.
 */
package app.renvatia.ui;

/**
 * The PIN keypad in its two skins: the app's own page pad and the vault pad.
 */
public final class PinPadDefaults {
    public static final PinPadDefaults INSTANCE = new PinPadDefaults();

    private PinPadDefaults() {}

    /** The pad on the app's own page. */
    public final PinPadColors getPage() {
        C c = C.INSTANCE;
        return new PinPadColors(
            c.getBg_0d7_KjU(), c.getHover_0d7_KjU(), c.getInk_0d7_KjU(),
            c.getMuted_0d7_KjU(), c.getBorderStrong_0d7_KjU(), c.getBlueText_0d7_KjU(), null
        );
    }

    /** The vault pad. */
    public final PinPadColors getVault() {
        C c = C.INSTANCE;
        return new PinPadColors(
            c.getVault_0d7_KjU(), c.getVaultKey_0d7_KjU(), c.getOnVault_0d7_KjU(),
            c.getOnVaultMuted_0d7_KjU(), c.getOnVaultMuted_0d7_KjU(), c.getOnVault_0d7_KjU(), null
        );
    }
}
