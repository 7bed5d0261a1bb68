/*
 * Holds process-wide string values: a site root, an admin path and upload folders for user,
 * slider, team and player images, plus two public static fields that any class can read or
 * overwrite.
 */
package digi.coders.myplaying11.helper;

public class Contants {
    public static String REFER = "";

    public static final String API_URL = "https://www.fantasy-league.example/AdminPanel/";
    public static final String WEB_URL = "https://www.fantasy-league.example/";
    public static final String IMAGE_URL = "https://www.fantasy-league.example/AdminPanel/upload/user/";
    public static final String SLIDER_URL = "https://www.fantasy-league.example/AdminPanel/Upload/slider/";
    public static final String TEAM_LOGO_URL = "https://www.fantasy-league.example/AdminPanel/upload/team/";
    public static final String PLAYER_PHOTO = "https://www.fantasy-league.example/AdminPanel/upload/player/";
    /**
     * Not persisted, so it is false again each time the app process starts.
     */
    public static boolean status = false;


}
