/*
 * Two singleton objects hold composable lambdas that are built once and shared across
 * recompositions. The first wraps body INSTANCE objects for the workouts screen in
 * ComposableLambda, each with a fixed integer key. The second defines the text labels for a
 * connection dialog; each one reads a string resource and takes its colour or style from C or Txt.
 * None of these values holds mutable state. Each is created when its object is first accessed, and
 * callers pass it into a content slot.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

// Shared composable lambdas of the workouts screen, each wrapped with its group key.
internal object `ComposableSingletons$WorkoutsKt` {
  /**
   * Function3 values take one extra argument before the Composer and the Int change flags, while
   * Function2 values take only those two. The lambda_N index does not follow the suffix of the
   * wrapped INSTANCE: lambda_2 wraps $11 and lambda_10 wraps $2. Match values by the instance, not
   * by the number.
   */
  internal val lambda_1: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(-1543925536, false, `ComposableSingletons$WorkoutsKt$1`.INSTANCE)

  /**
   * The first constructor argument is the group key. Keys in this object must stay distinct and
   * unchanged, because Compose uses them to match groups in the slot table between compositions. A
   * changed key discards the remembered state under that group.
   */
  internal val lambda_2: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-1635294076, false, `ComposableSingletons$WorkoutsKt$11`.INSTANCE)

  internal val lambda_3: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(699058608, false, `ComposableSingletons$WorkoutsKt$12`.INSTANCE)

  internal val lambda_4: Function2<Composer, Int, Any?> =
    composableLambdaInstance(537939343, false, `ComposableSingletons$WorkoutsKt$13`.INSTANCE)

  internal val lambda_5: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(-290342006, false, `ComposableSingletons$WorkoutsKt$14`.INSTANCE)

  internal val lambda_6: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-977662338, false, `ComposableSingletons$WorkoutsKt$15`.INSTANCE)

  internal val lambda_7: Function2<Composer, Int, Any?> =
    composableLambdaInstance(409156537, false, `ComposableSingletons$WorkoutsKt$16`.INSTANCE)

  internal val lambda_8: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-839510946, false, `ComposableSingletons$WorkoutsKt$17`.INSTANCE)

  internal val lambda_9: Function2<Composer, Int, Any?> =
    composableLambdaInstance(1536778277, false, `ComposableSingletons$WorkoutsKt$18`.INSTANCE)

  internal val lambda_10: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(271425955, false, `ComposableSingletons$WorkoutsKt$2`.INSTANCE)

  internal val lambda_11: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(1905874890, false, `ComposableSingletons$WorkoutsKt$3`.INSTANCE)

  internal val lambda_12: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(214571549, false, `ComposableSingletons$WorkoutsKt$4`.INSTANCE)

  internal val lambda_13: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(889731675, false, `ComposableSingletons$WorkoutsKt$5`.INSTANCE)

  internal val lambda_14: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-1316901258, false, `ComposableSingletons$WorkoutsKt$6`.INSTANCE)

  internal val lambda_15: Function2<Composer, Int, Any?> =
    composableLambdaInstance(1168162453, false, `ComposableSingletons$WorkoutsKt$7`.INSTANCE)

  internal val lambda_16: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-1913434411, false, `ComposableSingletons$WorkoutsKt$8`.INSTANCE)

  internal val lambda_17: Function3<Any?, Composer, Int, Any?> =
    composableLambdaInstance(-1538338028, false, `ComposableSingletons$WorkoutsKt$9`.INSTANCE)

  internal val lambda_18: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-1685255207, false, `ComposableSingletons$WorkoutsKt$10`.INSTANCE)
}

// Button labels and titles of the YouTube connection dialog.
internal object `ComposableSingletons$YouTubeConnectionKt` {
  /**
   * Lambdas with a RowScope receiver fit row-shaped slots such as button content. lambda_3 and
   * lambda_6 have no receiver, so they fit plain slots like a title or body text.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_save), color = C.blueText)
  }

  /**
   * stringResource is read during composition, so after a recomposition the label follows the
   * current configuration's locale.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_close), color = C.muted)
  }

  internal val lambda_3: @Composable () -> Unit = {
    Text(stringResource(R.string.mobile_playYouTubeAccount), style = Txt.H3)
  }

  internal val lambda_4: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.mobile_playYouTubeConnect), color = C.blueText)
  }

  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.mobile_playYouTubeCookieImport), color = C.blueText)
  }

  internal val lambda_6: @Composable () -> Unit = {
    Text(stringResource(R.string.mobile_playYouTubeCookiesPaste), style = Txt.Xs)
  }

  internal val lambda_7: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.mobile_playYouTubeDisconnect), color = C.red)
  }

  /**
   * This has the same text and colour as lambda_2, but it is a separate instance, so the two are
   * never equal by reference.
   */
  internal val lambda_8: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_close), color = C.muted)
  }

  /**
   * This repeats lambda_4 as its own instance, with the same string and colour.
   */
  internal val lambda_9: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.mobile_playYouTubeConnect), color = C.blueText)
  }

  internal val lambda_10: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.mobile_playYouTubeContinue), color = C.blueText)
  }

  /**
   * The retry label uses the same colour as the connect, import and continue labels.
   */
  internal val lambda_11: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.mobile_retry), color = C.blueText)
  }
}
