/*
 * Stores the logged-in user's profile as string entries in one private SharedPreferences file and
 * rebuilds it on request. A single shared instance, made by getInstance, holds the Context used
 * for every read and write. userLogin writes the profile fields and removes the password entry.
 * isLoggedIn checks only the mobile entry, getUser reads every entry back into a UserDetail, and
 * logout wipes the file. Any key that was never written comes back as null from getUser.
 */
package digi.coders.myplaying11.helper;

import android.content.Context;
import android.content.SharedPreferences;

import digi.coders.myplaying11.model.UserDetail;

public class SharedPrefManager {
    /**
     * The file name and key strings are what is saved on the device, so changing one leaves values
     * saved earlier unreachable instead of moving them.
     */
    private static final String SHARED_PREF_NAME = "myplaying11sharedpref";
    private static final String KEY_ID = "key_id";
    private static final String KEY_NAME = "key_name";
    private static final String KEY_MOBILE = "key_mobile";
    private static final String KEY_EMAIL = "key_email";
    private static final String KEY_REFERRALCODE = "key_referralcode";
    private static final String KEY_TEAMNAME = "key_otp";
    private static final String KEY_DP = "key_dp";
    private static final String KEY_DOB = "key_dob";
    private static final String KEY_ADDRESS = "key_addrress";
    private static final String KEY_CITY = "key_city";
    private static final String KEY_PINCODE = "key_pincode";
    private static final String KEY_STATE = "key_state";
    private static final String KEY_COUNTRY = "key_country";
    private static final String KEY_GENDER = "key_gender";
    private static final String KEY_WALLET = "key_wallet";
    private static final String KEY_TOTAL_INVEST = "key_total_invest";
    private static final String KEY_TOTAL_WINNING = "key_total_winning";
    private static final String KEY_MATCHES_PLAYED = "key_played";
    private static final String KEY_MATCHES_WIN = "key_win";
    private static final String KEY_USE_REFERRAL_CODE = "key_usecode";
    private static final String KEY_DATE = "key_date";
    private static final String KEY_PASSWORD = "key_password";
    private static final String KEY_ADDAMT = "key_addamt";
    private static final String KEY_WINAMT = "key_winamt";
    // ------------------

    private static SharedPrefManager mInstance;
    /**
     * Static and set only by the constructor, which getInstance lets run once; every later read
     * and write uses it.
     */
    private static Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    /**
     * synchronized, so two threads racing on the first call can't build two instances. Only the
     * context from the first call is kept: after getInstance(a) and then getInstance(b), both
     * calls use a.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    /**
     * Every put goes into one editor and is applied as one batch, so readers see either the old
     * profile or the new one, never a mix.
     */
    public void userLogin(UserDetail user) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ID, user.getId());
        editor.putString(KEY_NAME, user.getName());
        editor.putString(KEY_MOBILE, user.getMobile());
        editor.putString(KEY_EMAIL, user.getEmail());
        editor.putString(KEY_REFERRALCODE, user.getReferral_code());
        editor.putString(KEY_TEAMNAME, user.getTeam_name());
        editor.putString(KEY_DP, user.getDp());
        editor.putString(KEY_DOB, user.getDob());
        editor.putString(KEY_ADDRESS, user.getAddress());
        editor.putString(KEY_CITY, user.getCity());
        editor.putString(KEY_PINCODE, user.getPincode());
        editor.putString(KEY_STATE, user.getState());
        editor.putString(KEY_COUNTRY, user.getCountry());
        editor.putString(KEY_GENDER, user.getGender());
        editor.putString(KEY_WALLET, user.getWallet());
        editor.putString(KEY_TOTAL_INVEST, user.getTotal_invest());
        editor.putString(KEY_TOTAL_WINNING, user.getTotal_winning());
        editor.putString(KEY_MATCHES_PLAYED, user.getMatches_played());
        editor.putString(KEY_MATCHES_WIN, user.getMatches_win());
        editor.putString(KEY_USE_REFERRAL_CODE, user.getUse_referral_code());
        editor.putString(KEY_DATE, user.getDate());
        // The password entry is removed rather than written, so after login getUser returns null
        // for the password.
        editor.remove(KEY_PASSWORD);

        editor.putString(KEY_ADDAMT, user.getAdd_amount());
        editor.putString(KEY_WINAMT, user.getWin_amount());

        // apply updates the in-memory values at once and writes to disk in the background, so a
        // call to isLoggedIn right after this already sees the new mobile.
        editor.apply();
    }

    public boolean isLoggedIn() {

        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Logged-in state rests only on a non-null mobile entry. After logout clears the file this
        // returns false, and it also stays false if getMobile was null at login, because putString
        // with null removes the key.
        return sharedPreferences.getString(KEY_MOBILE, null) != null;
    }

    // -----------------get user detail from shared pref----------------------------

    public UserDetail getUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // The arguments are positional and follow the key order that userLogin writes, 24 in all,
        // with the password in the 22nd slot; any key that is missing gives null, not an empty
        // string.
        UserDetail user = new UserDetail(sharedPreferences.getString(KEY_ID, null), sharedPreferences.getString(KEY_NAME, null),
                sharedPreferences.getString(KEY_MOBILE, null), sharedPreferences.getString(KEY_EMAIL, null),
                sharedPreferences.getString(KEY_REFERRALCODE, null), sharedPreferences.getString(KEY_TEAMNAME, null),
                sharedPreferences.getString(KEY_DP, null), sharedPreferences.getString(KEY_DOB, null),
                sharedPreferences.getString(KEY_ADDRESS, null), sharedPreferences.getString(KEY_CITY, null),
                sharedPreferences.getString(KEY_PINCODE, null), sharedPreferences.getString(KEY_STATE, null),
                sharedPreferences.getString(KEY_COUNTRY, null), sharedPreferences.getString(KEY_GENDER, null),
                sharedPreferences.getString(KEY_WALLET, null), sharedPreferences.getString(KEY_TOTAL_INVEST, null),
                sharedPreferences.getString(KEY_TOTAL_WINNING, null), sharedPreferences.getString(KEY_MATCHES_PLAYED, null),
                sharedPreferences.getString(KEY_MATCHES_WIN, null), sharedPreferences.getString(KEY_USE_REFERRAL_CODE, null),
                sharedPreferences.getString(KEY_DATE, null), sharedPreferences.getString(KEY_PASSWORD, null),
                sharedPreferences.getString(KEY_ADDAMT, null), sharedPreferences.getString(KEY_WINAMT, null));
        return user;
    }

    public void logout() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear removes every key in this file, after which isLoggedIn returns false.
        editor.clear();
        editor.apply();
    }

}
