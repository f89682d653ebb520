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

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.DirectionsBike
import androidx.compose.material.icons.automirrored.filled.DirectionsRun
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material.icons.automirrored.filled.Forward
import androidx.compose.material.icons.automirrored.filled.InsertDriveFile
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.automirrored.filled.NoteAdd
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.automirrored.filled.Redo
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.automirrored.filled.ScreenShare
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material.icons.automirrored.filled.StickyNote2
import androidx.compose.material.icons.automirrored.filled.StopScreenShare
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.material.icons.automirrored.outlined.Article
import androidx.compose.material.icons.automirrored.outlined.Backspace
import androidx.compose.material.icons.automirrored.outlined.Chat
import androidx.compose.material.icons.automirrored.outlined.DirectionsBike
import androidx.compose.material.icons.automirrored.outlined.DirectionsRun
import androidx.compose.material.icons.automirrored.outlined.DirectionsWalk
import androidx.compose.material.icons.automirrored.outlined.Forward
import androidx.compose.material.icons.automirrored.outlined.InsertDriveFile
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.automirrored.outlined.Login
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.automirrored.outlined.NoteAdd
import androidx.compose.material.icons.automirrored.outlined.QueueMusic
import androidx.compose.material.icons.automirrored.outlined.Redo
import androidx.compose.material.icons.automirrored.outlined.Reply
import androidx.compose.material.icons.automirrored.outlined.ScreenShare
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.automirrored.outlined.ShowChart
import androidx.compose.material.icons.automirrored.outlined.StickyNote2
import androidx.compose.material.icons.automirrored.outlined.StopScreenShare
import androidx.compose.material.icons.automirrored.outlined.Undo
import androidx.compose.material.icons.automirrored.outlined.VolumeOff
import androidx.compose.material.icons.automirrored.outlined.VolumeUp
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.AudioFile
import androidx.compose.material.icons.filled.AutoFixNormal
import androidx.compose.material.icons.filled.AutoStories
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.BatteryAlert
import androidx.compose.material.icons.filled.BatteryChargingFull
import androidx.compose.material.icons.filled.BatteryFull
import androidx.compose.material.icons.filled.BatteryStd
import androidx.compose.material.icons.filled.Bedtime
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.BorderColor
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Cake
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Celebration
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.CurrencyBitcoin
import androidx.compose.material.icons.filled.CurrencyExchange
import androidx.compose.material.icons.filled.Dehaze
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.DirectionsBoat
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Draw
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.EmojiEmotions
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.EventRepeat
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FilterDrama
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Gesture
import androidx.compose.material.icons.filled.Grain
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.GridOn
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.Highlight
import androidx.compose.material.icons.filled.HighlightAlt
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Insights
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.LocalCarWash
import androidx.compose.material.icons.filled.LocalFlorist
import androidx.compose.material.icons.filled.LocalGasStation
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Luggage
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.OilBarrel
import androidx.compose.material.icons.filled.PanTool
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PhoneInTalk
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.PieChart
import androidx.compose.material.icons.filled.PinDrop
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.RepeatOne
import androidx.compose.material.icons.filled.Route
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.ShareLocation
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Slideshow
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.SportsScore
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.TaskAlt
import androidx.compose.material.icons.filled.Terrain
import androidx.compose.material.icons.filled.Thermostat
import androidx.compose.material.icons.filled.Thunderstorm
import androidx.compose.material.icons.filled.Toll
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.TwoWheeler
import androidx.compose.material.icons.filled.Umbrella
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material.icons.filled.Vibration
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material.icons.filled.ViewAgenda
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.Wallpaper
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material.icons.outlined.AddPhotoAlternate
import androidx.compose.material.icons.outlined.Alarm
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.AudioFile
import androidx.compose.material.icons.outlined.AutoFixNormal
import androidx.compose.material.icons.outlined.AutoStories
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.BatteryAlert
import androidx.compose.material.icons.outlined.BatteryChargingFull
import androidx.compose.material.icons.outlined.BatteryFull
import androidx.compose.material.icons.outlined.BatteryStd
import androidx.compose.material.icons.outlined.Bedtime
import androidx.compose.material.icons.outlined.Book
import androidx.compose.material.icons.outlined.Bookmark
import androidx.compose.material.icons.outlined.BorderColor
import androidx.compose.material.icons.outlined.Build
import androidx.compose.material.icons.outlined.Cake
import androidx.compose.material.icons.outlined.Calculate
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Call
import androidx.compose.material.icons.outlined.CallEnd
import androidx.compose.material.icons.outlined.Cameraswitch
import androidx.compose.material.icons.outlined.CardGiftcard
import androidx.compose.material.icons.outlined.Celebration
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Checklist
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Cloud
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.Contacts
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Create
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.material.icons.outlined.CurrencyBitcoin
import androidx.compose.material.icons.outlined.CurrencyExchange
import androidx.compose.material.icons.outlined.Dehaze
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Devices
import androidx.compose.material.icons.outlined.DirectionsBoat
import androidx.compose.material.icons.outlined.DirectionsCar
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Draw
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.EmojiEmotions
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.EventRepeat
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.FilterDrama
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material.icons.outlined.FitnessCenter
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.Gesture
import androidx.compose.material.icons.outlined.Grain
import androidx.compose.material.icons.outlined.GraphicEq
import androidx.compose.material.icons.outlined.GridOn
import androidx.compose.material.icons.outlined.Group
import androidx.compose.material.icons.outlined.Headphones
import androidx.compose.material.icons.outlined.Highlight
import androidx.compose.material.icons.outlined.HighlightAlt
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.HourglassEmpty
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.LibraryMusic
import androidx.compose.material.icons.outlined.LightMode
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.LocalCarWash
import androidx.compose.material.icons.outlined.LocalFlorist
import androidx.compose.material.icons.outlined.LocalGasStation
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.LockOpen
import androidx.compose.material.icons.outlined.Luggage
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material.icons.outlined.MicOff
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.MusicNote
import androidx.compose.material.icons.outlined.MyLocation
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.material.icons.outlined.NotificationsOff
import androidx.compose.material.icons.outlined.OilBarrel
import androidx.compose.material.icons.outlined.PanTool
import androidx.compose.material.icons.outlined.Pause
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material.icons.outlined.PhoneInTalk
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material.icons.outlined.PieChart
import androidx.compose.material.icons.outlined.PinDrop
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material.icons.outlined.Public
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material.icons.outlined.QrCode
import androidx.compose.material.icons.outlined.Receipt
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Repeat
import androidx.compose.material.icons.outlined.RepeatOne
import androidx.compose.material.icons.outlined.Route
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.ShareLocation
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material.icons.outlined.Shuffle
import androidx.compose.material.icons.outlined.SkipNext
import androidx.compose.material.icons.outlined.SkipPrevious
import androidx.compose.material.icons.outlined.Slideshow
import androidx.compose.material.icons.outlined.Speed
import androidx.compose.material.icons.outlined.SportsScore
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.Stop
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material.icons.outlined.Storefront
import androidx.compose.material.icons.outlined.TaskAlt
import androidx.compose.material.icons.outlined.Terrain
import androidx.compose.material.icons.outlined.Thermostat
import androidx.compose.material.icons.outlined.Thunderstorm
import androidx.compose.material.icons.outlined.Toll
import androidx.compose.material.icons.outlined.TouchApp
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material.icons.outlined.TwoWheeler
import androidx.compose.material.icons.outlined.Umbrella
import androidx.compose.material.icons.outlined.Upload
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material.icons.outlined.Vibration
import androidx.compose.material.icons.outlined.VideoLibrary
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material.icons.outlined.VideocamOff
import androidx.compose.material.icons.outlined.ViewAgenda
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material.icons.outlined.Wallpaper
import androidx.compose.material.icons.outlined.WaterDrop
import androidx.compose.ui.graphics.vector.ImageVector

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
     * filled = true returns Icons.Filled.Check and with filled = false returns Icons.Outlined.Check,
     * but "Check" returns null. fill can only reach keys listed in NAMES, so a new key needs both
     * a branch here and an entry in NAMES. If two outlined variants share a vector name,
     * associateBy keeps the later key, and fill then returns that key's filled variant.
     */
    fun of(name: String, filled: Boolean): ImageVector? = when (name) {
        "address-book" -> if (filled) Icons.Filled.Contacts else Icons.Outlined.Contacts
        "alarm" -> if (filled) Icons.Filled.Alarm else Icons.Outlined.Alarm
        "arrow-bend-up-left" -> if (filled) Icons.AutoMirrored.Filled.Reply else Icons.AutoMirrored.Outlined.Reply
        "arrow-bend-up-right" -> if (filled) Icons.AutoMirrored.Filled.Forward else Icons.AutoMirrored.Outlined.Forward
        "arrow-left" -> if (filled) Icons.AutoMirrored.Filled.ArrowBack else Icons.AutoMirrored.Outlined.ArrowBack
        "arrow-right" -> if (filled) Icons.AutoMirrored.Filled.ArrowForward else Icons.AutoMirrored.Outlined.ArrowForward
        "arrow-u-up-left" -> if (filled) Icons.AutoMirrored.Filled.Undo else Icons.AutoMirrored.Outlined.Undo
        "arrow-u-up-right" -> if (filled) Icons.AutoMirrored.Filled.Redo else Icons.AutoMirrored.Outlined.Redo
        "arrows-clockwise" -> if (filled) Icons.Filled.Refresh else Icons.Outlined.Refresh
        "arrows-left-right" -> if (filled) Icons.Filled.CurrencyExchange else Icons.Outlined.CurrencyExchange
        "article" -> if (filled) Icons.AutoMirrored.Filled.Article else Icons.AutoMirrored.Outlined.Article
        "backspace" -> if (filled) Icons.AutoMirrored.Filled.Backspace else Icons.AutoMirrored.Outlined.Backspace
        "barbell" -> if (filled) Icons.Filled.FitnessCenter else Icons.Outlined.FitnessCenter
        "battery-charging" -> if (filled) Icons.Filled.BatteryChargingFull else Icons.Outlined.BatteryChargingFull
        "battery-full" -> if (filled) Icons.Filled.BatteryFull else Icons.Outlined.BatteryFull
        "battery-high" -> if (filled) Icons.Filled.BatteryStd else Icons.Outlined.BatteryStd
        "battery-warning" -> if (filled) Icons.Filled.BatteryAlert else Icons.Outlined.BatteryAlert
        "bell" -> if (filled) Icons.Filled.Notifications else Icons.Outlined.Notifications
        "bell-ringing" -> if (filled) Icons.Filled.NotificationsActive else Icons.Outlined.NotificationsActive
        "bell-slash" -> if (filled) Icons.Filled.NotificationsOff else Icons.Outlined.NotificationsOff
        "bicycle" -> if (filled) Icons.AutoMirrored.Filled.DirectionsBike else Icons.AutoMirrored.Outlined.DirectionsBike
        "boat" -> if (filled) Icons.Filled.DirectionsBoat else Icons.Outlined.DirectionsBoat
        "book-open" -> if (filled) Icons.AutoMirrored.Filled.MenuBook else Icons.AutoMirrored.Outlined.MenuBook
        "book-open-text" -> if (filled) Icons.Filled.AutoStories else Icons.Outlined.AutoStories
        "bookmark-simple" -> if (filled) Icons.Filled.Bookmark else Icons.Outlined.Bookmark
        "cake" -> if (filled) Icons.Filled.Cake else Icons.Outlined.Cake
        "calculator" -> if (filled) Icons.Filled.Calculate else Icons.Outlined.Calculate
        "calendar-blank" -> if (filled) Icons.Filled.CalendarMonth else Icons.Outlined.CalendarMonth
        "calendar-dots" -> if (filled) Icons.Filled.EventRepeat else Icons.Outlined.EventRepeat
        "camera" -> if (filled) Icons.Filled.PhotoCamera else Icons.Outlined.PhotoCamera
        "camera-plus" -> if (filled) Icons.Filled.AddPhotoAlternate else Icons.Outlined.AddPhotoAlternate
        "camera-rotate" -> if (filled) Icons.Filled.Cameraswitch else Icons.Outlined.Cameraswitch
        "car" -> if (filled) Icons.Filled.DirectionsCar else Icons.Outlined.DirectionsCar
        "caret-down" -> if (filled) Icons.Filled.ExpandMore else Icons.Outlined.ExpandMore
        "caret-left" -> if (filled) Icons.AutoMirrored.Filled.KeyboardArrowLeft else Icons.AutoMirrored.Outlined.KeyboardArrowLeft
        "caret-right" -> if (filled) Icons.AutoMirrored.Filled.KeyboardArrowRight else Icons.AutoMirrored.Outlined.KeyboardArrowRight
        "caret-up" -> if (filled) Icons.Filled.ExpandLess else Icons.Outlined.ExpandLess
        "chart-line" -> if (filled) Icons.AutoMirrored.Filled.ShowChart else Icons.AutoMirrored.Outlined.ShowChart
        "chart-line-up" -> if (filled) Icons.Filled.Insights else Icons.Outlined.Insights
        "chart-pie" -> if (filled) Icons.Filled.PieChart else Icons.Outlined.PieChart
        "chat-circle" -> if (filled) Icons.Filled.ChatBubbleOutline else Icons.Outlined.ChatBubbleOutline
        "chat-circle-dots" -> if (filled) Icons.AutoMirrored.Filled.Chat else Icons.AutoMirrored.Outlined.Chat
        "check" -> if (filled) Icons.Filled.Check else Icons.Outlined.Check
        "check-circle" -> if (filled) Icons.Filled.TaskAlt else Icons.Outlined.TaskAlt
        "circle" -> if (filled) Icons.Filled.Circle else Icons.Outlined.Circle
        "clock" -> if (filled) Icons.Filled.Schedule else Icons.Outlined.Schedule
        "clock-counter-clockwise" -> if (filled) Icons.Filled.History else Icons.Outlined.History
        "cloud" -> if (filled) Icons.Filled.Cloud else Icons.Outlined.Cloud
        "cloud-arrow-up" -> if (filled) Icons.Filled.CloudUpload else Icons.Outlined.CloudUpload
        "cloud-fog" -> if (filled) Icons.Filled.Dehaze else Icons.Outlined.Dehaze
        "cloud-lightning" -> if (filled) Icons.Filled.Thunderstorm else Icons.Outlined.Thunderstorm
        "cloud-sun" -> if (filled) Icons.Filled.FilterDrama else Icons.Outlined.FilterDrama
        "coins" -> if (filled) Icons.Filled.Toll else Icons.Outlined.Toll
        "compass" -> if (filled) Icons.Filled.Explore else Icons.Outlined.Explore
        "confetti" -> if (filled) Icons.Filled.Celebration else Icons.Outlined.Celebration
        "copy" -> if (filled) Icons.Filled.ContentCopy else Icons.Outlined.ContentCopy
        "credit-card" -> if (filled) Icons.Filled.CreditCard else Icons.Outlined.CreditCard
        "crosshair" -> if (filled) Icons.Filled.MyLocation else Icons.Outlined.MyLocation
        "currency-btc" -> if (filled) Icons.Filled.CurrencyBitcoin else Icons.Outlined.CurrencyBitcoin
        "devices" -> if (filled) Icons.Filled.Devices else Icons.Outlined.Devices
        "dots-nine" -> if (filled) Icons.Filled.Grain else Icons.Outlined.Grain
        "dots-three-vertical" -> if (filled) Icons.Filled.MoreVert else Icons.Outlined.MoreVert
        "download-simple" -> if (filled) Icons.Filled.Download else Icons.Outlined.Download
        "drop" -> if (filled) Icons.Filled.WaterDrop else Icons.Outlined.WaterDrop
        "drop-half" -> if (filled) Icons.Filled.LocalCarWash else Icons.Outlined.LocalCarWash
        "envelope-simple" -> if (filled) Icons.Filled.Email else Icons.Outlined.Email
        "eraser" -> if (filled) Icons.Filled.AutoFixNormal else Icons.Outlined.AutoFixNormal
        "eye" -> if (filled) Icons.Filled.Visibility else Icons.Outlined.Visibility
        "eye-slash" -> if (filled) Icons.Filled.VisibilityOff else Icons.Outlined.VisibilityOff
        "file" -> if (filled) Icons.AutoMirrored.Filled.InsertDriveFile else Icons.AutoMirrored.Outlined.InsertDriveFile
        "file-audio" -> if (filled) Icons.Filled.AudioFile else Icons.Outlined.AudioFile
        "file-plus" -> if (filled) Icons.AutoMirrored.Filled.NoteAdd else Icons.AutoMirrored.Outlined.NoteAdd
        "file-text" -> if (filled) Icons.Filled.Description else Icons.Outlined.Description
        "film-slate" -> if (filled) Icons.Filled.VideoLibrary else Icons.Outlined.VideoLibrary
        "film-strip" -> if (filled) Icons.Filled.Movie else Icons.Outlined.Movie
        "fingerprint" -> if (filled) Icons.Filled.Fingerprint else Icons.Outlined.Fingerprint
        "flag" -> if (filled) Icons.Filled.Flag else Icons.Outlined.Flag
        "flag-checkered" -> if (filled) Icons.Filled.SportsScore else Icons.Outlined.SportsScore
        "flower" -> if (filled) Icons.Filled.LocalFlorist else Icons.Outlined.LocalFlorist
        "folder" -> if (filled) Icons.Filled.Folder else Icons.Outlined.Folder
        "gas-can" -> if (filled) Icons.Filled.OilBarrel else Icons.Outlined.OilBarrel
        "gas-pump" -> if (filled) Icons.Filled.LocalGasStation else Icons.Outlined.LocalGasStation
        "gauge" -> if (filled) Icons.Filled.Speed else Icons.Outlined.Speed
        "gear-six" -> if (filled) Icons.Filled.Settings else Icons.Outlined.Settings
        "gift" -> if (filled) Icons.Filled.CardGiftcard else Icons.Outlined.CardGiftcard
        "globe-hemisphere-east" -> if (filled) Icons.Filled.Public else Icons.Outlined.Public
        "grid-four" -> if (filled) Icons.Filled.GridOn else Icons.Outlined.GridOn
        "hand" -> if (filled) Icons.Filled.PanTool else Icons.Outlined.PanTool
        "hand-pointing" -> if (filled) Icons.Filled.TouchApp else Icons.Outlined.TouchApp
        "hard-drives" -> if (filled) Icons.Filled.Storage else Icons.Outlined.Storage
        "headphones" -> if (filled) Icons.Filled.Headphones else Icons.Outlined.Headphones
        "heart" -> if (filled) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder
        "highlighter" -> if (filled) Icons.Filled.Highlight else Icons.Outlined.Highlight
        "hourglass" -> if (filled) Icons.Filled.HourglassEmpty else Icons.Outlined.HourglassEmpty
        "house" -> if (filled) Icons.Filled.Home else Icons.Outlined.Home
        "identification-card" -> if (filled) Icons.Filled.Badge else Icons.Outlined.Badge
        "image" -> if (filled) Icons.Filled.Image else Icons.Outlined.Image
        "images" -> if (filled) Icons.Filled.PhotoLibrary else Icons.Outlined.PhotoLibrary
        "info" -> if (filled) Icons.Filled.Info else Icons.Outlined.Info
        "lasso" -> if (filled) Icons.Filled.HighlightAlt else Icons.Outlined.HighlightAlt
        "lightbulb" -> if (filled) Icons.Filled.Lightbulb else Icons.Outlined.Lightbulb
        "link" -> if (filled) Icons.Filled.Link else Icons.Outlined.Link
        "list" -> if (filled) Icons.AutoMirrored.Filled.List else Icons.AutoMirrored.Outlined.List
        "list-checks" -> if (filled) Icons.Filled.Checklist else Icons.Outlined.Checklist
        "lock" -> if (filled) Icons.Filled.Lock else Icons.Outlined.Lock
        "lock-open" -> if (filled) Icons.Filled.LockOpen else Icons.Outlined.LockOpen
        "magnifying-glass" -> if (filled) Icons.Filled.Search else Icons.Outlined.Search
        "map-pin" -> if (filled) Icons.Filled.LocationOn else Icons.Outlined.LocationOn
        "map-pin-area" -> if (filled) Icons.Filled.PinDrop else Icons.Outlined.PinDrop
        "map-trifold" -> if (filled) Icons.Filled.Map else Icons.Outlined.Map
        "marker-circle" -> if (filled) Icons.Filled.BorderColor else Icons.Outlined.BorderColor
        "microphone" -> if (filled) Icons.Filled.Mic else Icons.Outlined.Mic
        "microphone-slash" -> if (filled) Icons.Filled.MicOff else Icons.Outlined.MicOff
        "money" -> if (filled) Icons.Filled.Payments else Icons.Outlined.Payments
        "monitor" -> if (filled) Icons.AutoMirrored.Filled.StopScreenShare else Icons.AutoMirrored.Outlined.StopScreenShare
        "moon-stars" -> if (filled) Icons.Filled.Bedtime else Icons.Outlined.Bedtime
        "motorcycle" -> if (filled) Icons.Filled.TwoWheeler else Icons.Outlined.TwoWheeler
        "mountains" -> if (filled) Icons.Filled.Terrain else Icons.Outlined.Terrain
        "music-note" -> if (filled) Icons.Filled.MusicNote else Icons.Outlined.MusicNote
        "music-notes" -> if (filled) Icons.Filled.LibraryMusic else Icons.Outlined.LibraryMusic
        "navigation-arrow" -> if (filled) Icons.Filled.ShareLocation else Icons.Outlined.ShareLocation
        "note-blank" -> if (filled) Icons.AutoMirrored.Filled.StickyNote2 else Icons.AutoMirrored.Outlined.StickyNote2
        "note-pencil" -> if (filled) Icons.Filled.EditNote else Icons.Outlined.EditNote
        "notebook" -> if (filled) Icons.Filled.Book else Icons.Outlined.Book
        "package" -> if (filled) Icons.Filled.Inventory2 else Icons.Outlined.Inventory2
        "palette" -> if (filled) Icons.Filled.Wallpaper else Icons.Outlined.Wallpaper
        "paper-plane-right" -> if (filled) Icons.AutoMirrored.Filled.Send else Icons.AutoMirrored.Outlined.Send
        "path" -> if (filled) Icons.Filled.Route else Icons.Outlined.Route
        "pause" -> if (filled) Icons.Filled.Pause else Icons.Outlined.Pause
        "pen" -> if (filled) Icons.Filled.Create else Icons.Outlined.Create
        "pen-nib" -> if (filled) Icons.Filled.Draw else Icons.Outlined.Draw
        "pencil-simple" -> if (filled) Icons.Filled.Edit else Icons.Outlined.Edit
        "person-simple-run" -> if (filled) Icons.AutoMirrored.Filled.DirectionsRun else Icons.AutoMirrored.Outlined.DirectionsRun
        "person-simple-walk" -> if (filled) Icons.AutoMirrored.Filled.DirectionsWalk else Icons.AutoMirrored.Outlined.DirectionsWalk
        "phone" -> if (filled) Icons.Filled.Call else Icons.Outlined.Call
        "phone-call" -> if (filled) Icons.Filled.PhoneInTalk else Icons.Outlined.PhoneInTalk
        "phone-disconnect" -> if (filled) Icons.Filled.CallEnd else Icons.Outlined.CallEnd
        "piggy-bank" -> if (filled) Icons.Filled.Savings else Icons.Outlined.Savings
        "play" -> if (filled) Icons.Filled.PlayArrow else Icons.Outlined.PlayArrow
        "play-circle" -> if (filled) Icons.Filled.PlayCircle else Icons.Outlined.PlayCircle
        "playlist" -> if (filled) Icons.AutoMirrored.Filled.QueueMusic else Icons.AutoMirrored.Outlined.QueueMusic
        "plus" -> if (filled) Icons.Filled.Add else Icons.Outlined.Add
        "plus-circle" -> if (filled) Icons.Filled.AddCircleOutline else Icons.Outlined.AddCircleOutline
        "push-pin" -> if (filled) Icons.Filled.PushPin else Icons.Outlined.PushPin
        "qr-code" -> if (filled) Icons.Filled.QrCode else Icons.Outlined.QrCode
        "receipt" -> if (filled) Icons.Filled.Receipt else Icons.Outlined.Receipt
        "repeat" -> if (filled) Icons.Filled.Repeat else Icons.Outlined.Repeat
        "repeat-once" -> if (filled) Icons.Filled.RepeatOne else Icons.Outlined.RepeatOne
        "rows" -> if (filled) Icons.Filled.ViewAgenda else Icons.Outlined.ViewAgenda
        "screencast" -> if (filled) Icons.AutoMirrored.Filled.ScreenShare else Icons.AutoMirrored.Outlined.ScreenShare
        "scribble-loop" -> if (filled) Icons.Filled.Gesture else Icons.Outlined.Gesture
        "share-network" -> if (filled) Icons.Filled.Share else Icons.Outlined.Share
        "shield" -> if (filled) Icons.Filled.Shield else Icons.Outlined.Shield
        "shield-check" -> if (filled) Icons.Filled.VerifiedUser else Icons.Outlined.VerifiedUser
        "shopping-cart" -> if (filled) Icons.Filled.ShoppingCart else Icons.Outlined.ShoppingCart
        "shuffle" -> if (filled) Icons.Filled.Shuffle else Icons.Outlined.Shuffle
        "sign-in" -> if (filled) Icons.AutoMirrored.Filled.Login else Icons.AutoMirrored.Outlined.Login
        "sign-out" -> if (filled) Icons.AutoMirrored.Filled.Logout else Icons.AutoMirrored.Outlined.Logout
        "skip-back" -> if (filled) Icons.Filled.SkipPrevious else Icons.Outlined.SkipPrevious
        "skip-forward" -> if (filled) Icons.Filled.SkipNext else Icons.Outlined.SkipNext
        "sliders-horizontal" -> if (filled) Icons.Filled.Tune else Icons.Outlined.Tune
        "slideshow" -> if (filled) Icons.Filled.Slideshow else Icons.Outlined.Slideshow
        "smiley" -> if (filled) Icons.Filled.EmojiEmotions else Icons.Outlined.EmojiEmotions
        "speaker-high" -> if (filled) Icons.AutoMirrored.Filled.VolumeUp else Icons.AutoMirrored.Outlined.VolumeUp
        "speaker-slash" -> if (filled) Icons.AutoMirrored.Filled.VolumeOff else Icons.AutoMirrored.Outlined.VolumeOff
        "squares-four" -> if (filled) Icons.Filled.Apps else Icons.Outlined.Apps
        "star" -> if (filled) Icons.Filled.Star else Icons.Outlined.Star
        "stop" -> if (filled) Icons.Filled.Stop else Icons.Outlined.Stop
        "storefront" -> if (filled) Icons.Filled.Storefront else Icons.Outlined.Storefront
        "suitcase" -> if (filled) Icons.Filled.Luggage else Icons.Outlined.Luggage
        "sun" -> if (filled) Icons.Filled.LightMode else Icons.Outlined.LightMode
        "thermometer" -> if (filled) Icons.Filled.Thermostat else Icons.Outlined.Thermostat
        "trash" -> if (filled) Icons.Filled.Delete else Icons.Outlined.Delete
        "tray" -> if (filled) Icons.Filled.Inbox else Icons.Outlined.Inbox
        "trophy" -> if (filled) Icons.Filled.EmojiEvents else Icons.Outlined.EmojiEvents
        "umbrella" -> if (filled) Icons.Filled.Umbrella else Icons.Outlined.Umbrella
        "upload-simple" -> if (filled) Icons.Filled.Upload else Icons.Outlined.Upload
        "user-plus" -> if (filled) Icons.Filled.PersonAdd else Icons.Outlined.PersonAdd
        "users-three" -> if (filled) Icons.Filled.Group else Icons.Outlined.Group
        "vibrate" -> if (filled) Icons.Filled.Vibration else Icons.Outlined.Vibration
        "video-camera" -> if (filled) Icons.Filled.Videocam else Icons.Outlined.Videocam
        "video-camera-slash" -> if (filled) Icons.Filled.VideocamOff else Icons.Outlined.VideocamOff
        "warning-circle" -> if (filled) Icons.Filled.ErrorOutline else Icons.Outlined.ErrorOutline
        "waveform" -> if (filled) Icons.Filled.GraphicEq else Icons.Outlined.GraphicEq
        "wrench" -> if (filled) Icons.Filled.Build else Icons.Outlined.Build
        "x" -> if (filled) Icons.Filled.Close else Icons.Outlined.Close
        else -> null
    }
}

/** Lucide's icon set (com.composables icons-lucide) under the name its callers use: `LucideIcons.X`. */
typealias LucideIcons = com.composables.icons.lucide.Lucide
