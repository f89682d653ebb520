/*
 * Implements a one-argument function whose behaviour is chosen by an integer. Invoke casts its
 * single untyped argument to the type that the chosen target expects, passes it on and returns the
 * target's result as Any?. Because classId is fixed at construction, each instance always forwards
 * to the same target.
 */
package app.renvatia.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Forwards to the lambda body selected by classId.
class AdultShelfLambda0(val classId: Int) : Function1<Any?, Any?> {
    /**
     * Any classId outside 0..28, negative ones included, runs the last branch, which casts to
     * AppLockTicket. An argument of the wrong type throws ClassCastException. Every target takes a
     * non-null type, so a null argument fails the cast in every branch.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> AdultShelfKt.grantLambda(p1 as app.renvatia.net.AdultApi.Grant)
        1 -> WhereBandBody1.friendLambda(p1 as app.renvatia.net.GpsWebApi.Friend)
        2 -> LifeMonthlyChart3.monthLambda(p1 as app.renvatia.net.LifeApi.Month)
        // Ids 3, 4 and 6 all take a grid span scope but reach different targets, so swapping them
        // changes behaviour without any cast failing.
        3 -> LifeYearsContent1.spanLambdaA(p1 as androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope)
        4 -> LifeYearsContent1.spanLambdaB(p1 as androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope)
        // The index arrives boxed as Any? and is unboxed by this cast.
        5 -> LifeYearsContent1.indexLambda(p1 as Int)
        6 -> LifeYearsContent1.spanLambdaC(p1 as androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope)
        7 -> ShelfScreen5.articleLambda(p1 as app.renvatia.net.LifeApi.Article)
        8 -> ShelfScreen5.stringLambda(p1 as String)
        9 -> MarketplacePane5.listingLambda(p1 as app.renvatia.net.MarketplaceApi.Listing)
        10 -> MarketplacePane5.spanLambdaA(p1 as androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope)
        11 -> MarketplacePane5.spanLambdaB(p1 as androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope)
        12 -> MoneySheetsKt.lineLambdaA(p1 as Line)
        13 -> MoneySheetsKt.lineLambdaB(p1 as Line)
        14 -> NowPlayingSheet2.layerLambda(p1 as androidx.compose.ui.graphics.GraphicsLayerScope)
        15 -> PlayScreen30.stringLambda(p1 as String)
        16 -> MovieBody1.titleLambda(p1 as app.renvatia.net.VideoTitle)
        // Because of the star projection, only the Pair type itself is checked here; the types of
        // its two elements are not checked at this point.
        17 -> MusicContent1.pairLambda(p1 as kotlin.Pair<*, *>)
        18 -> MusicContent1.playlistLambda(p1 as app.renvatia.net.MusicApi.Playlist)
        19 -> MusicContent1.inboxLambda(p1 as app.renvatia.net.HomeApi.Inbox)
        20 -> MusicContent1.trackLambdaA(p1 as app.renvatia.net.MusicApi.Track)
        21 -> MusicContent1.trackLambdaB(p1 as app.renvatia.net.MusicApi.Track)
        22 -> SendToChatSheet2.conversationLambda(p1 as app.renvatia.net.ChatApi.Conversation)
        23 -> SharedCalendarSheet22_2.jsonLambda(p1 as org.json.JSONObject)
        24 -> PlaceSheet1.pinLambda(p1 as app.renvatia.net.StoriesApi.StoryPin)
        25 -> AssetDetail6.stringLambda(p1 as String)
        26 -> TransfersQueue1.uploadLambda(p1 as app.renvatia.data.UploadJob)
        27 -> AlarmSheetKt.dayLambda(p1 as java.time.DayOfWeek)
        28 -> AnimatedFooterWordmarkKt.receiverLambda(p1 as SemanticsPropertyReceiver)
        else -> AppPasskeyGateKt.ticketLambda(p1 as AppLockTicket)
    }
}
