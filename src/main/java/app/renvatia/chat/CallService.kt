/*
 * Plain stand-in for the call service that shows a ringing, active or ended call (calls run over
 * WebRTC, which cannot be had here): the CallManager stand-in starts no call, so nothing reaches it.
 */
package app.renvatia.chat

import android.content.Context

object CallService {
    fun ring(ctx: Context, callId: String) {}
    fun active(ctx: Context) {}
    fun ended(ctx: Context, callId: String, rangIn: Boolean) {}
}
