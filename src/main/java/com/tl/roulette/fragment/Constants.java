/*
 * Holds the shared-preferences file name plus the keys and int codes for stored theme and quality
 * choices.
 */
package com.tl.roulette.fragment;

public class Constants {

    public static final String DEFAULT_SHARED_PREF = "default";

    // 主题偏好存储键
    public static final String PREF_KEY_THEME = "theme";
    /**
     * Theme codes run 0 to 3, and the default aliases classic, value 2.
     */
    public static final int PREF_VALUE_THEME_IOS = 0;
    public static final int PREF_VALUE_THEME_ANDROID = 1;
    public static final int PREF_VALUE_THEME_CLASSIC = 2;
    public static final int PREF_VALUE_THEME_CRYSTAL = 3;
    public static final int PREF_VALUE_THEME_DEFAULT = PREF_VALUE_THEME_CLASSIC;

    // 画质偏好存储键
    public static final String PREF_KEY_QUALITY = "quality";
    /**
     * Quality codes start at 1, not 0, and the default aliases the 720 code, 2.
     */
    public static final int PREF_VALUE_QUALITY_480 = 1;
    public static final int PREF_VALUE_QUALITY_720 = 2;
    public static final int PREF_VALUE_QUALITY_1080 = 3;
    public static final int PREF_VALUE_QUALITY_DEFAULT = PREF_VALUE_QUALITY_720;

}
