/*
 * Holds fixed composable text content for the pass screens as values of one object, so each lambda
 * is created once when the object is first used and every caller gets that same instance. Each
 * entry shows one string from the design module's resources, and the label is looked up again each
 * time it composes. Entries without a receiver fit slots typed as plain composables, while the
 * ones typed with a RowScope receiver fit slots that take row content.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

object ComposableSingletonsPassScreensKt {

/**
 * Refers to another declaration rather than a lambda literal, so its type and content come from
 * ComposableSingletonsPassScreensKt1.
 */
internal val lambda_1 = ComposableSingletonsPassScreensKt1

internal val lambda_10 = ComposableSingletonsPassScreensKt2

/**
 * With no declared type, the annotated literal becomes a plain composable function with no
 * receiver, so it cannot fill a slot that needs RowScope content.
 */
internal val lambda_7 = @androidx.compose.runtime.Composable { androidx.compose.material3.Text(text = stringResource(R.string.mobile_passReportHint), style = Txt.sm) } 

/**
 * The RowScope receiver has to be declared explicitly, because the literal alone would not infer
 * one.
 */
internal val lambda_8: @Composable RowScope.() -> Unit = { androidx.compose.material3.Text(text = stringResource(R.string.common_close), color = C.blueText) } 

internal val lambda_9 = @androidx.compose.runtime.Composable { androidx.compose.material3.Text(text = stringResource(R.string.mobile_passPrice), style = Txt.h3) } 

internal val lambda_11: @Composable RowScope.() -> Unit = { androidx.compose.material3.Text(text = stringResource(R.string.common_cancel), color = C.muted) } 

internal val lambda_18 = ComposableSingletonsPassScreensKt10

internal val lambda_19 = ComposableSingletonsPassScreensKt11

internal val lambda_12 = @androidx.compose.runtime.Composable { androidx.compose.material3.Text(text = stringResource(R.string.mobile_passDelete), style = Txt.h3) } 

internal val lambda_13 = @androidx.compose.runtime.Composable { androidx.compose.material3.Text(text = stringResource(R.string.mobile_passDeleteConfirm), style = Txt.sm) } 

internal val lambda_14: @Composable RowScope.() -> Unit = { androidx.compose.material3.Text(text = stringResource(R.string.mobile_passSave), color = C.blueText) } 

internal val lambda_2 = ComposableSingletonsPassScreensKt12

/**
 * Same content as lambda_11, but a separate instance, so the two are not equal by reference.
 */
internal val lambda_15: @Composable RowScope.() -> Unit = { androidx.compose.material3.Text(text = stringResource(R.string.common_cancel), color = C.muted) } 

internal val lambda_20 = ComposableSingletonsPassScreensKt13

internal val lambda_16 = @androidx.compose.runtime.Composable { androidx.compose.material3.Text(text = stringResource(R.string.mobile_passLimit), style = Txt.h3) } 

internal val lambda_17 = @androidx.compose.runtime.Composable { androidx.compose.material3.Text(text = stringResource(R.string.mobile_passSearch), style = Txt.sm) } 

internal val lambda_21 = ComposableSingletonsPassScreensKt14

internal val lambda_22 = ComposableSingletonsPassScreensKt15

internal val lambda_23 = ComposableSingletonsPassScreensKt16

internal val lambda_3 = ComposableSingletonsPassScreensKt17

internal val lambda_4 = ComposableSingletonsPassScreensKt18

internal val lambda_5 = ComposableSingletonsPassScreensKt19

internal val lambda_6 = ComposableSingletonsPassScreensKt20

}
