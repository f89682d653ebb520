/*
 * Translates the app's semantic icon names, such as delete, back or settings, into concrete glyphs
 * exposed by Ph.INSTANCE, so screens request a meaning rather than a glyph. Each getter forwards
 * to exactly one Ph getter at call time, and Ink holds no state besides its singleton, so editing
 * one line changes that icon everywhere it is requested. Names and glyphs are not one-to-one:
 * several meanings share or mirror a glyph, as noted at the relevant getters.
 */
package app.renvatia.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Action, navigation and affordance icons, each mapped onto a glyph of [Ph].
 */
object Ink {
    /**
     * getAdd and getAddCircle differ only by the surrounding circle, while getAddPhoto uses the
     * combined camera-plus glyph rather than getCamera.
     */
    val add: ImageVector get() = Ph.plus
    val addCircle: ImageVector get() = Ph.plusCircle
    val addPhoto: ImageVector get() = Ph.cameraPlus
    val article: ImageVector get() = Ph.article
    /**
     * getBack (ArrowLeft) and getNext (ArrowRight) form a mirrored pair; changing one without the
     * other leaves the two directions visually inconsistent.
     */
    val back: ImageVector get() = Ph.arrowLeft
    val backspace: ImageVector get() = Ph.backspace
    /**
     * Off states here use the Ph slash variant of their on glyph, as do the microphone, video
     * camera, eye and speaker pairs further down.
     */
    val bellOff: ImageVector get() = Ph.bellSlash
    val bellRinging: ImageVector get() = Ph.bellRinging
    val book: ImageVector get() = Ph.bookOpen
    val calendar: ImageVector get() = Ph.calendarBlank
    /**
     * Three phone glyphs are kept distinct: plain Phone for getCall, PhoneDisconnect for
     * getCallEnd and PhoneCall for getPhoneInTalk.
     */
    val call: ImageVector get() = Ph.phone
    val callEnd: ImageVector get() = Ph.phoneDisconnect
    val camera: ImageVector get() = Ph.camera
    val cameraSwitch: ImageVector get() = Ph.cameraRotate
    val car: ImageVector get() = Ph.car
    val chat: ImageVector get() = Ph.chatCircleDots
    val check: ImageVector get() = Ph.check
    /**
     * Chevrons use the Caret family: left and right here, up for getExpandLess and down for
     * getExpandMore.
     */
    val chevronLeft: ImageVector get() = Ph.caretLeft
    val chevronRight: ImageVector get() = Ph.caretRight
    val close: ImageVector get() = Ph.x
    val copy: ImageVector get() = Ph.copy
    val delete: ImageVector get() = Ph.trash
    val description: ImageVector get() = Ph.fileText
    val download: ImageVector get() = Ph.downloadSimple
    val edit: ImageVector get() = Ph.pencilSimple
    val emoji: ImageVector get() = Ph.smiley
    val error: ImageVector get() = Ph.warningCircle
    val expandLess: ImageVector get() = Ph.caretUp
    val expandMore: ImageVector get() = Ph.caretDown
    val file: ImageVector get() = Ph.file
    val fingerprint: ImageVector get() = Ph.fingerprint
    /**
     * Returns the same Barbell glyph as Mono.getGym, so the fitness action and the gym kind share
     * one icon.
     */
    val fitness: ImageVector get() = Ph.barbell
    val folder: ImageVector get() = Ph.folder
    /**
     * getForward (ArrowBendUpRight) mirrors getReply (ArrowBendUpLeft).
     */
    val forward: ImageVector get() = Ph.arrowBendUpRight
    val graphicEq: ImageVector get() = Ph.waveform
    val grid: ImageVector get() = Ph.squaresFour
    val group: ImageVector get() = Ph.usersThree
    val history: ImageVector get() = Ph.clockCounterClockwise
    /**
     * getImage returns the single Image glyph, the same one Mono.getStory returns, while
     * getPhotoLibrary uses the plural Images.
     */
    val image: ImageVector get() = Ph.image
    val inbox: ImageVector get() = Ph.tray
    val info: ImageVector get() = Ph.info
    val insights: ImageVector get() = Ph.chartLineUp
    /**
     * Calls Ph's getPackageIcon, whose name carries an Icon suffix unlike the other Ph getters
     * used here.
     */
    val inventory: ImageVector get() = Ph.packageIcon
    val libraryMusic: ImageVector get() = Ph.musicNotes
    val list: ImageVector get() = Ph.list
    val lock: ImageVector get() = Ph.lock
    val map: ImageVector get() = Ph.mapTrifold
    val mic: ImageVector get() = Ph.microphone
    val micOff: ImageVector get() = Ph.microphoneSlash
    /**
     * getMore uses the vertical, not horizontal, three-dot glyph.
     */
    val more: ImageVector get() = Ph.dotsThreeVertical
    val movie: ImageVector get() = Ph.filmStrip
    val musicNote: ImageVector get() = Ph.musicNote
    /**
     * Location meanings use four different glyphs: Crosshair here, MapPinArea for getPinDrop,
     * MapPin for getPlace (also Mono.getPlace) and NavigationArrow for getShareLocation.
     */
    val myLocation: ImageVector get() = Ph.crosshair
    val next: ImageVector get() = Ph.arrowRight
    val pause: ImageVector get() = Ph.pause
    val payments: ImageVector get() = Ph.money
    val phoneInTalk: ImageVector get() = Ph.phoneCall
    val photoLibrary: ImageVector get() = Ph.images
    val pie: ImageVector get() = Ph.chartPie
    /**
     * getPin is the PushPin glyph, distinct from the MapPin used by getPlace.
     */
    val pin: ImageVector get() = Ph.pushPin
    val pinDrop: ImageVector get() = Ph.mapPinArea
    val place: ImageVector get() = Ph.mapPin
    val play: ImageVector get() = Ph.play
    val public: ImageVector get() = Ph.globeHemisphereEast
    val qr: ImageVector get() = Ph.qrCode
    val queueMusic: ImageVector get() = Ph.playlist
    val refresh: ImageVector get() = Ph.arrowsClockwise
    val repeat: ImageVector get() = Ph.repeat
    val repeatOne: ImageVector get() = Ph.repeatOnce
    val reply: ImageVector get() = Ph.arrowBendUpLeft
    val route: ImageVector get() = Ph.path
    val screenShare: ImageVector get() = Ph.screencast
    val search: ImageVector get() = Ph.magnifyingGlass
    val send: ImageVector get() = Ph.paperPlaneRight
    val settings: ImageVector get() = Ph.gearSix
    val share: ImageVector get() = Ph.shareNetwork
    val shareLocation: ImageVector get() = Ph.navigationArrow
    val shield: ImageVector get() = Ph.shield
    val shuffle: ImageVector get() = Ph.shuffle
    val skipNext: ImageVector get() = Ph.skipForward
    val skipPrev: ImageVector get() = Ph.skipBack
    val slideshow: ImageVector get() = Ph.slideshow
    val speed: ImageVector get() = Ph.gauge
    /**
     * Fill and outline are inverted relative to the Ph names: getStar returns Ph's StarFill while
     * getStarOutline returns Ph's plain Star.
     */
    val star: ImageVector get() = Ph.starFill
    val starOutline: ImageVector get() = Ph.star
    val stop: ImageVector get() = Ph.stop
    /**
     * Unlike the other off states, getStopScreenShare uses Monitor rather than a slashed variant
     * of getScreenShare's Screencast.
     */
    val stopScreenShare: ImageVector get() = Ph.monitor
    val sun: ImageVector get() = Ph.sun
    /**
     * Same CheckCircle glyph that Mono.getChecklist returns.
     */
    val taskAlt: ImageVector get() = Ph.checkCircle
    val terrain: ImageVector get() = Ph.mountains
    val thermostat: ImageVector get() = Ph.thermometer
    /**
     * Same Motorcycle glyph as Mono.getMoto.
     */
    val twoWheeler: ImageVector get() = Ph.motorcycle
    val upload: ImageVector get() = Ph.uploadSimple
    val videocam: ImageVector get() = Ph.videoCamera
    val videocamOff: ImageVector get() = Ph.videoCameraSlash
    val viewDay: ImageVector get() = Ph.rows
    val visibility: ImageVector get() = Ph.eye
    val visibilityOff: ImageVector get() = Ph.eyeSlash
    val volume: ImageVector get() = Ph.speakerHigh
    val volumeOff: ImageVector get() = Ph.speakerSlash
    val wallpaper: ImageVector get() = Ph.palette
    /**
     * Drop is shared with Mono.getCycle and Mono.getHumidity, while Mono.getWash uses the separate
     * DropHalf glyph.
     */
    val waterDrop: ImageVector get() = Ph.drop
    /** A place to stay on a trip. */
    val stay: ImageVector get() = Ph.house
}
