/*
 * Plain stand-in for the call manager (voice and video calls run over WebRTC, which cannot be had
 * here): no call is ever placed or answered, so hanging up finds no call to end.
 */
package app.renvatia.ui

object CallManager {
    fun hangUp() {}
}
