/*
 * Keeps one long-lived ComposableLambdaImpl per lambda so that callers reuse the same instance
 * instead of building a new one on each use. All eleven are created together when the object is
 * first accessed. The file-level suppression lets this code reach ComposableLambdaImpl, which the
 * Compose runtime keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.renvatia.ui

import androidx.compose.runtime.internal.ComposableLambdaImpl

// Holds the shared composable lambda instances used by the YouTube connection UI.
object `ComposableSingletons$YouTubeConnectionKt` {

  /**
   * Field numbers do not follow the wrapped class suffixes: lambda_2 wraps $4 and lambda_10 wraps
   * $2, so match a field by the class it names, not by its position.
   */
  internal var lambda_1: Function3<*, *, *, *> =
    ComposableLambdaImpl(-711655469, `ComposableSingletons$YouTubeConnectionKt$1`, false)
  internal var lambda_2: Function3<*, *, *, *> =
    ComposableLambdaImpl(344079884, `ComposableSingletons$YouTubeConnectionKt$4`, false)
  /**
   * This field is typed Function2 rather than Function3, so its lambda takes one fewer argument
   * and cannot stand in for its Function3 neighbours.
   */
  internal var lambda_3: Function2<*, *, *> =
    ComposableLambdaImpl(2001519271, `ComposableSingletons$YouTubeConnectionKt$5`, false)
  internal var lambda_4: Function3<*, *, *, *> =
    ComposableLambdaImpl(-2100764621, `ComposableSingletons$YouTubeConnectionKt$6`, false)
  internal var lambda_5: Function3<*, *, *, *> =
    ComposableLambdaImpl(-2091966884, `ComposableSingletons$YouTubeConnectionKt$7`, false)
  internal var lambda_6: Function2<*, *, *> =
    ComposableLambdaImpl(12163963, `ComposableSingletons$YouTubeConnectionKt$8`, false)
  internal var lambda_7: Function3<*, *, *, *> =
    ComposableLambdaImpl(-433825887, `ComposableSingletons$YouTubeConnectionKt$9`, false)
  internal var lambda_8: Function3<*, *, *, *> =
    ComposableLambdaImpl(1331053615, `ComposableSingletons$YouTubeConnectionKt$10`, false)
  internal var lambda_9: Function3<*, *, *, *> =
    ComposableLambdaImpl(-2127555122, `ComposableSingletons$YouTubeConnectionKt$11`, false)
  internal var lambda_10: Function3<*, *, *, *> =
    ComposableLambdaImpl(-563345289, `ComposableSingletons$YouTubeConnectionKt$2`, false)
  /**
   * Every field is an internal var, so any code in the module may replace a wrapper after the
   * object has been initialized.
   */
  internal var lambda_11: Function3<*, *, *, *> =
    ComposableLambdaImpl(-1151582509, `ComposableSingletons$YouTubeConnectionKt$3`, false)
}
