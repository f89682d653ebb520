/*
 * Holds the video controls' icon and text slot lambdas as top-level values built once, so each
 * control gets the same instance across recompositions. All content is drawn in ToolTone.onScrim.
 * Each icon takes its content description from a string resource, so screen readers announce the
 * action in the current locale.
 */
package app.renvatia.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

// Non-capturing composable lambdas of the video controls, kept as singletons.
internal val `lambda-1`: @Composable (() -> Unit) = { Icon(Ink.more, stringResource(R.string.mobile_videoShowControls), tint = ToolTone.onScrim) }
/**
 * The −10 and +10 labels are literal strings rather than resources, so they are never translated,
 * and screen readers read the text itself. The leading character is a Unicode minus sign, not a
 * hyphen.
 */
internal val `lambda-2`: @Composable (() -> Unit) = { Text("−10", color = ToolTone.onScrim, style = ToolTone.text) }
internal val `lambda-3`: @Composable (() -> Unit) = { Text("+10", color = ToolTone.onScrim, style = ToolTone.text) }
internal val `lambda-4`: @Composable (() -> Unit) = { Icon(Ink.stop, stringResource(R.string.mobile_videoStop), tint = ToolTone.onScrim) }
internal val `lambda-5`: @Composable (() -> Unit) = { Icon(Ink.skipPrev, stringResource(R.string.gps_uxPrevious), tint = ToolTone.onScrim) }
internal val `lambda-6`: @Composable (() -> Unit) = { Icon(Ink.skipNext, stringResource(R.string.mobile_videoNext), tint = ToolTone.onScrim) }
internal val `lambda-7`: @Composable (() -> Unit) = { Icon(Ink.screenShare, stringResource(R.string.mobile_videoPip), tint = ToolTone.onScrim) }
internal val `lambda-8`: @Composable (() -> Unit) = { Icon(Ink.settings, stringResource(R.string.mobile_videoOptions), tint = ToolTone.onScrim) }
internal val `lambda-9`: @Composable (() -> Unit) = { Icon(Ink.close, stringResource(R.string.common_close), tint = ToolTone.onScrim) }
