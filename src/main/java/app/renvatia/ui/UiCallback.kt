package app.renvatia.ui

/**
 * Zero-argument callback shared by several screens; [classId] selects which UI action runs
 * with the two captured values.
 */
public class UiCallback : kotlin.jvm.functions.Function0<Any> {
    /**
     * Picks the branch in invoke and never changes after construction; 0 to 28 each have their own
     * branch, and every other value, negatives included, falls to the last one.
     */
    val classId : Int
    /**
     * The runtime type expected here depends on classId, for example a MutableState for 0, a
     * WebView for 13 and a Listing for 28.
     */
    val second : Any?
    val first : Any?

    constructor(classId : Int, state : androidx.compose.runtime.MutableState<*>?, first : Any?) {
        // The first constructor only accepts a MutableState (or null) as the second value, so it
        // fits the branches that write a selection back into Compose state, such as UiCallback(3,
        // state, asset) leading to selectAsset(asset, state).
        this.classId = classId
        this.second = state
        this.first = first
    }

    /**
     * Taking classId last keeps this overload's parameter order apart from the first
     * constructor's, and it lets any value be stored as second, for example UiCallback(context,
     * listing, 28).
     */
    constructor(first : Any?, second : Any?, classId : Int) {
        this.classId = classId
        this.first = first
        this.second = second
    }

    /**
     * Each branch casts the two stored values to the types its target needs, and the target call's
     * result becomes the result of invoke. If a value has the wrong type, a ClassCastException is
     * thrown when the callback runs, not when it is constructed.
     */
    override fun invoke() : Any {
        return when (classId) {
            // Because of erasure, casts to MutableState with a type argument only check the raw
            // MutableState type. An element of the wrong type only fails later, when the value is
            // read or written.
            0 -> onCardClick(first as app.renvatia.net.BillChatApi.Card, second as androidx.compose.runtime.MutableState<app.renvatia.net.BillChatApi.Card?>)
            1 -> app.renvatia.ui.StoryViewerLambda.openItem(first as android.content.Context, second as app.renvatia.ui.ViewerItem)
            2 -> app.renvatia.ui.ThingsSheetsAssetDetailLambda.selectAccessory(first as app.renvatia.net.ThingsApi.Accessory, second as androidx.compose.runtime.MutableState<app.renvatia.net.ThingsApi.Accessory?>)
            3 -> app.renvatia.ui.ThingsSheetsAssetsLambda.selectAsset(first as app.renvatia.net.ThingsApi.Asset, second as androidx.compose.runtime.MutableState<app.renvatia.net.ThingsApi.Asset?>)
            4 -> app.renvatia.ui.ThingsSheetsContactsLambda.selectContact(first as app.renvatia.net.ThingsApi.Contact, second as androidx.compose.runtime.MutableState<app.renvatia.net.ThingsApi.Contact?>)
            5 -> app.renvatia.ui.ThingsSheetsPortfolioLambda.selectHolding(first as app.renvatia.net.ThingsApi.Holding, second as androidx.compose.runtime.MutableState<app.renvatia.net.ThingsApi.Holding?>)
            6 -> app.renvatia.ui.TravelCostsVehicleDetailLambda.selectEntry(first as app.renvatia.net.VehicleApi.Entry, second as androidx.compose.runtime.MutableState<app.renvatia.net.VehicleApi.Entry?>)
            7 -> app.renvatia.ui.TripPlaceInfoLambda.openPlace(first as android.content.Context, second as app.renvatia.ui.PlaceSearch)
            // Here second is passed before first, so second is cast first. Branches 12 and 23 do
            // the same.
            8 -> app.renvatia.ui.VideoTransportLambda.onTransportClick(second as androidx.compose.runtime.MutableState<Boolean>, first as app.renvatia.ui.VideoActions)
            // MutableIntState has no type argument, so this cast is fully checked at runtime, as
            // is the MutableFloatState cast in branch 15.
            9 -> app.renvatia.ui.VideoOptionsLambda.applyToController(first as app.renvatia.player.VideoController, second as androidx.compose.runtime.MutableIntState)
            // Branches 10, 11 and 22 and later receive the selection handler itself as first and
            // the chosen value as second. Invoking the callback passes that value to the handler.
            10 -> app.renvatia.ui.VideoOptionsLambda.selectRepeat(first as kotlin.jvm.functions.Function1<app.renvatia.player.VideoRepeat, kotlin.Unit>, second as app.renvatia.player.VideoRepeat)
            11 -> app.renvatia.ui.VideoOptionsLambda.selectScaleType(first as kotlin.jvm.functions.Function1<org.videolan.libvlc.MediaPlayer.ScaleType, kotlin.Unit>, second as org.videolan.libvlc.MediaPlayer.ScaleType)
            12 -> app.renvatia.ui.WorkoutSummaryDetailsLambda.selectUri(second as androidx.compose.runtime.MutableState<android.net.Uri?>, first as android.net.Uri)
            13 -> app.renvatia.ui.YouTubeBrowserLambda.attachBrowser(first as app.renvatia.ui.YouTubeLoginMemory.Browser, second as android.webkit.WebView)
            14 -> applyAccent(first as android.content.Context, second as app.renvatia.ui.Accent)
            15 -> applyFloatSetting(first as android.content.Context, second as androidx.compose.runtime.MutableFloatState)
            16 -> onClaimClick(first as app.renvatia.net.BillChatApi.Claim, second as androidx.compose.runtime.MutableState<app.renvatia.net.BillChatApi.Claim?>)
            17 -> closeCustomView(first as android.webkit.WebChromeClient.CustomViewCallback, second as androidx.compose.runtime.MutableState<android.view.View?>)
            18 -> openMessageMedia(first as android.content.Context, second as app.renvatia.net.ChatApi.Message)
            19 -> openFile(first as android.content.Context, second as app.renvatia.net.ChatApi.FileRef)
            // The scroll is given the stored CoroutineScope, so it is tied to whatever scope the
            // caller captured, not to this object.
            20 -> scrollToBottom(first as kotlinx.coroutines.CoroutineScope, second as androidx.compose.foundation.lazy.LazyListState)
            21 -> onMessageAction(first as app.renvatia.net.ChatApi.Message, second as kotlin.jvm.functions.Function0<kotlin.Unit>)
            22 -> selectStickerSet(first as kotlin.jvm.functions.Function1<app.renvatia.ui.StickerSet, kotlin.Unit>, second as app.renvatia.ui.StickerSet)
            23 -> selectWorkout(second as androidx.compose.runtime.MutableState<app.renvatia.net.GymApi.Workout?>, first as app.renvatia.net.GymApi.Workout)
            24 -> selectMapStyle(first as kotlin.jvm.functions.Function1<app.renvatia.map.MapStyles.Kind, kotlin.Unit>, second as app.renvatia.map.MapStyles.Kind)
            25 -> selectDay(first as kotlin.jvm.functions.Function1<app.renvatia.net.GpsWebApi.Day, kotlin.Unit>, second as app.renvatia.net.GpsWebApi.Day)
            26 -> selectSymbol(first as kotlin.jvm.functions.Function1<app.renvatia.net.DayApi.SymbolHit, kotlin.Unit>, second as app.renvatia.net.DayApi.SymbolHit)
            27 -> selectListing(first as kotlin.jvm.functions.Function1<app.renvatia.net.MarketplaceApi.Listing, kotlin.Unit>, second as app.renvatia.net.MarketplaceApi.Listing)
            // Branch 28 and branch 27 both take a Listing. This one also needs a Context, while 27
            // only forwards the listing to the handler.
            28 -> openListing(first as android.content.Context, second as app.renvatia.net.MarketplaceApi.Listing)
            else -> scrollToTop(first as androidx.compose.foundation.lazy.grid.LazyGridState, second as androidx.compose.runtime.MutableState<Boolean>)
        }
    }
}
