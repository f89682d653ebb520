/*
 * A two-argument function that captures nothing but its selector, so both inputs arrive at call
 * time and are cast according to the selected branch; the ten targets span several screens (trip
 * plans, files, calendar agenda, gallery picker, music import, trip legs, video and play browse),
 * and the selector alone decides which pair of types the caller must pass.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Offset

import app.renvatia.media.MediaOriginal
import app.renvatia.net.DriveApi
import app.renvatia.net.TripApi

import java.time.LocalDate

class `NativePlansKt$$ExternalSyntheticLambda3`(classId: Int) : (Any?, Any?) -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    // The class id picks which lambda body this shared class stands for.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each branch expects its own argument pair, for example TripApi.Move with Boolean for 0,
        // LocalDate with Offset for 2, and two Doubles for both 6 and 7, which differ only in
        // their target; any selector past 8 expects SaverScope with PlayBrowseState, and a
        // mismatched pair throws at the cast.
        return when (`$r8$classId`) {
            0 -> NativePlansKt.`$r8$lambda$YPfkv_DSEoA_llU4TsmUUKW0oKE`(p1 as TripApi.Move, p2 as Boolean)
            1 -> `FilesScreenKt$FilesScreen$7$1$2$1$fileContent$1`.`$r8$lambda$uA4UOOOx087zmWTt3yVUMQXRSog`(
                p1 as LazyGridItemSpanScope,
                p2 as DriveApi.Folder,
            )
            2 -> CalendarAgendaKt.`$r8$lambda$SO_VcO3T4VCw_ojkDwUDOjf_zIY`(p1 as LocalDate, p2 as Offset)
            3 -> GalleryPickerKt.`$r8$lambda$JHPMAFr_p0rrefK6hAylF5WDXXg`(p1 as SaverScope, p2 as Set<*>)
            4 -> GalleryPickerKt.`$r8$lambda$wQQp280awBqJW8k2vcZJJepo_nk`(p1 as Int, p2 as MediaOriginal.Item)
            5 -> MusicImportDialogKt.`$r8$lambda$kBL6uCWYh8athlRuR__KB8QFhTg`(p1 as String, p2 as String)
            6 -> NativeTripLegsKt.`$r8$lambda$2WnUsB8MqutxeMdbASz1tu0UJfQ`(p1 as Double, p2 as Double)
            7 -> NativeTripLegsKt.`$r8$lambda$t63KhYX4b3Htr37a4HzjGi3h4k4`(p1 as Double, p2 as Double)
            8 -> RenvaTiaVideoKt.`$r8$lambda$9aP2XvXAcQ7JSLhqFCXC0xPw48Q`(p1 as Long, p2 as Long)
            else -> PlayBrowseState.`$r8$lambda$z5eVj5lQi_O6dLKXdtA0S4XBxFo`(p1 as SaverScope, p2 as PlayBrowseState)
        }
    }
}
