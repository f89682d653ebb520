/*
 * Holds the travel costs screen's composable slot lambdas as top-level values, each built once, so
 * callers pass the same instance on every recomposition instead of a new lambda. The first
 * forwards its FormFieldScope and the others take no arguments. Most delegate to travelCostsLambda
 * functions.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

// Non-capturing composable lambdas of the travel costs screen, kept as singletons.
internal val `lambda-1`: @Composable (FormFieldScope) -> Unit = { f -> travelCostsLambda1(f) }
internal val `lambda-2`: @Composable (() -> Unit) = { travelCostsLambda2() }
internal val `lambda-3`: @Composable (() -> Unit) = { travelCostsLambda3() }
internal val `lambda-4`: @Composable (() -> Unit) = { travelCostsLambda4() }
internal val `lambda-5`: @Composable (() -> Unit) = { travelCostsLambda5() }
internal val `lambda-6`: @Composable (() -> Unit) = { travelCostsLambda6() }
/**
 * Looks up the label in the current locale each time it composes, in the Txt.sm style shared with
 * the two labels below.
 */
internal val `lambda-7`: @Composable (() -> Unit) = { Text(stringResource(R.string.mobile_trvName), style = Txt.sm) }
internal val `lambda-8`: @Composable (() -> Unit) = { Text(stringResource(R.string.mobile_trvBrand), style = Txt.sm) }
internal val `lambda-9`: @Composable (() -> Unit) = { Text(stringResource(R.string.mobile_trvModel), style = Txt.sm) }
internal val `lambda-10`: @Composable (() -> Unit) = { travelCostsLambda10() }
internal val `lambda-11`: @Composable (() -> Unit) = { travelCostsLambda11() }
