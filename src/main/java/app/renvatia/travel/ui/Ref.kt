/*
 * A plain mutable holder for values the map screen's callbacks share without recomposing.
 */
package app.renvatia.travel.ui

class Ref<T>(var value: T)
