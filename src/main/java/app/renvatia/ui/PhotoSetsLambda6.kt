/*
 * Provides thirty no-argument callbacks over one captured MutableState, with classId choosing
 * which handler invoke calls and invoke returning that handler's result. f0 is passed on as
 * MutableState<*> with no cast, so invoke itself never throws a ClassCastException. Any check on
 * the state's value type happens inside the handler.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

/**
 * classId and f0 are fixed at construction, so one instance always calls the same handler on the
 * same state. Two instances built with different ids can still share one state.
 */
class PhotoSetsLambda6(
    val classId: Int,
    val f0: MutableState<*>,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (classId) {
            0 -> return photoSetsDismiss(
                f0)
            1 -> return photosScreensOpenViewer(
                f0)
            2 -> return photosScreensCloseViewer(
                f0)
            3 -> return photosScreensOpenAlbum(
                f0)
            4 -> return photosScreensCloseAlbum(
                f0)
            5 -> return photosScreensOpenPicker(
                f0)
            6 -> return photosScreensClosePicker(
                f0)
            7 -> return photosScreensOpenShare(
                f0)
            8 -> return photosScreensCloseShare(
                f0)
            9 -> return photosScreensOpenDelete(
                f0)
            10 -> return photosScreensCloseDelete(
                f0)
            11 -> return photosScreensOpenMenu(
                f0)
            12 -> return photosScreensCloseMenu(
                f0)
            13 -> return photosScreensOpenInfo(
                f0)
            14 -> return photosScreensCloseInfo(
                f0)
            15 -> return photosScreensOpenSearch(
                f0)
            16 -> return photosScreensCloseSearch(
                f0)
            17 -> return photosScreensToggleSelect(
                f0)
            18 -> return playScreenOpenQueue(
                f0)
            19 -> return playScreenCloseQueue(
                f0)
            20 -> return playScreenOpenLyrics(
                f0)
            21 -> return playScreenCloseLyrics(
                f0)
            22 -> return playScreenOpenSleepTimer(
                f0)
            23 -> return playScreenCloseSleepTimer(
                f0)
            24 -> return playScreenOpenEqualizer(
                f0)
            25 -> return playScreenCloseEqualizer(
                f0)
            26 -> return playScreenOpenOptions(
                f0)
            // Ids 0 to 28 each have their own branch. 29 and every other value, negative included,
            // reach playScreenClosePlaylist in the else branch below.
            27 -> return playScreenCloseOptions(
                f0)
            28 -> return playScreenOpenPlaylist(
                f0)
            else -> return playScreenClosePlaylist(
                f0)
        }
    }
}
