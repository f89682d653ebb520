/*
 * Bundles a list of string label and value pairs with a fixed Dp height.
 */
package app.renvatia.ui

import androidx.compose.ui.unit.Dp

private class Row(val items: List<Pair<String, String>>, val height: Dp)
