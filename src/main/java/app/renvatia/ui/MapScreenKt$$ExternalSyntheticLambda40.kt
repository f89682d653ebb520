/*
 * Captures a summary, a filter, a callback and an Int for a composable. On invoke it forwards
 * them, with the Composer and Int it receives, to one of two MapScreenKt functions.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.GpsWebApi

class `MapScreenKt$$ExternalSyntheticLambda40`(
    @JvmField val `f$0`: GpsWebApi.Summary?,
    @JvmField val `f$1`: GpsFilter?,
    @JvmField val `f$2`: Function1<*, *>?,
    @JvmField val `f$3`: Int,
    @JvmField val `$r8$classId`: Int) : Function2<Composer?, Int, Any?> {
  // Dispatches to the lambda body selected by the class id.
  public override fun invoke(composer: Composer?, intValue: Int) : Any?  {
    // Id 0 picks the first target, and any other id, negative included, picks the second. Both
    // receive identical arguments.
    when (`$r8$classId`) {
      0 -> return MapScreenKt.`$r8$lambda$6SIeYJsMo53bhugtB2nO0tKlzac`(`f$0`, `f$1`, `f$2`, `f$3`, composer, intValue)
      else -> return MapScreenKt.`$r8$lambda$ikc_VoC0EZ26f60JhEH_Fpq3ZOg`(`f$0`, `f$1`, `f$2`, `f$3`, composer, intValue)
    }
  }
}
