package app.renvatia.ui

/** The PIN pad's palettes: [vault] is the adult door's, white on the vault red. */
object PinPadDefaults {
    val vault: PinPadColors get() = PinPadColors(C.vault, AppColors.vaultKey, C.onVault, C.onVaultMuted, C.onVaultMuted, C.onVault)
}
