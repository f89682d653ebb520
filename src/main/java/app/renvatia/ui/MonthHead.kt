/*
 * Holds one month's heading data: its label, a count and its story pins.
 */
package app.renvatia.ui

import app.renvatia.net.StoriesApi

internal class MonthHead(val month: String, val count: Int, val pins: List<StoriesApi.StoryPin>)
