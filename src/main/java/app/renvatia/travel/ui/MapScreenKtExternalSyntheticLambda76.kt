/*
 * A no-argument callback that captures one BluetoothAudioManager and, when invoked, passes it to
 * one of two MapScreenKt functions. An id of 0 selects the first function and any other value
 * selects the second.
 */
package app.renvatia.travel.ui

import app.renvatia.travel.bluetooth.BluetoothAudioManager

/** Forwards to one of two MapScreen lambda bodies, chosen by the id passed in. */
class MapScreenKtExternalSyntheticLambda76(manager: BluetoothAudioManager, classId: Int) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: BluetoothAudioManager = manager

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> MapScreenKt.`$r8$lambda$Jx8Lm6Bz716SJeO_AxX90otCtw0`(`f$0`)
            else -> MapScreenKt.`$r8$lambda$yO08Fipz8dsuV4mnrEcwIQKJCjI`(`f$0`)
        }
    }
}
