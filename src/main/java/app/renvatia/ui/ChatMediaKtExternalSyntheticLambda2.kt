/*
 * Turns a no-argument function and one MutableState into a no-argument callback that can reach any
 * of thirty bodies spread across the UI package's files. The selector passed to the constructor
 * picks the target when invoke runs. Every target receives the same two captures in the same
 * order, and its result is returned as-is. Because the selectors map to unrelated screens, one
 * instance type is reused for many small callbacks that capture exactly this pair.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// Shared callback class; $r8$classId selects which lambda body runs.
class `ChatMediaKt$$ExternalSyntheticLambda2` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Function0<*>
    @JvmField val `f$1`: MutableState<*>

    /**
     * The selector is the last argument. Values 0 to 28 name specific branches. Every other value,
     * including 29 and negatives, reaches PassScreensKt, so a mistyped selector calls that body
     * instead of failing.
     */
    constructor(function: Function0<*>, state: MutableState<*>, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = function
        this.`f$1` = state
    }

    /**
     * No casts are needed because both fields already have the types each target is called with.
     * Whatever the chosen target returns is returned unchanged.
     */
    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            0 -> ChatMediaKt.`$r8$lambda$K_o_e2o_uHi_Dv5MO_brh2w5sHM`(this.`f$0`, this.`f$1`)
            1 -> `CalendarScreenKt$CalendarScreen$8$2$3`.`$r8$lambda$gc4IwggjOq_QjR9KGcU6obCpEhM`(this.`f$0`, this.`f$1`)
            2 -> `CalendarSheetsKt$ChecklistSheet$2$1$1$2$1$4`.`$r8$lambda$IkUfcYpPL2SBU7LiR0lRubYoX2E`(this.`f$0`, this.`f$1`)
            3 -> `FootagePaneKt$FootagePane$3$2`.`$r8$lambda$4exsmxTLu5i1gTIzKdltlUwiP70`(this.`f$0`, this.`f$1`)
            4 -> `MusicToolbarKt$MusicListHeading$1$2$3`.`$r8$lambda$CL9vtnGEu0Os_eyWWbUfAx9YX6s`(this.`f$0`, this.`f$1`)
            5 -> `MusicToolbarKt$MusicListHeading$1$2$3`.`$r8$lambda$Y3ItZk2f9UwzvfB_5GwxNHpN_0I`(this.`f$0`, this.`f$1`)
            6 -> `NativePlansKt$NativeTripWorkspace$21`.`$r8$lambda$APaNNbRiIuu1hJagDL7MU5jg4bM`(this.`f$0`, this.`f$1`)
            7 -> `PhotoSetsKt$PhotoSetViewer$3`.`$r8$lambda$fcg1yy3d_43zMgpyKw4x6hZ_sdA`(this.`f$0`, this.`f$1`)
            8 -> `PlayScreenKt$PlayScreen$30$1$movieBody$1`.`$r8$lambda$mgsbWKdpjcGzEHMRk6uofHlPavs`(this.`f$0`, this.`f$1`)
            // Selector 9 copies the state into a local before the call, but it passes the same two
            // values as every other branch.
            9 -> {
                val state = this.`f$1`
                `SharedCalendarSheetKt$SharedCalendarSheet$16`.`$r8$lambda$Sj5hc72PdKWLhlMm9Ul_PjpbJS8`(this.`f$0`,
                        state)
            }
            10 -> `StoriesScreenKt$StoriesScreen$14$2$3`.`$r8$lambda$17b_Z2Dqthj2J9ebkrS_ItClEAY`(this.`f$0`, this.`f$1`)
            11 -> `StoryViewerKt$StoryViewer$2$1$1`.`$r8$lambda$hDL0ewYRqNwuN61TkT2LrKJvKDA`(this.`f$0`, this.`f$1`)
            // Selectors 12 to 14 all reach CalendarAgendaKt and 21 to 23 all reach MoneySheetsKt,
            // yet each number calls a different body, so adjacent numbers are not interchangeable.
            12 -> CalendarAgendaKt.`$r8$lambda$tjSLH72BEsp1_NUtvWsGrCYIv6I`(this.`f$0`, this.`f$1`)
            13 -> CalendarAgendaKt.`$r8$lambda$jJirupF68TQ1ajg8hTXdExJSsKM`(this.`f$0`, this.`f$1`)
            14 -> CalendarAgendaKt.`$r8$lambda$OJh8GdBkj6fnJEonUf1hzwlnJjI`(this.`f$0`, this.`f$1`)
            15 -> ChatMediaKt.`$r8$lambda$QUz7ZAKgew7cKUGok55p6bq1C_E`(this.`f$0`, this.`f$1`)
            16 -> ChatScreensKt.`$r8$lambda$TumaOCmlvJTiHFbqEbp0wuUUoJg`(this.`f$0`, this.`f$1`)
            17 -> CycleSheetsKt.`$r8$lambda$EdLjCg6YRdCzqNh2myx_dvXTz84`(this.`f$0`, this.`f$1`)
            18 -> FriendManageKt.`$r8$lambda$BJcmpiuBsrecs51tlsCxw2KFgL0`(this.`f$0`, this.`f$1`)
            19 -> GameWebScreenKt.`$r8$lambda$VbTGD5_ax2CIR_wCqhTbQDzScU0`(this.`f$0`, this.`f$1`)
            20 -> MarketListingDialogKt.`$r8$lambda$CoQHW91WUEt0PqYKUcRKM5Qip6g`(this.`f$0`, this.`f$1`)
            21 -> MoneySheetsKt.`$r8$lambda$BfOKXsVk__G_BKfkrm9_iAm1a_I`(this.`f$0`, this.`f$1`)
            22 -> MoneySheetsKt.`$r8$lambda$Tje_j2eLQb6enSI8uoButNvIwc0`(this.`f$0`, this.`f$1`)
            23 -> MoneySheetsKt.`$r8$lambda$CWuzOiSgdMNpkKcGmdFjoEzN58k`(this.`f$0`, this.`f$1`)
            24 -> MusicCollectionDialogKt.`$r8$lambda$N4ogvGM5ZrGbcaJujDHGyNyvLDw`(this.`f$0`, this.`f$1`)
            25 -> NativePlansKt.`$r8$lambda$_zduZOEIUwg4NYI_6_WVJ3Mdqz4`(this.`f$0`, this.`f$1`)
            26 -> NativeTripMoneyKt.`$r8$lambda$iyZL04VZrmZXTO4Q9i5Fbhnm8y4`(this.`f$0`, this.`f$1`)
            27 -> NoticeCardKt.`$r8$lambda$m30GxW8B5qvrv4eD8jV4SrOXzKQ`(this.`f$0`, this.`f$1`)
            28 -> RenvaTiaVideoKt.`$r8$lambda$4DZLW1tbbPmvcMo6mVh0IX9YjOY`(this.`f$0`, this.`f$1`)
            else -> PassScreensKt.`$r8$lambda$ZDDwt3Ybn4RNLhtpY_Lr7FIHXic`(this.`f$0`, this.`f$1`)
        }
    }
}
