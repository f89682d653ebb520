/*
 * Names the two views a ride meter can show: speed or map.
 */
package app.renvatia.ui

enum class RideMeterView { SPEED, MAP }
