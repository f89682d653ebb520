/*
 * Keeps a Function1 and a nullable Int and, when called, passes both unchanged to one of four
 * functions chosen by $r8$classId. Any value other than 0, 1 or 2 goes to the last HomeScreenKt
 * call.
 */
package app.renvatia.ui

class HomeScreenLambda52 : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Function1<*, *>?
    @JvmField val `f$1`: Int?

    constructor(function: Function1<*, *>?, number: Int?, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = function
        // f$1 may be null and is forwarded without a check.
        this.`f$1` = number
    }

    override fun invoke(): Any? {
        when (this.`$r8$classId`) {
            0 -> return HomeScreenKt.`$r8$lambda$HaW8cC7t7_zBm_5LIQ1nf439kcw`(this.`f$0`, this.`f$1`)
            1 -> return `LifeOverviewKt$LifeYearsContent$1$1$1$2`.`$r8$lambda$B0ayYRMulnHT8AvHiF1_ifZt01E`(this.`f$0`, this.`f$1`)
            2 -> return HomeScreenKt.`$r8$lambda$CAGb5NlaRqOFfM07wE0oHhD_aCo`(this.`f$0`, this.`f$1`)
            else -> return HomeScreenKt.`$r8$lambda$39beDnzUNkzrqWRrTDabyU6TMkk`(this.`f$0`, this.`f$1`)
        }
    }
}
