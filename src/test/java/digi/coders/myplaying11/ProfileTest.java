/*
 * Drives MainActivity's profile tab in Robolectric against the test backend, checking the stats it
 * shows, where its three links lead, the photo upload and the password change. profileTab opens
 * the tab and waits until its stats are filled, so each test starts from a loaded screen. user
 * reads the account back from the server through Retrofit, so the assertions check what was stored
 * and not only what the screen shows. uploadPhoto runs twice in one test; before the second run
 * the test uses reflection on the backend's private state to give the account a blank mobile
 * number.
 */
package digi.coders.myplaying11;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Map;

import digi.coders.myplaying11.activity.InviteFriend;
import digi.coders.myplaying11.activity.MainActivity;
import digi.coders.myplaying11.activity.MyInfoAndSettings;
import digi.coders.myplaying11.activity.ResetPasswordActivity;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.model.UserDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: the profile tab, its photo and links, and the password change. */
public class ProfileTest extends BackendTest {

    /** MainActivity with the profile tab open, as its bottom bar opens it, the user's details loaded. */
    private MainActivity profileTab() {
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.profile_bottom).performClick();
        // The null check must come first: until the tab's layout is on screen findViewById returns
        // null, and text() would throw on it.
        waitFor(() -> main.findViewById(R.id.matches_played) != null && text(main, R.id.matches_played).length() > 0);
        return main;
    }

    /**
     * The view is cast to TextView, so id must name a TextView or a subclass such as EditText; an
     * id missing from the layout throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The reply body is an array whose first element holds a "data" array, and the first entry of
     * that array is the user's record; a null body or an empty array throws and fails the test.
     */
    private JsonObject user(String mobile) throws Exception {
        return ProductInstance.getRetrofit().create(GetDataService.class).userDetail(mobile).execute().body()
                .get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void profileShowsTheUsersStatsAndOpensSettingsPasswordAndInvite() throws Exception {
        UserDetail rahul = signIn("9876543210");
        MainActivity main = profileTab();
        // The name view holds the team name, as SignInTest checks against getTeam_name, so
        // "RahulXI" is expected here.
        assertEquals("RahulXI", text(main, R.id.name));
        assertEquals(rahul.getMatches_played(), text(main, R.id.matches_played));
        assertEquals(rahul.getMatches_win(), text(main, R.id.matches_wins));
        // Only total invest carries the rupee sign; the other stats are compared as the raw
        // strings in UserDetail.
        assertEquals("₹" + rahul.getTotal_invest(), text(main, R.id.total_invest));
        assertEquals(rahul.getTotal_winning(), text(main, R.id.total_winnings));

        // links and screens are parallel arrays: a click on links[i] must start screens[i].
        // getNextStartedActivity removes the intent it returns, so each pass checks only the
        // intent its own click made.
        int[] links = {R.id.settings, R.id.change_pass, R.id.invite};
        Class<?>[] screens = {MyInfoAndSettings.class, ResetPasswordActivity.class, InviteFriend.class};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void aPhotoPickedThroughTheCropperIsUploadedAndBecomesTheUsersPhoto() throws Exception {
        signIn("9876543210");
        uploadPhoto("9876543210");
        // An e-mail-only account, as Google sign-in makes them (no endpoint drops a mobile number).
        Object state = field(field(backend, "endpoints"), "s");
        // get(1) boxes its argument to Integer, so the lookup finds the record only if the map's
        // keys are Integers; the record with key 1 is the one whose photo name starts with
        // "user1_".
        Object rahul = ((Map<?, ?>) field(state, "users")).get(1);
        Field mobile = rahul.getClass().getDeclaredField("mobile");
        mobile.setAccessible(true);
        // With the mobile blank, the account can only be found by e-mail, so the sign-in and each
        // user(key) lookup that follow use the address.
        mobile.set(rahul, "");
        signIn("rahul.sharma@example.com");
        uploadPhoto("rahul.sharma@example.com");
    }

    /**
     * getDeclaredField searches only the object's own class, so a field inherited from a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Object from, String name) throws ReflectiveOperationException {
        Field field = from.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(from);
    }

    /** Picks a photo on the profile tab, as the cropper hands it back, and checks it became the user's. */
    private void uploadPhoto(String key) throws Exception {
        // The old name is kept so the final check proves the photo changed, since a name with the
        // right prefix alone could be the old one.
        String before = user(key).get("photo").getAsString();
        MainActivity main = profileTab();
        main.findViewById(R.id.dp1).performClick();
        // The request's own intent is taken here and passed to receiveResult, so the result is
        // delivered to the request that started the picker.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        Uri picked = Uri.parse("content://picker.test/photo.png");
        // Flag 0 is Base64.DEFAULT. The decoded bytes become the content served for picked.
        byte[] png = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);
        // The supplier makes a new stream on each call, so the app can open the URI more than once
        // and read the full bytes each time.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> "Photo Updated".equals(lastToast()));
        String photo = user(key).get("photo").getAsString();
        assertTrue(photo, photo.startsWith("user1_") && !photo.equals(before));
        // Without this reset, the second uploadPhoto in the same test could see the first run's
        // "Photo Updated" toast and stop waiting before its own upload ends.
        ShadowToast.reset();
    }

    @Test
    public void passwordChangeChecksBothFieldsThenSetsTheNewPassword() throws Exception {
        signIn("9876543210");
        MainActivity main = profileTab();
        main.findViewById(R.id.change_pass).performClick();
        ResetPasswordActivity reset = next(main, ResetPasswordActivity.class);
        EditText password = reset.findViewById(R.id.password);
        EditText confirm = reset.findViewById(R.id.confirm_password);

        // The form is submitted empty, so the first check fails and only the new-password field
        // gets an error.
        reset.findViewById(R.id.submit).performClick();
        assertEquals("Enter New Password", password.getError().toString());
        password.setText("newpass1");
        reset.findViewById(R.id.submit).performClick();
        assertEquals("Enter Confirm Password", confirm.getError().toString());
        confirm.setText("newpass2");
        reset.findViewById(R.id.submit).performClick();
        assertEquals("Password Not Matched", confirm.getError().toString());
        // After three refused submits the server still holds a password other than newpass1, which
        // shows no refused attempt reached it.
        assertNotEquals("newpass1", user("9876543210").get("password").getAsString());

        confirm.setText("newpass1");
        reset.findViewById(R.id.submit).performClick();
        // The screen finishes only after a successful change, so the toast and the server are read
        // after this wait.
        waitFor(reset::isFinishing);
        assertEquals("Password updated", lastToast());
        assertEquals("newpass1", user("9876543210").get("password").getAsString());
    }
}
