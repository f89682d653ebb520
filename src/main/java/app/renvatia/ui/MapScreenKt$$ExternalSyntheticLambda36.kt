/*
 * Captures twenty-four values for one composable call. On invoke it forwards them unchanged,
 * followed by the Composer and Int it receives, to a single MapScreenKt function.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

/**
 * Fields f$18 and f$19 are non-null Booleans, and f$21 to f$23 are non-null Ints, so they always
 * hold a value. The other fields may be null.
 */
class `MapScreenKt$$ExternalSyntheticLambda36`(
    @JvmField val `f$0`: GpsFilter?,
    @JvmField val `f$1`: ((GpsFilter) -> Unit)?,
    @JvmField val `f$2`: String?,
    @JvmField val `f$3`: String?,
    @JvmField val `f$4`: (() -> Unit)?,
    @JvmField val `f$5`: (() -> Unit)?,
    @JvmField val `f$6`: (() -> Unit)?,
    @JvmField val `f$7`: String?,
    @JvmField val `f$8`: (() -> Unit)?,
    @JvmField val `f$9`: (() -> Unit)?,
    @JvmField val `f$10`: String?,
    @JvmField val `f$11`: (() -> Unit)?,
    @JvmField val `f$12`: (() -> Unit)?,
    @JvmField val `f$13`: List<*>?,
    @JvmField val `f$14`: ((String) -> Unit)?,
    @JvmField val `f$15`: String?,
    @JvmField val `f$16`: String?,
    @JvmField val `f$17`: ((String) -> Unit)?,
    @JvmField val `f$18`: Boolean,
    @JvmField val `f$19`: Boolean,
    @JvmField val `f$20`: Function1<*, *>?,
    @JvmField val `f$21`: Int,
    @JvmField val `f$22`: Int,
    @JvmField val `f$23`: Int) : Function2<Composer?, Int, Any?> {
  /**
   * There is no branch, so every call reaches the same target. The captured values go first in
   * field order, with composer and intValue last.
   */
  public override fun invoke(composer: Composer?, intValue: Int) : Any?  {
    return MapScreenKt.`$r8$lambda$4vmzpmQKbyg_8db_N0w22G6qQTg`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, `f$20`, `f$21`, `f$22`, `f$23`, composer, intValue)
  }
}
