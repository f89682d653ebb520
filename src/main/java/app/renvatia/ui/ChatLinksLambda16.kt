/*
 * Supplies a MediaPlayer.OnPreparedListener that, once the player reports it is prepared, passes
 * the stored VideoView and that player to one of three functions picked by the tag.
 */
package app.renvatia.ui

import android.media.MediaPlayer
import android.widget.VideoView

// Shared holder for several video-prepared callbacks; `$r8$classId` picks the body to run.
public class ChatLinksLambda16(
    private val `$view`: VideoView,
    private val `$r8$classId`: Int,
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(arg0: MediaPlayer) {
        when (`$r8$classId`) {
            0 ->
                r8lambda_0suYL4G7N2NnAspyVDoAIZjc8mw(`$view`, arg0)
            1 ->
                ChatMediaKtMediaViewer1.r8lambda_TCjWFDJjUFfNJ_bUtvgvj3HXcnM(`$view`, arg0)
            else ->
                r8lambda_R0VRMqrXukZia8qxgZ0lRxrInT0(`$view`, arg0)
        }
    }
}
