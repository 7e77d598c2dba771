package com.base.fufinder.common;

import android.view.Gravity;

public class Consts {
    /** debug **/
    public static final boolean IS_DEBUG_MODE = true;

    /** negative constants **/
    public static final String EMPTY = "";
    /**
     * Marks an unset int value; only valid where real values cannot be negative.
     */
    public static final int UNDEFINED = -1;

    /** formatting **/
    public static final String DELIMETER = ";___;";

    /** integers **/
    public static final int DEFAULT_MAX_NUMBER_OF_RESULTS = 4;

    /** analytics **/
    public static final boolean IS_SEND_ANALYTICS = true;

    /** preferences **/
    public static final String SEARCH_TEXT = "start_regular_search";
    public static final String SEARCH_VOICE = "start_voice_search";

    /**
     * glowing result toast
     */

    public static final int TOAST_GRAVITY_ON_SCREEN = Gravity.CENTER;

    /** if {@link #TOAST_GRAVITY_ON_SCREEN} is not centered, set here
     * x offset for toast **/
    public static final int TOAST_X_LOCATION_ON_SCREEN = 0;

    /** if {@link #TOAST_GRAVITY_ON_SCREEN} is not centered, set here
     * y offset for toast **/
    public static final int TOAST_Y_LOCATION_ON_SCREEN = -64;

    /**
     * this flag should be set to true for debug purposes to show the must
     * update view.
     */
    public static final boolean IS_BRUTE_SHOW_MUST_UPDATE = false;
}
