/*
 * Packs two strings and an int into a two-argument function that is invoked with a Composer and an
 * int flags value, then forwards all five to one of five static functions chosen by the class id.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

/**
 * Parameter order differs from field order: number, given first, is stored in f$2 and passed last
 * among the captured values.
 */
public class MapScreenKtExternalSyntheticLambda14(number: Int, classId: Int, first: String, second: String) : Function2<Any?, Any?, Any?> {
    @JvmField public val `$r8$classId`: Int = classId
    @JvmField public val `f$0`: String = first
    @JvmField public val `f$1`: String = second
    @JvmField public val `f$2`: Int = number

    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        // Both casts throw ClassCastException if the caller passes anything but a Composer and a
        // boxed Int.
        val composer = composerArg as Composer
        val intValue = flagsArg as Int
        return when (`$r8$classId`) {
            0 -> MapScreenKt.`$r8$lambda$6kSVdN9rbpnMyKOVLOiNx0aJ8V8`(`f$0`, `f$1`, `f$2`, composer, intValue)
            1 -> MediaInspectorKt.`$r8$lambda$D_NO71Ea_nJt6tdeR4iGPDdsGHI`(`f$0`, `f$1`, `f$2`, composer, intValue)
            2 -> MovieDetailsKt.`$r8$lambda$9t9VZAPzizDxm0VljsZarJPvJes`(`f$0`, `f$1`, `f$2`, composer, intValue)
            3 -> SharedWishesKt.`$r8$lambda$LhFDJMvW2YOqW5OduhzlARTIFAY`(`f$0`, `f$1`, `f$2`, composer, intValue)
            else -> TransferTrayKt.`$r8$lambda$4_6w0jZuPDaM_o0Hzd_caDvxUd8`(`f$0`, `f$1`, `f$2`, composer, intValue)
        }
    }
}
