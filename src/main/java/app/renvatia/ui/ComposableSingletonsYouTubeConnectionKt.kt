/*
 * Keeps one long-lived ComposableLambda per lambda so that callers reuse the same instance
 * instead of building a new one on each use. All eleven are created together when the object is
 * first accessed.
 */

package app.renvatia.ui

import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the shared composable lambda instances used by the YouTube connection UI.
object `ComposableSingletons$YouTubeConnectionKt` {

  /**
   * Field numbers do not follow the wrapped class suffixes: lambda_2 wraps $4 and lambda_10 wraps
   * $2, so match a field by the class it names, not by its position.
   */
  internal var lambda_1: Function3<*, *, *, *> =
    composableLambdaInstance(-711655469, false, `ComposableSingletons$YouTubeConnectionKt$1`)
  internal var lambda_2: Function3<*, *, *, *> =
    composableLambdaInstance(344079884, false, `ComposableSingletons$YouTubeConnectionKt$4`)
  /**
   * This field is typed Function2 rather than Function3, so its lambda takes one fewer argument
   * and cannot stand in for its Function3 neighbours.
   */
  internal var lambda_3: Function2<*, *, *> =
    composableLambdaInstance(2001519271, false, `ComposableSingletons$YouTubeConnectionKt$5`)
  internal var lambda_4: Function3<*, *, *, *> =
    composableLambdaInstance(-2100764621, false, `ComposableSingletons$YouTubeConnectionKt$6`)
  internal var lambda_5: Function3<*, *, *, *> =
    composableLambdaInstance(-2091966884, false, `ComposableSingletons$YouTubeConnectionKt$7`)
  internal var lambda_6: Function2<*, *, *> =
    composableLambdaInstance(12163963, false, `ComposableSingletons$YouTubeConnectionKt$8`)
  internal var lambda_7: Function3<*, *, *, *> =
    composableLambdaInstance(-433825887, false, `ComposableSingletons$YouTubeConnectionKt$9`)
  internal var lambda_8: Function3<*, *, *, *> =
    composableLambdaInstance(1331053615, false, `ComposableSingletons$YouTubeConnectionKt$10`)
  internal var lambda_9: Function3<*, *, *, *> =
    composableLambdaInstance(-2127555122, false, `ComposableSingletons$YouTubeConnectionKt$11`)
  internal var lambda_10: Function3<*, *, *, *> =
    composableLambdaInstance(-563345289, false, `ComposableSingletons$YouTubeConnectionKt$2`)
  /**
   * Every field is an internal var, so any code in the module may replace a wrapper after the
   * object has been initialized.
   */
  internal var lambda_11: Function3<*, *, *, *> =
    composableLambdaInstance(-1151582509, false, `ComposableSingletons$YouTubeConnectionKt$3`)
}
