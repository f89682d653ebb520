/*
 * Maps string icon keys to stock vector icons, each with an outlined and a filled variant, and
 * turns an outlined icon into its filled variant. Lookup by key is a single when over the key.
 * Converting an icon uses a reverse index from each outlined vector's name back to its key. That
 * index is built lazily on the first fill call by running the lookup with filled = false over
 * every key in NAMES. The lookup is then run again with filled = true. NAMES and the when branches
 * must stay in step, because a listed key with no branch makes the index build throw on the
 * non-null assertion.
 */
package app.renvatia.ui

import androidx.activity.compose.BackHandlerKt
import androidx.arch.core.executor.TaskExecutor
import androidx.camera.core.AspectRatio
import androidx.camera.core.Logger
import androidx.camera.core.impl.utils.MatrixExt
import androidx.camera.core.impl.utils.Threads
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.pager.PagerKt
import androidx.compose.material.icons.filled.AddKt
import androidx.compose.material.icons.filled.InfoKt
import androidx.compose.material.icons.filled.TollKt
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.room.CoroutinesRoom
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImplExtKt

import coil.size.Dimension
import coil.util.DrawableUtils
import coil.util._Bitmaps
import coil.util._VideoUtils

import kotlin.UnsignedKt
import kotlin.ResultKt
import kotlin.TuplesKt
import kotlin.math.MathKt
import kotlin.random.RandomKt
import kotlin.ranges.RangesKt
import kotlin.text.CharsKt
import kotlin.text.RegexKt

import okhttp3.Cookie
import okhttp3.MediaType

/**
 * Stock icons by key, each with an outlined and a filled variant.
 */
object StdIcons {

    // alphabetical catalog of icon keys
    private val NAMES = listOf(
        "address-book", "alarm", "arrow-bend-up-left", "arrow-bend-up-right", "arrow-left", "arrow-right",
        "arrow-u-up-left", "arrow-u-up-right", "arrows-clockwise", "arrows-left-right", "article", "backspace",
        "barbell", "battery-charging", "battery-full", "battery-high", "battery-warning", "bell",
        "bell-ringing", "bell-slash", "bicycle", "boat", "book-open", "book-open-text",
        "bookmark-simple", "cake", "calculator", "calendar-blank", "calendar-dots", "camera",
        "camera-plus", "camera-rotate", "car", "caret-down", "caret-left", "caret-right",
        "caret-up", "chart-line", "chart-line-up", "chart-pie", "chat-circle", "chat-circle-dots",
        "check", "check-circle", "circle", "clock", "clock-counter-clockwise", "cloud",
        "cloud-arrow-up", "cloud-fog", "cloud-lightning", "cloud-sun", "coins", "compass",
        "confetti", "copy", "credit-card", "crosshair", "currency-btc", "devices",
        "dots-nine", "dots-three-vertical", "download-simple", "drop", "drop-half", "envelope-simple",
        "eraser", "eye", "eye-slash", "file", "file-audio", "file-plus",
        "file-text", "film-slate", "film-strip", "fingerprint", "flag", "flag-checkered",
        "flower", "folder", "gas-can", "gas-pump", "gauge", "gear-six",
        "gift", "globe-hemisphere-east", "grid-four", "hand", "hand-pointing", "hard-drives",
        "headphones", "heart", "highlighter", "hourglass", "house", "identification-card",
        "image", "images", "info", "lasso", "lightbulb", "link",
        "list", "list-checks", "lock", "lock-open", "magnifying-glass", "map-pin",
        "map-pin-area", "map-trifold", "marker-circle", "microphone", "microphone-slash", "money",
        "monitor", "moon-stars", "motorcycle", "mountains", "music-note", "music-notes",
        "navigation-arrow", "note-blank", "note-pencil", "notebook", "package", "palette",
        "paper-plane-right", "path", "pause", "pen", "pen-nib", "pencil-simple",
        "person-simple-run", "person-simple-walk", "phone", "phone-call", "phone-disconnect", "piggy-bank",
        "play", "play-circle", "playlist", "plus", "plus-circle", "push-pin",
        "qr-code", "receipt", "repeat", "repeat-once", "rows", "screencast",
        "scribble-loop", "share-network", "shield", "shield-check", "shopping-cart", "shuffle",
        "sign-in", "sign-out", "skip-back", "skip-forward", "sliders-horizontal", "slideshow",
        "smiley", "speaker-high", "speaker-slash", "squares-four", "star", "stop",
        "storefront", "suitcase", "sun", "thermometer", "trash", "tray",
        "trophy", "umbrella", "upload-simple", "user-plus", "users-three", "vibrate",
        "video-camera", "video-camera-slash", "warning-circle", "waveform", "wrench", "x",
    )

    // outlined vector name -> icon key
    private val filledByOutlined by lazy { NAMES.associateBy { of(it, filled = false)!!.name } }

    /** Filled counterpart of a stock outlined icon; null for any other icon. */
    fun fill(of: ImageVector): ImageVector? = filledByOutlined[of.name]?.let { StdIcons.of(it, filled = true) }

    /**
     * Matches the key exactly and case-sensitively. Each branch picks one of two getters by
     * filled, so a matched key returns a non-null vector, while an unmatched key falls to null.
     * That includes an empty, misspelled or differently cased key. For example, "check" with
     * filled = true returns MathKt.getCheck() and with filled = false returns PagerKt.getCheck(),
     * but "Check" returns null. fill can only reach keys listed in NAMES, so a new key needs both
     * a branch here and an entry in NAMES. If two outlined variants share a vector name,
     * associateBy keeps the later key, and fill then returns that key's filled variant.
     */
    fun of(name: String, filled: Boolean): ImageVector? = when (name) {
        "address-book" -> if (filled) BackHandlerKt.getContacts() else MatrixExt.getContacts()
        "alarm" -> if (filled) TollKt.getAlarm() else LazyDslKt.getAlarm()
        "arrow-bend-up-left" -> if (filled) AspectRatio.getReply() else AspectRatio.`getReply$1`()
        "arrow-bend-up-right" -> if (filled) MatrixExt.getForward() else MatrixExt.`getForward$1`()
        "arrow-left" -> if (filled) MathKt.getArrowBack() else MathKt.`getArrowBack$1`()
        "arrow-right" -> if (filled) AddKt.getArrowForward() else AddKt.`getArrowForward$1`()
        "arrow-u-up-left" -> if (filled) WorkManagerImplExtKt.getUndo() else WorkManagerImplExtKt.`getUndo$1`()
        "arrow-u-up-right" -> if (filled) Logger.getRedo() else Logger.`getRedo$1`()
        "arrows-clockwise" -> if (filled) AddKt.getRefresh() else TuplesKt.getRefresh()
        "arrows-left-right" -> if (filled) TaskExecutor.getCurrencyExchange() else InfoKt.getCurrencyExchange()
        "article" -> if (filled) PagerKt.getArticle() else PagerKt.`getArticle$1`()
        "backspace" -> if (filled) TollKt.getBackspace() else TollKt.`getBackspace$1`()
        "barbell" -> if (filled) Threads.getFitnessCenter() else BackHandlerKt.getFitnessCenter()
        "battery-charging" -> if (filled) WorkManagerImplExtKt.getBatteryChargingFull() else InfoKt.getBatteryChargingFull()
        "battery-full" -> if (filled) TaskExecutor.getBatteryFull() else MathKt.getBatteryFull()
        "battery-high" -> if (filled) InfoKt.getBatteryStd() else AddKt.getBatteryStd()
        "battery-warning" -> if (filled) WorkManager.getBatteryAlert() else TaskExecutor.getBatteryAlert()
        "bell" -> if (filled) WorkManager.getNotifications() else TollKt.getNotifications()
        "bell-ringing" -> if (filled) Threads.getNotificationsActive() else PagerKt.getNotificationsActive()
        "bell-slash" -> if (filled) WorkManagerImplExtKt.getNotificationsOff() else Logger.getNotificationsOff()
        "bicycle" -> if (filled) AspectRatio.getDirectionsBike() else AspectRatio.`getDirectionsBike$1`()
        "boat" -> if (filled) AspectRatio.getDirectionsBoat() else Logger.getDirectionsBoat()
        "book-open" -> if (filled) AddKt.getMenuBook() else AddKt.`getMenuBook$1`()
        "book-open-text" -> if (filled) MatrixExt.getAutoStories() else WorkManager.getAutoStories()
        "bookmark-simple" -> if (filled) PagerKt.getBookmark() else Logger.getBookmark()
        "cake" -> if (filled) AspectRatio.getCake() else BackHandlerKt.getCake()
        "calculator" -> if (filled) LazyDslKt.getCalculate() else MatrixExt.getCalculate()
        "calendar-blank" -> if (filled) BackHandlerKt.getCalendarMonth() else Threads.getCalendarMonth()
        "calendar-dots" -> if (filled) PagerKt.getEventRepeat() else MathKt.getEventRepeat()
        "camera" -> if (filled) Logger.getPhotoCamera() else WorkManagerImplExtKt.getPhotoCamera()
        "camera-plus" -> if (filled) PagerKt.getAddPhotoAlternate() else AspectRatio.getAddPhotoAlternate()
        "camera-rotate" -> if (filled) WorkManager.getCameraswitch() else TaskExecutor.getCameraswitch()
        "car" -> if (filled) LazyDslKt.getDirectionsCar() else AspectRatio.getDirectionsCar()
        "caret-down" -> if (filled) Logger.getExpandMore() else PagerKt.getExpandMore()
        "caret-left" -> if (filled) WorkManager.getKeyboardArrowLeft() else WorkManager.`getKeyboardArrowLeft$1`()
        "caret-right" -> if (filled) WorkManagerImplExtKt.getKeyboardArrowRight() else WorkManagerImplExtKt.`getKeyboardArrowRight$1`()
        "caret-up" -> if (filled) TollKt.getExpandLess() else AddKt.getExpandLess()
        "chart-line" -> if (filled) MatrixExt.getShowChart() else MatrixExt.`getShowChart$1`()
        "chart-line-up" -> if (filled) MathKt.getInsights() else WorkManager.getInsights()
        "chart-pie" -> if (filled) LazyDslKt.getPieChart() else InfoKt.getPieChart()
        "chat-circle" -> if (filled) InfoKt.getChatBubbleOutline() else AddKt.getChatBubbleOutline()
        "chat-circle-dots" -> if (filled) Logger.getChat() else Logger.`getChat$1`()
        "check" -> if (filled) MathKt.getCheck() else PagerKt.getCheck()
        "check-circle" -> if (filled) TaskExecutor.getTaskAlt() else CharsKt.getTaskAlt()
        "circle" -> if (filled) PagerKt.getCircle() else Logger.getCircle()
        "clock" -> if (filled) MatrixExt.getSchedule() else RandomKt.getSchedule()
        "clock-counter-clockwise" -> if (filled) BackHandlerKt.getHistory() else Logger.getHistory()
        "cloud" -> if (filled) AspectRatio.getCloud() else LazyDslKt.getCloud()
        "cloud-arrow-up" -> if (filled) LazyDslKt.getCloudUpload() else BackHandlerKt.getCloudUpload()
        "cloud-fog" -> if (filled) MathKt.getDehaze() else MathKt.`getDehaze$1`()
        "cloud-lightning" -> if (filled) AddKt.getThunderstorm() else Dimension.getThunderstorm()
        "cloud-sun" -> if (filled) BackHandlerKt.getFilterDrama() else AspectRatio.getFilterDrama()
        "coins" -> if (filled) TollKt.getToll() else _Bitmaps.getToll()
        "compass" -> if (filled) AspectRatio.getExplore() else TollKt.getExplore()
        "confetti" -> if (filled) TaskExecutor.getCelebration() else MathKt.getCelebration()
        "copy" -> if (filled) MatrixExt.getContentCopy() else Threads.getContentCopy()
        "credit-card" -> if (filled) WorkManager.getCreditCard() else WorkManagerImplExtKt.getCreditCard()
        "crosshair" -> if (filled) BackHandlerKt.getMyLocation() else AddKt.getMyLocation()
        "currency-btc" -> if (filled) WorkManagerImplExtKt.getCurrencyBitcoin() else TaskExecutor.getCurrencyBitcoin()
        "devices" -> if (filled) TollKt.getDevices() else TollKt.`getDevices$1`()
        "dots-nine" -> if (filled) InfoKt.getGrain() else WorkManagerImplExtKt.getGrain()
        "dots-three-vertical" -> if (filled) Logger.getMoreVert() else TaskExecutor.getMoreVert()
        "download-simple" -> if (filled) MatrixExt.getDownload() else LazyDslKt.getDownload()
        "drop" -> if (filled) MathKt.getWaterDrop() else ResultKt.getWaterDrop()
        "drop-half" -> if (filled) BackHandlerKt.getLocalCarWash() else PagerKt.getLocalCarWash()
        "envelope-simple" -> if (filled) TaskExecutor.getEmail() else WorkManager.getEmail()
        "eraser" -> if (filled) BackHandlerKt.getAutoFixNormal() else Threads.getAutoFixNormal()
        "eye" -> if (filled) Threads.getVisibility() else CoroutinesRoom.getVisibility()
        "eye-slash" -> if (filled) WorkManager.getVisibilityOff() else Dimension.getVisibilityOff()
        "file" -> if (filled) Threads.getInsertDriveFile() else Threads.`getInsertDriveFile$1`()
        "file-audio" -> if (filled) LazyDslKt.getAudioFile() else MatrixExt.getAudioFile()
        "file-plus" -> if (filled) PagerKt.getNoteAdd() else PagerKt.`getNoteAdd$1`()
        "file-text" -> if (filled) PagerKt.getDescription() else PagerKt.`getDescription$1`()
        "film-slate" -> if (filled) AspectRatio.getVideoLibrary() else RangesKt.getVideoLibrary()
        "film-strip" -> if (filled) AspectRatio.getMovie() else InfoKt.getMovie()
        "fingerprint" -> if (filled) MatrixExt.getFingerprint() else LazyDslKt.getFingerprint()
        "flag" -> if (filled) WorkManager.getFlag() else MatrixExt.getFlag()
        "flag-checkered" -> if (filled) LazyDslKt.getSportsScore() else DrawableUtils.getSportsScore()
        "flower" -> if (filled) MatrixExt.getLocalFlorist() else TollKt.getLocalFlorist()
        "folder" -> if (filled) WorkManagerImplExtKt.getFolder() else Threads.getFolder()
        "gas-can" -> if (filled) TaskExecutor.getOilBarrel() else AspectRatio.getOilBarrel()
        "gas-pump" -> if (filled) Threads.getLocalGasStation() else Logger.getLocalGasStation()
        "gauge" -> if (filled) AspectRatio.getSpeed() else _VideoUtils.getSpeed()
        "gear-six" -> if (filled) WorkManager.getSettings() else MediaType.Companion.getSettings()
        "gift" -> if (filled) WorkManagerImplExtKt.getCardGiftcard() else InfoKt.getCardGiftcard()
        "globe-hemisphere-east" -> if (filled) WorkManagerImplExtKt.getPublic() else TollKt.getPublic()
        "grid-four" -> if (filled) AddKt.getGridOn() else InfoKt.getGridOn()
        "hand" -> if (filled) InfoKt.getPanTool() else LazyDslKt.getPanTool()
        "hand-pointing" -> if (filled) Logger.getTouchApp() else ResultKt.getTouchApp()
        "hard-drives" -> if (filled) Threads.getStorage() else RangesKt.getStorage()
        "headphones" -> if (filled) TollKt.getHeadphones() else AddKt.getHeadphones()
        "heart" -> if (filled) LazyDslKt.getFavoriteBorder() else Logger.getFavoriteBorder()
        "highlighter" -> if (filled) LazyDslKt.getHighlight() else TollKt.getHighlight()
        "hourglass" -> if (filled) Threads.getHourglassEmpty() else LazyDslKt.getHourglassEmpty()
        "house" -> if (filled) MatrixExt.getHome() else AspectRatio.getHome()
        "identification-card" -> if (filled) Threads.getBadge() else WorkManagerImplExtKt.getBadge()
        "image" -> if (filled) WorkManagerImplExtKt.getImage() else BackHandlerKt.getImage()
        "images" -> if (filled) AspectRatio.getPhotoLibrary() else TaskExecutor.getPhotoLibrary()
        "info" -> if (filled) InfoKt.getInfo() else Threads.getInfo()
        "lasso" -> if (filled) AspectRatio.getHighlightAlt() else PagerKt.getHighlightAlt()
        "lightbulb" -> if (filled) AspectRatio.getLightbulb() else MathKt.getLightbulb()
        "link" -> if (filled) LazyDslKt.getLink() else AddKt.getLink()
        "list" -> if (filled) TaskExecutor.getList() else TaskExecutor.`getList$1`()
        "list-checks" -> if (filled) AddKt.getChecklist() else TollKt.getChecklist()
        "lock" -> if (filled) WorkManagerImplExtKt.getLock() else LazyDslKt.getLock()
        "lock-open" -> if (filled) TaskExecutor.getLockOpen() else BackHandlerKt.getLockOpen()
        "magnifying-glass" -> if (filled) Threads.getSearch() else RangesKt.getSearch()
        "map-pin" -> if (filled) WorkManager.getLocationOn() else AspectRatio.getLocationOn()
        "map-pin-area" -> if (filled) BackHandlerKt.getPinDrop() else MathKt.getPinDrop()
        "map-trifold" -> if (filled) MathKt.getMap() else Threads.getMap()
        "marker-circle" -> if (filled) TollKt.getBorderColor() else AspectRatio.getBorderColor()
        "microphone" -> if (filled) PagerKt.getMic() else WorkManager.getMic()
        "microphone-slash" -> if (filled) TollKt.getMicOff() else WorkManagerImplExtKt.getMicOff()
        "money" -> if (filled) AddKt.getPayments() else MatrixExt.getPayments()
        "monitor" -> if (filled) WorkManager.getStopScreenShare() else WorkManager.`getStopScreenShare$1`()
        "moon-stars" -> if (filled) MathKt.getBedtime() else PagerKt.getBedtime()
        "motorcycle" -> if (filled) InfoKt.getTwoWheeler() else UnsignedKt.getTwoWheeler()
        "mountains" -> if (filled) InfoKt.getTerrain() else RegexKt.getTerrain()
        "music-note" -> if (filled) LazyDslKt.getMusicNote() else MathKt.getMusicNote()
        "music-notes" -> if (filled) TollKt.getLibraryMusic() else TaskExecutor.getLibraryMusic()
        "navigation-arrow" -> if (filled) TaskExecutor.getShareLocation() else RegexKt.getShareLocation()
        "note-blank" -> if (filled) Threads.getStickyNote2() else Threads.`getStickyNote2$1`()
        "note-pencil" -> if (filled) WorkManagerImplExtKt.getEditNote() else Threads.getEditNote()
        "notebook" -> if (filled) AddKt.getBook() else TollKt.getBook()
        "package" -> if (filled) AddKt.getInventory2() else WorkManagerImplExtKt.getInventory2()
        "palette" -> if (filled) InfoKt.getWallpaper() else _Bitmaps.getWallpaper()
        "paper-plane-right" -> if (filled) BackHandlerKt.getSend() else BackHandlerKt.`getSend$1`()
        "path" -> if (filled) AspectRatio.getRoute() else DrawableUtils.getRoute()
        "pause" -> if (filled) MathKt.getPause() else BackHandlerKt.getPause()
        "pen" -> if (filled) Threads.getCreate() else WorkManager.getCreate()
        "pen-nib" -> if (filled) Threads.getDraw() else BackHandlerKt.getDraw()
        "pencil-simple" -> if (filled) WorkManager.getEdit() else MatrixExt.getEdit()
        "person-simple-run" -> if (filled) LazyDslKt.getDirectionsRun() else LazyDslKt.`getDirectionsRun$1`()
        "person-simple-walk" -> if (filled) BackHandlerKt.getDirectionsWalk() else BackHandlerKt.`getDirectionsWalk$1`()
        "phone" -> if (filled) Threads.getCall() else WorkManagerImplExtKt.getCall()
        "phone-call" -> if (filled) TollKt.getPhoneInTalk() else WorkManager.getPhoneInTalk()
        "phone-disconnect" -> if (filled) MatrixExt.getCallEnd() else WorkManager.getCallEnd()
        "piggy-bank" -> if (filled) BackHandlerKt.getSavings() else Cookie.Companion.getSavings()
        "play" -> if (filled) Threads.getPlayArrow() else AddKt.getPlayArrow()
        "play-circle" -> if (filled) WorkManager.getPlayCircle() else PagerKt.getPlayCircle()
        "playlist" -> if (filled) TollKt.getQueueMusic() else TollKt.`getQueueMusic$1`()
        "plus" -> if (filled) AddKt.getAdd() else Logger.getAdd()
        "plus-circle" -> if (filled) MathKt.getAddCircleOutline() else TollKt.getAddCircleOutline()
        "push-pin" -> if (filled) TaskExecutor.getPushPin() else Dimension.getPushPin()
        "qr-code" -> if (filled) InfoKt.getQrCode() else _Bitmaps.getQrCode()
        "receipt" -> if (filled) MathKt.getReceipt() else ResultKt.getReceipt()
        "repeat" -> if (filled) PagerKt.getRepeat() else UnsignedKt.getRepeat()
        "repeat-once" -> if (filled) TollKt.getRepeatOne() else _VideoUtils.getRepeatOne()
        "rows" -> if (filled) MatrixExt.getViewAgenda() else RegexKt.getViewAgenda()
        "screencast" -> if (filled) LazyDslKt.getScreenShare() else LazyDslKt.`getScreenShare$1`()
        "scribble-loop" -> if (filled) TaskExecutor.getGesture() else WorkManager.getGesture()
        "share-network" -> if (filled) WorkManagerImplExtKt.getShare() else CharsKt.getShare()
        "shield" -> if (filled) InfoKt.getShield() else CoroutinesRoom.getShield()
        "shield-check" -> if (filled) TollKt.getVerifiedUser() else Cookie.Companion.getVerifiedUser()
        "shopping-cart" -> if (filled) MathKt.getShoppingCart() else Dimension.getShoppingCart()
        "shuffle" -> if (filled) AddKt.getShuffle() else _Bitmaps.getShuffle()
        "sign-in" -> if (filled) InfoKt.getLogin() else InfoKt.`getLogin$1`()
        "sign-out" -> if (filled) MathKt.getLogout() else MathKt.`getLogout$1`()
        "skip-back" -> if (filled) TollKt.getSkipPrevious() else TuplesKt.getSkipPrevious()
        "skip-forward" -> if (filled) PagerKt.getSkipNext() else ResultKt.getSkipNext()
        "sliders-horizontal" -> if (filled) LazyDslKt.getTune() else TuplesKt.getTune()
        "slideshow" -> if (filled) Logger.getSlideshow() else UnsignedKt.getSlideshow()
        "smiley" -> if (filled) InfoKt.getEmojiEmotions() else WorkManagerImplExtKt.getEmojiEmotions()
        "speaker-high" -> if (filled) InfoKt.getVolumeUp() else InfoKt.`getVolumeUp$1`()
        "speaker-slash" -> if (filled) TaskExecutor.getVolumeOff() else TaskExecutor.`getVolumeOff$1`()
        "squares-four" -> if (filled) Logger.getApps() else BackHandlerKt.getApps()
        "star" -> if (filled) BackHandlerKt.getStar() else Cookie.Companion.getStar()
        "stop" -> if (filled) MatrixExt.getStop() else RandomKt.getStop()
        "storefront" -> if (filled) WorkManager.getStorefront() else MediaType.Companion.getStorefront()
        "suitcase" -> if (filled) InfoKt.getLuggage() else MatrixExt.getLuggage()
        "sun" -> if (filled) Logger.getLightMode() else InfoKt.getLightMode()
        "thermometer" -> if (filled) MathKt.getThermostat() else CoroutinesRoom.getThermostat()
        "trash" -> if (filled) AddKt.getDelete() else AddKt.`getDelete$1`()
        "tray" -> if (filled) TaskExecutor.getInbox() else MatrixExt.getInbox()
        "trophy" -> if (filled) MathKt.getEmojiEvents() else TaskExecutor.getEmojiEvents()
        "umbrella" -> if (filled) AddKt.getUmbrella() else _VideoUtils.getUmbrella()
        "upload-simple" -> if (filled) PagerKt.getUpload() else DrawableUtils.getUpload()
        "user-plus" -> if (filled) PagerKt.getPersonAdd() else Threads.getPersonAdd()
        "users-three" -> if (filled) PagerKt.getGroup() else MathKt.getGroup()
        "vibrate" -> if (filled) Logger.getVibration() else RandomKt.getVibration()
        "video-camera" -> if (filled) LazyDslKt.getVideocam() else MediaType.Companion.getVideocam()
        "video-camera-slash" -> if (filled) BackHandlerKt.getVideocamOff() else CharsKt.getVideocamOff()
        "warning-circle" -> if (filled) AddKt.getErrorOutline() else InfoKt.getErrorOutline()
        "waveform" -> if (filled) MathKt.getGraphicEq() else TaskExecutor.getGraphicEq()
        "wrench" -> if (filled) Logger.getBuild() else LazyDslKt.getBuild()
        "x" -> if (filled) TollKt.getClose() else AspectRatio.getClose()
        else -> null
    }
}
