/*
 * Defines three map source choices: satellite, streets and offline.
 */
package app.renvatia.travel.ui

enum class MapSource { SATELLITE, STREETS, OFFLINE }
