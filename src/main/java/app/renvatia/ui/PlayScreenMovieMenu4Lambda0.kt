/*
 * Routes a click to one of many single-state handlers on the play, photo and pass screens, chosen
 * by a numeric classId. Each handler receives only the one captured MutableState.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState
import app.renvatia.net.MusicApi

/**
 * Both fields are fixed at construction. Because state is untyped, the classId chosen must match
 * the kind of state passed in, such as Boolean, String, Release, Playlist, Movie or Album.
 */
class PlayScreenMovieMenu4Lambda0(val classId: Int,
    val state: MutableState<*>,) : () -> Any? {
    /**
     * Each branch's cast to a generic MutableState is unchecked, so a state of the wrong kind is
     * not rejected here. The value returned is whatever the handler returns.
     */
    override operator fun invoke(): Any? = when (classId) {
        28 -> {
            PlayScreenPlayScreen583.onClick(
                state as MutableState<Boolean>
            )
        }

        27 -> {
            PlayScreenPlayScreen54.onClick(
                state as MutableState<Boolean>
            )
        }

        26 -> {
            PlayScreenPlayScreen383.onClick(
                state as MutableState<String>
            )
        }

        25 -> {
            PlayScreenPlayScreen363.onClick(
                state as MutableState<Boolean>
            )
        }

        24 -> {
            PlayScreenPlayScreen301MusicContent1813.onClick(
                state as MutableState<MusicApi.Playlist?>
            )
        }

        23 -> {
            PlayScreenPlayScreen301MusicContent1812.onClick(
                state as MutableState<MusicApi.Release?>
            )
        }

        22 -> {
            PlayScreenPlayScreen301MusicContent1711.onClick(
                state as MutableState<MusicApi.Release>
            )
        }

        21 -> {
            PlayScreenPlayScreen301MusicContent110111.onClick(
                state as MutableState<String?>
            )
        }

        // Branches 19 and 20 call two different methods on the same handler object, one for
        // releases and one for playlists.
        20 -> {
            PlayScreenPlayScreen301MusicContent1.onPlaylistClick(
                state as MutableState<MusicApi.Playlist?>
            )
        }

        19 -> {
            PlayScreenPlayScreen301MusicContent1.onReleaseClick(
                state as MutableState<MusicApi.Release?>
            )
        }

        18 -> {
            PlayScreenPlayScreen29.onClick(
                state as MutableState<Boolean>
            )
        }

        17 -> {
            PlayScreenNowPlayingSheet2.onDismiss(
                state as MutableState<Boolean>
            )
        }

        // Branches 16 and 17 are the confirm and dismiss actions of the same sheet, and both
        // receive the same Boolean state.
        16 -> {
            PlayScreenNowPlayingSheet2.onConfirm(
                state as MutableState<Boolean>
            )
        }

        15 -> {
            PlayScreenMovieMenu8.onClick(
                state as MutableState<Boolean>
            )
        }

        14 -> {
            PlayScreenMovieMenu12.onClick(
                state as MutableState<Boolean>
            )
        }

        // Branches 11, 12 and 13 all target PlayScreenMovieMenu111: 12 and 13 act on the
        // selected-movie state and 11 on a Boolean flag.
        13 -> {
            PlayScreenMovieMenu111.onDismiss(
                state as MutableState<MusicApi.Movie?>
            )
        }

        12 -> {
            PlayScreenMovieMenu111.onSelect(
                state as MutableState<MusicApi.Movie?>
            )
        }

        11 -> {
            PlayScreenMovieMenu111.onClick(
                state as MutableState<Boolean>
            )
        }

        10 -> {
            PhotosScreensPhotosPane4Gallery1.onClick(
                state as MutableState<Boolean>
            )
        }

        9 -> {
            PhotosScreensAlbumsRoot7.onClick(
                state as MutableState<Boolean>
            )
        }

        8 -> {
            PhotosScreensAlbumsRoot11.onClick(
                state as MutableState<Album?>
            )
        }

        7 -> {
            PhotosScreensAlbumsPane5.onClick(
                state as MutableState<Boolean>
            )
        }

        6 -> {
            PhotoSetsPhotoSetsScreen33.onClick(
                state as MutableState<String?>
            )
        }

        5 -> {
            PassScreensMembersPane73.onClick(
                state as MutableState<Boolean>
            )
        }

        4 -> {
            PassScreensMembersPane211.onClick(
                state as MutableState<String?>
            )
        }

        3 -> {
            PassScreensManageLibrary9.onClick(
                state as MutableState<Boolean>
            )
        }

        // Branches 1 and 2 are the confirm and dismiss pair for PassScreensManageLibrary62.
        2 -> {
            PassScreensManageLibrary62.onDismiss(
                state as MutableState<Boolean>
            )
        }

        1 -> {
            PassScreensManageLibrary62.onConfirm(
                state as MutableState<Boolean>
            )
        }

        // classId 0 goes to PlayScreenMovieMenu4, a separate handler from the movie-save branch in
        // PlayScreenMovieMenu3Lambda0.
        0 -> {
            PlayScreenMovieMenu4.onClick(
                state as MutableState<Boolean>
            )
        }

        else -> {
            PlayScreenTrackMenu13.onClick(
                state as MutableState<Boolean>
            )
        }
    }
}
