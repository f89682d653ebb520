/*
 * Resolves a kind key to a glyph through of(), and separately offers named glyph getters for
 * weather, finance, vehicles and activities that callers use directly. of() compares the exact
 * string, so matching is case-sensitive, several keys collapse onto one glyph, and null or any
 * unmatched key yields getDot's Circle. Every getter forwards to one Ph.INSTANCE getter at call
 * time, with no caching and no state beyond the singleton.
 */
package app.renvatia.ui;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * The per-kind glyph map: a stable lowercase key → glyph.  An unknown key
 * falls back to a plain dot.
 */
public final class Mono {
    public static final Mono INSTANCE = new Mono();

    private Mono() {}

    /**
     * Example: "Note" or "note " matches no case and returns the Circle dot, while "note" and
     * "daynote" both return NotePencil, so keys must be normalised before the call.
     */
    public final ImageVector of(String key) {
        // Needed because a Java switch on a null String throws NullPointerException.
        if (key == null) return getDot();
        switch (key) {
            case "note": return getNote();
            case "checklist": return getChecklist();
            // "photo" and "story" both land on getStory's Image glyph rather than getPhoto's
            // Camera.
            case "photo": return getStory();
            case "music": return getMusic();
            // "video", "short" and "clip" all resolve through getClip to FilmStrip.
            case "video": return getClip();
            case "location": case "gps": case "place": return getPlace();
            // "bill", "debt" and the later "bills" all reach getBill's Receipt glyph.
            case "bill": case "debt": return getBill();
            case "fuel": return getFuel();
            case "short": return getClip();
            case "clip": return getClip();
            case "story": return getStory();
            // "expense" and "money" return Money, the same glyph as Ink.getPayments.
            case "expense": case "money": return getExpense();
            case "bills": return getBill();
            case "service": return getService();
            case "birthday": return getBirthday();
            case "shared": return getShared();
            case "playlist": return getMusic();
            // These call Ph's FilmStrip directly instead of getClip but get the same glyph, so
            // every video-like kind, including "anime" below, looks identical.
            case "series": case "movie": return Ph.INSTANCE.getFilmStrip();
            case "gym": return getGym();
            case "plan": return getPlan();
            case "anime": return Ph.INSTANCE.getFilmStrip();
            // Same BookOpen glyph as Ink.getBook.
            case "blog": case "chapter": case "life": return getBook();
            // "countdown" goes through getSoon to the Hourglass glyph.
            case "countdown": return getSoon();
            case "daynote": return getNote();
            case "file": case "files": return getFiles();
            case "holiday": return getHoliday();
            // PassCat keys resolve here: kind or category "song" gives MusicNote; "movie",
            // "series" and "anime" give FilmStrip; "adult" has no case and falls to the dot.
            case "song": case "track": return getMusic();
            case "wash": return getWash();
            // "cycle" returns Drop, the same glyph as getHumidity and Ink.getWaterDrop.
            case "cycle": return getCycle();
            default: return getDot();
        }
    }

    public final ImageVector getExpense() { return Ph.INSTANCE.getMoney(); }
    public final ImageVector getFiles() { return Ph.INSTANCE.getFolder(); }
    public final ImageVector getSoon() { return Ph.INSTANCE.getHourglass(); }
    public final ImageVector getHoliday() { return Ph.INSTANCE.getConfetti(); }
    public final ImageVector getBirthday() { return Ph.INSTANCE.getCake(); }
    public final ImageVector getShared() { return Ph.INSTANCE.getUsersThree(); }
    public final ImageVector getPlan() { return Ph.INSTANCE.getFlag(); }
    public final ImageVector getChecklist() { return Ph.INSTANCE.getCheckCircle(); }
    public final ImageVector getNote() { return Ph.INSTANCE.getNotePencil(); }
    public final ImageVector getBook() { return Ph.INSTANCE.getBookOpen(); }
    public final ImageVector getGym() { return Ph.INSTANCE.getBarbell(); }
    public final ImageVector getFuel() { return Ph.INSTANCE.getGasPump(); }
    public final ImageVector getWash() { return Ph.INSTANCE.getDropHalf(); }
    public final ImageVector getBill() { return Ph.INSTANCE.getReceipt(); }
    public final ImageVector getService() { return Ph.INSTANCE.getWrench(); }
    public final ImageVector getCar() { return Ph.INSTANCE.getCar(); }
    public final ImageVector getCycle() { return Ph.INSTANCE.getDrop(); }
    public final ImageVector getPhoto() { return Ph.INSTANCE.getCamera(); }
    public final ImageVector getClip() { return Ph.INSTANCE.getFilmStrip(); }
    public final ImageVector getStory() { return Ph.INSTANCE.getImage(); }
    public final ImageVector getMusic() { return Ph.INSTANCE.getMusicNote(); }
    public final ImageVector getPlace() { return Ph.INSTANCE.getMapPin(); }
    public final ImageVector getDot() { return Ph.INSTANCE.getCircle(); }

    // Weather glyphs, one per condition.
    public final ImageVector getSun() { return Ph.INSTANCE.getSun(); }
    /**
     * Rain and drizzle use Umbrella and DotsNine rather than the cloud variants used by the other
     * conditions here.
     */
    public final ImageVector getPartly() { return Ph.INSTANCE.getCloudSun(); }
    public final ImageVector getCloud() { return Ph.INSTANCE.getCloud(); }
    public final ImageVector getFog() { return Ph.INSTANCE.getCloudFog(); }
    public final ImageVector getRain() { return Ph.INSTANCE.getUmbrella(); }
    public final ImageVector getDrizzle() { return Ph.INSTANCE.getDotsNine(); }
    public final ImageVector getThunder() { return Ph.INSTANCE.getCloudLightning(); }

    // Finance glyphs.
    public final ImageVector getGold() { return Ph.INSTANCE.getCoins(); }
    public final ImageVector getStocks() { return Ph.INSTANCE.getChartLine(); }
    public final ImageVector getBitcoin() { return Ph.INSTANCE.getCurrencyBtc(); }
    /**
     * getForex uses ArrowsLeftRight rather than a currency glyph.
     */
    public final ImageVector getForex() { return Ph.INSTANCE.getArrowsLeftRight(); }

    /**
     * These remaining getters are used directly and never through of(); getMoto shares Motorcycle
     * with Ink.getTwoWheeler.
     */
    public final ImageVector getBattery() { return Ph.INSTANCE.getBatteryHigh(); }
    public final ImageVector getHumidity() { return Ph.INSTANCE.getDrop(); }
    public final ImageVector getOil() { return Ph.INSTANCE.getGasCan(); }
    public final ImageVector getLock() { return Ph.INSTANCE.getLock(); }
    public final ImageVector getBike() { return Ph.INSTANCE.getBicycle(); }
    public final ImageVector getMoto() { return Ph.INSTANCE.getMotorcycle(); }
    public final ImageVector getRecord() { return Ph.INSTANCE.getTrophy(); }
    public final ImageVector getRun() { return Ph.INSTANCE.getPersonSimpleRun(); }
    public final ImageVector getStore() { return Ph.INSTANCE.getStorefront(); }
    public final ImageVector getWalk() { return Ph.INSTANCE.getPersonSimpleWalk(); }
}
