/*
 * Translates a drawable resource id from the tool, more and nav icon sets into a vector icon taken
 * from Ph, and returns null for any other id. Callers reach the lookup through the shared
 * INSTANCE. The class keeps no state, so the same id always gives the same answer.
 */
package app.renvatia.ui;

import androidx.compose.ui.graphics.vector.ImageVector;

import app.renvatia.core.design.R;

/**
 * Maps a tool, "more" or nav drawable id to its vector icon, or null when the id is unmapped.
 */
public final class PlainIcons {

    public static final int $stable = 0;
    public static final PlainIcons INSTANCE = new PlainIcons();

    /**
     * The private constructor leaves INSTANCE as the only object.
     */
    private PlainIcons() {
    }

    public ImageVector of(int resId) {
        // The chain is tested top to bottom and the first equal id wins. Several ids share an
        // icon: tool_ic_expenses and tool_ic_bills both give getReceipt, and more_ic_files and
        // nav_files both give getFolder. Any id not listed, including 0, falls through to null, so
        // callers must be ready for a missing icon.
        ImageVector result = resId == R.drawable.tool_ic_expenses ? Ph.INSTANCE.getReceipt()
             : resId == R.drawable.tool_ic_debts ? Ph.INSTANCE.getCalendarDots()
             : resId == R.drawable.tool_ic_bills ? Ph.INSTANCE.getReceipt()
             : resId == R.drawable.tool_ic_portfolio ? Ph.INSTANCE.getChartLine()
             : resId == R.drawable.tool_ic_checklist ? Ph.INSTANCE.getListChecks()
             : resId == R.drawable.tool_ic_notes ? Ph.INSTANCE.getNotePencil()
             : resId == R.drawable.tool_ic_lifecount ? Ph.INSTANCE.getHourglass()
             : resId == R.drawable.tool_ic_plans ? Ph.INSTANCE.getFlag()
             : resId == R.drawable.tool_ic_contacts ? Ph.INSTANCE.getAddressBook()
             : resId == R.drawable.tool_ic_assets ? Ph.INSTANCE.getPackageIcon()
             : resId == R.drawable.more_ic_files ? Ph.INSTANCE.getFolder()
             : resId == R.drawable.more_ic_photos ? Ph.INSTANCE.getImages()
             : resId == R.drawable.more_ic_video ? Ph.INSTANCE.getFilmSlate()
             : resId == R.drawable.more_ic_audio ? Ph.INSTANCE.getFileAudio()
             : resId == R.drawable.more_ic_docs ? Ph.INSTANCE.getFileText()
             : resId == R.drawable.more_ic_travel ? Ph.INSTANCE.getCompass()
             : resId == R.drawable.more_ic_ride ? Ph.INSTANCE.getMotorcycle()
             : resId == R.drawable.more_ic_workout ? Ph.INSTANCE.getBarbell()
             : resId == R.drawable.more_ic_settings ? Ph.INSTANCE.getGearSix()
             : resId == R.drawable.more_ic_pen ? Ph.INSTANCE.getPenNib()
             : resId == R.drawable.more_ic_road ? Ph.INSTANCE.getPath()
             : resId == R.drawable.more_ic_card ? Ph.INSTANCE.getCreditCard()
             : resId == R.drawable.nav_home ? Ph.INSTANCE.getHouse()
             : resId == R.drawable.nav_calendar ? Ph.INSTANCE.getCalendarBlank()
             : resId == R.drawable.nav_stories ? Ph.INSTANCE.getBookOpenText()
             : resId == R.drawable.nav_life ? Ph.INSTANCE.getHeart()
             : resId == R.drawable.nav_gps ? Ph.INSTANCE.getMapPin()
             : resId == R.drawable.nav_play ? Ph.INSTANCE.getPlayCircle()
             : resId == R.drawable.nav_files ? Ph.INSTANCE.getFolder()
             : resId == R.drawable.nav_chat ? Ph.INSTANCE.getChatCircle()
             : resId == R.drawable.nav_more ? Ph.INSTANCE.getSquaresFour()
             : null;
        return result;
    }
}
