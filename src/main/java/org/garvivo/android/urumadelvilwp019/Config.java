/*
 * Holds constants shared across the app: store link strings, the widget URI scheme and content
 * URI, preference key bases, and drawable and view id tables. The clock tables are indexed first
 * by font (0-3) and then by digit, so ClockWidgetProvider picks images without branching on font.
 * sWidgetRes and sLevelTable run in parallel: GameActivity maps a point total to a level index
 * through sLevelTable and shows the image at the same index in sWidgetRes. Widget-scoped
 * preference keys get the widget id appended by callers.
 */
package org.garvivo.android.urumadelvilwp019;

import android.net.Uri;

public class Config {

    private static final String THIS_APP = "urumadelvilwp019";
    private static final String PKG_BASE = "org.garvivo.android.";
    private static final String BASE_DETAIL = "http://apps.example/lite/market.php?from=urumadelvilwp019&type=detail&val=";
    private static final String BASE_PUB = "http://apps.example/lite/market.php?from=urumadelvilwp019&type=pub&val=";

    /**
     * Detail-page link for this app, built from the detail base, the package prefix and this app's
     * name.
     */
    public static final String LINK_THIS_APP = BASE_DETAIL + PKG_BASE + THIS_APP;
    
    public static final String LINK_PESO_CLOCK = BASE_DETAIL + PKG_BASE + "pesoclocklite";
    public static final String LINK_PESO_MEMO = BASE_DETAIL + PKG_BASE + "pesomemo";
    public static final String LINK_GARVIVO = BASE_PUB + "sample.label.one";
    
    /**
     * Must equal the scheme ClockWidgetProvider puts on its alarm intents, since onReceive ignores
     * update broadcasts with any other scheme.
     */
    public static final String URI_SCHEME = "urumadelvilwp019";
    /**
     * ClockWidgetProvider appends a widget id to this to tag the activities launched from a widget
     * tap.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://org.garvivo.android.urumadelvilwp019");
    
    public static final String LINK_URUMADELVI = BASE_PUB + "Sample Studio";
    public static final String LINK_BAROKWARKS = BASE_PUB + "samplelabel";
    
    /**
     * The total point, combo and last play time keys hold app-wide game state in GameActivity.
     * INDEX, CLOCK_STYLE, CLOCK_FONT, MEMO and MEMO_WIDGET are bases that ClockWidgetProvider
     * suffixes with a widget id.
     */
    public final static String PREF_KEY_TOTAL_POINT = "pref_key_total_point";//total point
    public final static String PREF_KEY_COMBO = "pref_key_combo";//combo
    public final static String PREF_KEY_LAST_PLAY_TIME = "pref_key_last_play_time";//最後に遊んだ時間
	public final static String PREF_KEY_INDEX = "pref_key_index";//widget displayed image index
    public final static String PREF_KEY_CLOCK_STYLE = "pref_key_clock_style";//clock AM PM
    /**
     * Read as 0-3 for a clock font row, or 4 for memo mode.
     */
    public final static String PREF_KEY_CLOCK_FONT = "pref_key_clock_font";//clock font index
    public final static String PREF_KEY_MEMO = "pref_key_memo";//memo
    public final static String PREF_KEY_MEMO_WIDGET = "pref_key_memo_widget";//memo widget
    public final static String PREF_KEY_BRIGHTNESS = "pref_key_brightness";//brightness
    public final static String PREF_KEY_WALLPAPER = "pref_key_wallpaper";
    public final static String PREF_KEY_FRAME = "pref_key_frame";

    /**
     * Thirty-six wallpaper drawables, grouped sEachNum to a screen.
     */
    public static final int[] sWallpapers= new int[]{
        R.drawable.uruma019_01,
        R.drawable.uruma019_02,
        R.drawable.uruma019_03,
        R.drawable.uruma019_04,
        R.drawable.uruma019_05,
        R.drawable.uruma019_06,
        R.drawable.uruma019_07,
        R.drawable.uruma019_08,
        R.drawable.uruma019_09,
        R.drawable.uruma019_10,
        R.drawable.uruma019_11,
        R.drawable.uruma019_12,
        R.drawable.uruma019_13,
        R.drawable.uruma019_14,
        R.drawable.uruma019_15,
        R.drawable.uruma019_16,
        R.drawable.uruma019_17,
        R.drawable.uruma019_18,
        R.drawable.uruma019_19,
        R.drawable.uruma019_20,
        R.drawable.uruma019_21,
        R.drawable.uruma019_22,
        R.drawable.uruma019_23,
        R.drawable.uruma019_24,
        R.drawable.uruma019_25,
        R.drawable.uruma019_26,
        R.drawable.uruma019_27,
        R.drawable.uruma019_28,
        R.drawable.uruma019_29,
        R.drawable.uruma019_30,
        R.drawable.uruma019_31,
        R.drawable.uruma019_32,
        R.drawable.uruma019_33,
        R.drawable.uruma019_34,
        R.drawable.uruma019_35,
        R.drawable.uruma019_36
    }; 
    public static final int sEachNum = 6;
    /**
     * 36 / 6 gives 6 screens; integer division would drop a partial screen if the count stopped
     * being a multiple of sEachNum.
     */
    public static final int sTotalScreen = sWallpapers.length / sEachNum;
    
    
    /**
     * Twenty-one character images, one per level; the index saved under PREF_KEY_INDEX selects one
     * for the widget.
     */
    public static final int[] sWidgetRes = new int[]{
    	R.drawable.wid_01,
    	R.drawable.wid_02,
    	R.drawable.wid_03,
    	R.drawable.wid_04,
    	R.drawable.wid_05,
    	R.drawable.wid_06,
    	R.drawable.wid_07,
    	R.drawable.wid_08,
    	R.drawable.wid_09,
    	R.drawable.wid_10,
    	R.drawable.wid_11,
    	R.drawable.wid_12,
    	R.drawable.wid_13,
    	R.drawable.wid_14,
    	R.drawable.wid_15,
    	R.drawable.wid_16,
    	R.drawable.wid_17,
    	R.drawable.wid_18,
    	R.drawable.wid_19,
    	R.drawable.wid_20,
    	R.drawable.wid_21
    };
    
    /**
     * View ids for twenty-one image slots, one for each entry of sWidgetRes.
     */
    public static final int[] sImageIconIds = new int[]{
    	R.id.ImageIcon01,
    	R.id.ImageIcon02,
    	R.id.ImageIcon03,
    	R.id.ImageIcon04,
    	R.id.ImageIcon05,
    	R.id.ImageIcon06,
    	R.id.ImageIcon07,
    	R.id.ImageIcon08,
    	R.id.ImageIcon09,
    	R.id.ImageIcon10,
    	R.id.ImageIcon11,
    	R.id.ImageIcon12,
    	R.id.ImageIcon13,
    	R.id.ImageIcon14,
    	R.id.ImageIcon15,
    	R.id.ImageIcon16,
    	R.id.ImageIcon17,
    	R.id.ImageIcon18,
    	R.id.ImageIcon19,
    	R.id.ImageIcon20,
    	R.id.ImageIcon21,
    };
    
    /**
     * Minimum total points for each level, the same length as sWidgetRes. Entry 0 keeps Java's
     * default of 0, so every non-negative total reaches at least level 0. The entries must rise
     * strictly, because GameActivity scans them as ordered bands.
     */
    public static final int[] sLevelTable = new int[sWidgetRes.length];
    static {
    	sLevelTable[1] = 3;
    	sLevelTable[2] = 8;
    	sLevelTable[3] = 14;
    	sLevelTable[4] = 20;
    	sLevelTable[5] = 30;
    	sLevelTable[6] = 40;
    	sLevelTable[7] = 50;
    	sLevelTable[8] = 60;
    	sLevelTable[9] = 70;
    	sLevelTable[10] = 80;
    	sLevelTable[11] = 90;
    	sLevelTable[12] = 100;
    	sLevelTable[13] = 110;
    	sLevelTable[14] = 120;
    	sLevelTable[15] = 130;
    	sLevelTable[16] = 140;
    	sLevelTable[17] = 150;
    	sLevelTable[18] = 160;
    	sLevelTable[19] = 170;
    	// The top level starts at 180 points.
    	sLevelTable[20] = 180;
    }
    
    /**
     * Four font rows of eleven images. Indices 0-9 are digits, and index 10 is a blank placeholder
     * that ClockWidgetProvider uses for a hidden leading hour digit and for the AM/PM slot in
     * 24-hour mode.
     */
    public static final int[][] sClockRes = {
        {
            R.drawable.f_0,
            R.drawable.f_1,
            R.drawable.f_2,
            R.drawable.f_3,
            R.drawable.f_4,
            R.drawable.f_5,
            R.drawable.f_6,
            R.drawable.f_7,
            R.drawable.f_8,
            R.drawable.f_9,
            R.drawable.dummy
        },
        {
            R.drawable.g_0,
            R.drawable.g_1,
            R.drawable.g_2,
            R.drawable.g_3,
            R.drawable.g_4,
            R.drawable.g_5,
            R.drawable.g_6,
            R.drawable.g_7,
            R.drawable.g_8,
            R.drawable.g_9,
            R.drawable.dummy
        },
        {
            R.drawable.s_0,
            R.drawable.s_1,
            R.drawable.s_2,
            R.drawable.s_3,
            R.drawable.s_4,
            R.drawable.s_5,
            R.drawable.s_6,
            R.drawable.s_7,
            R.drawable.s_8,
            R.drawable.s_9,
            R.drawable.dummy
        },
        {
            R.drawable.d_0,
            R.drawable.d_1,
            R.drawable.d_2,
            R.drawable.d_3,
            R.drawable.d_4,
            R.drawable.d_5,
            R.drawable.d_6,
            R.drawable.d_7,
            R.drawable.d_8,
            R.drawable.d_9,
            R.drawable.dummy
        }
    };
    
    /**
     * In each font row, index 0 is the AM image and index 1 the PM image.
     */
    public static final int[][] sClockAmPmRes = {
        {
            R.drawable.f_am,
            R.drawable.f_pm
        },
        {
            R.drawable.g_am,
            R.drawable.g_pm
        },
        {
            R.drawable.s_am,
            R.drawable.s_pm
        },
        {
            R.drawable.d_am,
            R.drawable.d_pm
        }
    };
    
    /**
     * One colon image per font, in the same row order as sClockRes.
     */
    public static final int[] sClockColonRes = {
    	R.drawable.f_colon,
        R.drawable.g_colon,
        R.drawable.s_colon,
        R.drawable.d_colon
    };
    
    
    
}
