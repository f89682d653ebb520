/*
 * One justified gallery row: its stories with their width/height ratios, drawn at a fixed Dp height.
 */
package app.renvatia.ui

import androidx.compose.ui.unit.Dp
import app.renvatia.net.StoriesApi

internal class Row(val items: List<Pair<StoriesApi.Story, Float>>, val height: Dp)
