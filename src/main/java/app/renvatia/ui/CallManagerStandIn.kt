/*
 * Plain stand-in for the call manager (voice and video calls run over WebRTC, which cannot be had
 * here): no call is ever placed or answered, so hanging up finds no call to end. CallService in
 * app.renvatia.chat is its plain partner.
 */
package app.renvatia.ui

import android.content.Context
import org.json.JSONObject

object CallManager {
    /** Set by CallWiring; never invoked here, since no call rings, starts or ends. */
    var onRing: ((Context, String) -> Unit)? = null
    var onActive: ((Context, String) -> Unit)? = null
    var onEnded: ((Context, String) -> Unit)? = null

    /** Call signalling from the chat socket ("call.*" frames): without WebRTC, no call is set up. */
    fun handle(ctx: Context, frame: JSONObject) {}

    fun hangUp() {}
}
