/*
 * Stand-in for androidx.ink (served in no version here): how a stroke treats overlap with itself.
 */
package androidx.ink.brush

enum class SelfOverlap { ANY, ACCUMULATE, DISCARD }
