/*
 * Holds a one-argument function and a flag and, when invoked without arguments, passes both to one
 * of five static functions picked by the class id; ids 4 and above, and negative ids, reach the
 * final MapScreenKt branch.
 */
package app.renvatia.ui

public class MapScreenKtExternalSyntheticLambda19(
    @JvmField public val `f$0`: Function1<*, *>,
    @JvmField public val `f$1`: Boolean,
    @JvmField public val `$r8$classId`: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> MapScreenKt.`$r8$lambda$lGfXzejjBiYOnDlJKs12eDp6Juc`(`f$0`, `f$1`)
            1 -> VideoOptions2111Lambda.`$r8$lambda$unj_brFy7kOK8H_TkMkgkg8R6bg`(`f$0`, `f$1`)
            2 -> ChatScreensKt.`$r8$lambda$R1ngCszf8bmD9e0cGXA7PQg_Wjk`(`f$0`, `f$1`)
            3 -> MapScreenKt.`$r8$lambda$PkDtKGhAmqVYJHtKv_1u_EzqNBI`(`f$0`, `f$1`)
            else -> MapScreenKt.`$r8$lambda$Bly1RyeCq6MgDj_F2lOUMFqjV5w`(`f$0`, `f$1`)
        }
    }
}
