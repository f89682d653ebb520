/*
 * Translates the app's semantic icon names, such as delete, back or settings, into concrete glyphs
 * exposed by Ph.INSTANCE, so screens request a meaning rather than a glyph. Each getter forwards
 * to exactly one Ph getter at call time, and Ink holds no state besides its singleton, so editing
 * one line changes that icon everywhere it is requested. Names and glyphs are not one-to-one:
 * several meanings share or mirror a glyph, as noted at the relevant getters.
 */
package app.renvatia.ui;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Action, navigation and affordance icons, each mapped onto a glyph of [Ph].
 */
public final class Ink {
    /**
     * The only instance; the private constructor below keeps callers on INSTANCE.
     */
    public static final Ink INSTANCE = new Ink();

    private Ink() {}

    /**
     * getAdd and getAddCircle differ only by the surrounding circle, while getAddPhoto uses the
     * combined camera-plus glyph rather than getCamera.
     */
    public final ImageVector getAdd() { return Ph.INSTANCE.getPlus(); }
    public final ImageVector getAddCircle() { return Ph.INSTANCE.getPlusCircle(); }
    public final ImageVector getAddPhoto() { return Ph.INSTANCE.getCameraPlus(); }
    public final ImageVector getArticle() { return Ph.INSTANCE.getArticle(); }
    /**
     * getBack (ArrowLeft) and getNext (ArrowRight) form a mirrored pair; changing one without the
     * other leaves the two directions visually inconsistent.
     */
    public final ImageVector getBack() { return Ph.INSTANCE.getArrowLeft(); }
    public final ImageVector getBackspace() { return Ph.INSTANCE.getBackspace(); }
    /**
     * Off states here use the Ph slash variant of their on glyph, as do the microphone, video
     * camera, eye and speaker pairs further down.
     */
    public final ImageVector getBellOff() { return Ph.INSTANCE.getBellSlash(); }
    public final ImageVector getBellRinging() { return Ph.INSTANCE.getBellRinging(); }
    public final ImageVector getBook() { return Ph.INSTANCE.getBookOpen(); }
    public final ImageVector getCalendar() { return Ph.INSTANCE.getCalendarBlank(); }
    /**
     * Three phone glyphs are kept distinct: plain Phone for getCall, PhoneDisconnect for
     * getCallEnd and PhoneCall for getPhoneInTalk.
     */
    public final ImageVector getCall() { return Ph.INSTANCE.getPhone(); }
    public final ImageVector getCallEnd() { return Ph.INSTANCE.getPhoneDisconnect(); }
    public final ImageVector getCamera() { return Ph.INSTANCE.getCamera(); }
    public final ImageVector getCameraSwitch() { return Ph.INSTANCE.getCameraRotate(); }
    public final ImageVector getCar() { return Ph.INSTANCE.getCar(); }
    public final ImageVector getChat() { return Ph.INSTANCE.getChatCircleDots(); }
    public final ImageVector getCheck() { return Ph.INSTANCE.getCheck(); }
    /**
     * Chevrons use the Caret family: left and right here, up for getExpandLess and down for
     * getExpandMore.
     */
    public final ImageVector getChevronLeft() { return Ph.INSTANCE.getCaretLeft(); }
    public final ImageVector getChevronRight() { return Ph.INSTANCE.getCaretRight(); }
    public final ImageVector getClose() { return Ph.INSTANCE.getX(); }
    public final ImageVector getCopy() { return Ph.INSTANCE.getCopy(); }
    public final ImageVector getDelete() { return Ph.INSTANCE.getTrash(); }
    public final ImageVector getDescription() { return Ph.INSTANCE.getFileText(); }
    public final ImageVector getDownload() { return Ph.INSTANCE.getDownloadSimple(); }
    public final ImageVector getEdit() { return Ph.INSTANCE.getPencilSimple(); }
    public final ImageVector getEmoji() { return Ph.INSTANCE.getSmiley(); }
    public final ImageVector getError() { return Ph.INSTANCE.getWarningCircle(); }
    public final ImageVector getExpandLess() { return Ph.INSTANCE.getCaretUp(); }
    public final ImageVector getExpandMore() { return Ph.INSTANCE.getCaretDown(); }
    public final ImageVector getFile() { return Ph.INSTANCE.getFile(); }
    public final ImageVector getFingerprint() { return Ph.INSTANCE.getFingerprint(); }
    /**
     * Returns the same Barbell glyph as Mono.getGym, so the fitness action and the gym kind share
     * one icon.
     */
    public final ImageVector getFitness() { return Ph.INSTANCE.getBarbell(); }
    public final ImageVector getFolder() { return Ph.INSTANCE.getFolder(); }
    /**
     * getForward (ArrowBendUpRight) mirrors getReply (ArrowBendUpLeft).
     */
    public final ImageVector getForward() { return Ph.INSTANCE.getArrowBendUpRight(); }
    public final ImageVector getGraphicEq() { return Ph.INSTANCE.getWaveform(); }
    public final ImageVector getGrid() { return Ph.INSTANCE.getSquaresFour(); }
    public final ImageVector getGroup() { return Ph.INSTANCE.getUsersThree(); }
    public final ImageVector getHistory() { return Ph.INSTANCE.getClockCounterClockwise(); }
    /**
     * getImage returns the single Image glyph, the same one Mono.getStory returns, while
     * getPhotoLibrary uses the plural Images.
     */
    public final ImageVector getImage() { return Ph.INSTANCE.getImage(); }
    public final ImageVector getInbox() { return Ph.INSTANCE.getTray(); }
    public final ImageVector getInfo() { return Ph.INSTANCE.getInfo(); }
    public final ImageVector getInsights() { return Ph.INSTANCE.getChartLineUp(); }
    /**
     * Calls Ph's getPackageIcon, whose name carries an Icon suffix unlike the other Ph getters
     * used here.
     */
    public final ImageVector getInventory() { return Ph.INSTANCE.getPackageIcon(); }
    public final ImageVector getLibraryMusic() { return Ph.INSTANCE.getMusicNotes(); }
    public final ImageVector getList() { return Ph.INSTANCE.getList(); }
    public final ImageVector getLock() { return Ph.INSTANCE.getLock(); }
    public final ImageVector getMap() { return Ph.INSTANCE.getMapTrifold(); }
    public final ImageVector getMic() { return Ph.INSTANCE.getMicrophone(); }
    public final ImageVector getMicOff() { return Ph.INSTANCE.getMicrophoneSlash(); }
    /**
     * getMore uses the vertical, not horizontal, three-dot glyph.
     */
    public final ImageVector getMore() { return Ph.INSTANCE.getDotsThreeVertical(); }
    public final ImageVector getMovie() { return Ph.INSTANCE.getFilmStrip(); }
    public final ImageVector getMusicNote() { return Ph.INSTANCE.getMusicNote(); }
    /**
     * Location meanings use four different glyphs: Crosshair here, MapPinArea for getPinDrop,
     * MapPin for getPlace (also Mono.getPlace) and NavigationArrow for getShareLocation.
     */
    public final ImageVector getMyLocation() { return Ph.INSTANCE.getCrosshair(); }
    public final ImageVector getNext() { return Ph.INSTANCE.getArrowRight(); }
    public final ImageVector getPause() { return Ph.INSTANCE.getPause(); }
    public final ImageVector getPayments() { return Ph.INSTANCE.getMoney(); }
    public final ImageVector getPhoneInTalk() { return Ph.INSTANCE.getPhoneCall(); }
    public final ImageVector getPhotoLibrary() { return Ph.INSTANCE.getImages(); }
    public final ImageVector getPie() { return Ph.INSTANCE.getChartPie(); }
    /**
     * getPin is the PushPin glyph, distinct from the MapPin used by getPlace.
     */
    public final ImageVector getPin() { return Ph.INSTANCE.getPushPin(); }
    public final ImageVector getPinDrop() { return Ph.INSTANCE.getMapPinArea(); }
    public final ImageVector getPlace() { return Ph.INSTANCE.getMapPin(); }
    public final ImageVector getPlay() { return Ph.INSTANCE.getPlay(); }
    public final ImageVector getPublic() { return Ph.INSTANCE.getGlobeHemisphereEast(); }
    public final ImageVector getQr() { return Ph.INSTANCE.getQrCode(); }
    public final ImageVector getQueueMusic() { return Ph.INSTANCE.getPlaylist(); }
    public final ImageVector getRefresh() { return Ph.INSTANCE.getArrowsClockwise(); }
    public final ImageVector getRepeat() { return Ph.INSTANCE.getRepeat(); }
    public final ImageVector getRepeatOne() { return Ph.INSTANCE.getRepeatOnce(); }
    public final ImageVector getReply() { return Ph.INSTANCE.getArrowBendUpLeft(); }
    public final ImageVector getRoute() { return Ph.INSTANCE.getPath(); }
    public final ImageVector getScreenShare() { return Ph.INSTANCE.getScreencast(); }
    public final ImageVector getSearch() { return Ph.INSTANCE.getMagnifyingGlass(); }
    public final ImageVector getSend() { return Ph.INSTANCE.getPaperPlaneRight(); }
    public final ImageVector getSettings() { return Ph.INSTANCE.getGearSix(); }
    public final ImageVector getShare() { return Ph.INSTANCE.getShareNetwork(); }
    public final ImageVector getShareLocation() { return Ph.INSTANCE.getNavigationArrow(); }
    public final ImageVector getShield() { return Ph.INSTANCE.getShield(); }
    public final ImageVector getShuffle() { return Ph.INSTANCE.getShuffle(); }
    public final ImageVector getSkipNext() { return Ph.INSTANCE.getSkipForward(); }
    public final ImageVector getSkipPrev() { return Ph.INSTANCE.getSkipBack(); }
    public final ImageVector getSlideshow() { return Ph.INSTANCE.getSlideshow(); }
    public final ImageVector getSpeed() { return Ph.INSTANCE.getGauge(); }
    /**
     * Fill and outline are inverted relative to the Ph names: getStar returns Ph's StarFill while
     * getStarOutline returns Ph's plain Star.
     */
    public final ImageVector getStar() { return Ph.INSTANCE.getStarFill(); }
    public final ImageVector getStarOutline() { return Ph.INSTANCE.getStar(); }
    public final ImageVector getStop() { return Ph.INSTANCE.getStop(); }
    /**
     * Unlike the other off states, getStopScreenShare uses Monitor rather than a slashed variant
     * of getScreenShare's Screencast.
     */
    public final ImageVector getStopScreenShare() { return Ph.INSTANCE.getMonitor(); }
    public final ImageVector getSun() { return Ph.INSTANCE.getSun(); }
    /**
     * Same CheckCircle glyph that Mono.getChecklist returns.
     */
    public final ImageVector getTaskAlt() { return Ph.INSTANCE.getCheckCircle(); }
    public final ImageVector getTerrain() { return Ph.INSTANCE.getMountains(); }
    public final ImageVector getThermostat() { return Ph.INSTANCE.getThermometer(); }
    /**
     * Same Motorcycle glyph as Mono.getMoto.
     */
    public final ImageVector getTwoWheeler() { return Ph.INSTANCE.getMotorcycle(); }
    public final ImageVector getUpload() { return Ph.INSTANCE.getUploadSimple(); }
    public final ImageVector getVideocam() { return Ph.INSTANCE.getVideoCamera(); }
    public final ImageVector getVideocamOff() { return Ph.INSTANCE.getVideoCameraSlash(); }
    public final ImageVector getViewDay() { return Ph.INSTANCE.getRows(); }
    public final ImageVector getVisibility() { return Ph.INSTANCE.getEye(); }
    public final ImageVector getVisibilityOff() { return Ph.INSTANCE.getEyeSlash(); }
    public final ImageVector getVolume() { return Ph.INSTANCE.getSpeakerHigh(); }
    public final ImageVector getVolumeOff() { return Ph.INSTANCE.getSpeakerSlash(); }
    public final ImageVector getWallpaper() { return Ph.INSTANCE.getPalette(); }
    /**
     * Drop is shared with Mono.getCycle and Mono.getHumidity, while Mono.getWash uses the separate
     * DropHalf glyph.
     */
    public final ImageVector getWaterDrop() { return Ph.INSTANCE.getDrop(); }
}
