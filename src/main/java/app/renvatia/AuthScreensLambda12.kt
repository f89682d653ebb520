/*
 * Turns a composable body with three captured values and an Int into the (Composer, Int) function
 * shape, dispatching on classId to one of seven static targets. One constructor fixes classId 1
 * and another fixes 5. The generic constructor takes classId as its second argument, so it serves
 * cases 0, 2, 3, 4 and every value above 5.
 */
@file:Suppress("UNCHECKED_CAST")

package app.renvatia

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.renvatia.alarm.Alarm
import app.renvatia.alarm.AlarmRingActivityKt
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.PenApi
import app.renvatia.pen.PenScreensKt
import app.renvatia.torrent.ui.TorrentScreenKt
import app.renvatia.ui.kit.YearChartsKt

// Shared lambda holder: classId selects which captured lambda body runs.
class AuthScreensLambda12 : (Any?, Any?) -> Any? {
    val classId: Int
    val f0: Any?
    val f1: Any?
    val f2: Any?
    val f3: Int
    /**
     * The two middle values are swapped on storage: the second String goes to f2 and the function
     * to f1, matching the reads in case 1.
     */
    constructor(f0: String, f1: String, f2: () -> Any?, f3: Int) {
        this.classId = 1
        this.f0 = f0
        this.f2 = f1
        this.f1 = f2
        this.f3 = f3
    }

    /**
     * The first parameter is the Int stored in f3 and the second is the classId. For example, (7,
     * 3, alarm, a, b) builds a case-3 holder that passes alarm, a, b and 7.
     */
    constructor(f0: Int, f1: Int, f2: Any?, f3: Any?, f4: Any?) {
        this.classId = f1
        this.f0 = f2
        this.f1 = f3
        this.f2 = f4
        this.f3 = f0
    }

    /**
     * Stored rotated (f0 to f1, f1 to f2, f2 to f0), so case 5 reads f1, f2, f0 to restore the
     * original argument order.
     */
    constructor(f0: () -> Any?, f1: () -> Any?, f2: () -> Any?, f3: Int) {
        this.classId = 5
        this.f1 = f0
        this.f2 = f1
        this.f0 = f2
        this.f3 = f3
    }

    /**
     * In every branch p1 must be a Composer and p2 an Int. Any classId other than 0 to 5 goes to
     * the chart target, which expects two lists and a Modifier.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> AuthScreensKt.`$r8$lambda$tQhqs8m99pXrQWblMGXrvf4O_ZU`(f0 as RenvaTiaAuth.GoogleOutcome.NeedsHandle, f1 as (() -> Any?), f2 as (() -> Any?), f3, p1 as Composer, p2 as Int)
            1 -> AuthScreensKt.`$r8$lambda$fkGUbyChmdNRyaGaHPOTmOxApuQ`(f0 as String, f2 as String, f1 as (() -> Any?), f3, p1 as Composer, p2 as Int)
            2 -> RenvaTiaActivity.`$r8$lambda$6RqmZnsdIOwaSRU01OsaAiz32e4`(f0 as RenvaTiaActivity, f1 as (() -> Any?), f2 as (() -> Any?), f3, p1 as Composer, p2 as Int)
            3 -> AlarmRingActivityKt.`$r8$lambda$vckx9KOwSbfsYM7IuVY45P9MJsw`(f0 as Alarm, f1 as (() -> Any?), f2 as (() -> Any?), f3, p1 as Composer, p2 as Int)
            4 -> PenScreensKt.`$r8$lambda$YDpINdsU5NvvGiuVJNunz8x8cFk`(f0 as PenApi.Notebook, f1 as (() -> Any?), f2 as (() -> Any?), f3, p1 as Composer, p2 as Int)
            5 -> TorrentScreenKt.`$r8$lambda$Ck7OCAsXS_qg78QoFXAl_1Tss80`(f1 as (() -> Any?), f2 as (() -> Any?), f0 as (() -> Any?), f3, p1 as Composer, p2 as Int)
            else -> YearChartsKt.`$r8$lambda$giqgVBiRKcJ3kcT07P06NZOawhI`(f0 as List<*>, f1 as List<*>, f2 as Modifier, f3, p1 as Composer, p2 as Int)
        }
    }
}
