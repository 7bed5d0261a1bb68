/*
 * Tests sign-in by mobile number and OTP from LoginActivity through VerifyOtp, then either the
 * profile form and MainActivity for a new number, or the refusals for bad input. Other tests cover
 * the resend timer, saving the form from My Profile, and the launcher skipping login for a
 * signed-in user. backend.otpFor reads the OTP the server issued, so a test can enter the right
 * code, or one sure to be wrong, without knowing it in advance. started only peeks at the next
 * intent, so next can still take that intent afterwards.
 */
package digi.coders.myplaying11;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.view.PinView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import digi.coders.myplaying11.activity.LoginActivity;
import digi.coders.myplaying11.activity.MainActivity;
import digi.coders.myplaying11.activity.MyInfoAndSettings;
import digi.coders.myplaying11.activity.VerifyOtp;
import digi.coders.myplaying11.helper.SharedPrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: sign-in by mobile number and OTP, and the profile form. */
public class SignInTest extends BackendTest {

    /**
     * peekNextStartedActivity leaves the intent queued, so a later next() call still finds it.
     */
    private static boolean started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    /**
     * The activity is returned before the reply arrives, so callers wait on it with
     * started(login).
     */
    private LoginActivity askOtp(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    private void enterOtp(VerifyOtp verify, String otp) {
        ((PinView) verify.findViewById(R.id.mobile_otp)).setText(otp);
        verify.findViewById(R.id.verify_otp).performClick();
    }

    @Test
    public void newNumberSignsInByOtpFillsTheProfileAndReachesHome() {
        LoginActivity login = askOtp("9000000001");
        // VerifyOtp starts only after the server answers the OTP request, hence the wait.
        waitFor(() -> started(login));
        VerifyOtp verify = next(login, VerifyOtp.class);
        assertTrue(texts(verify.getWindow().getDecorView()).contains("+91 - 9000000001"));
        // The code is read after the request, so it is the one the server issued for this attempt.
        enterOtp(verify, backend.otpFor("9000000001"));
        waitFor(() -> started(verify));

        MyInfoAndSettings info = next(verify, MyInfoAndSettings.class);
        ((EditText) info.findViewById(R.id.name)).setText("Kiran Rao");
        ((EditText) info.findViewById(R.id.city)).setText("Mysuru");
        // The radio button's label is what gets saved; the preferences below must hold "Female".
        info.findViewById(R.id.female).performClick();
        info.findViewById(R.id.save).performClick();
        waitFor(() -> started(info));

        assertEquals("Kiran Rao", SharedPrefManager.getInstance(info).getUser().getName());
        assertEquals("Female", SharedPrefManager.getInstance(info).getUser().getGender());
        MainActivity main = next(info, MainActivity.class);
        RecyclerView matches = main.findViewById(R.id.recycler_view);
        // The home list must show exactly four matches once they load.
        waitFor(() -> matches.getChildCount() == 4);
        assertTrue(texts(matches).contains("Mumbai Mavericks"));

        main.findViewById(R.id.profile_bottom).performClick();
        waitFor(() -> main.findViewById(R.id.matches_played) != null
                && ((TextView) main.findViewById(R.id.matches_played)).length() > 0);
        assertEquals(SharedPrefManager.getInstance(main).getUser().getTeam_name(),
                ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.matches_played)).getText().toString());
        // Mode 0 is MODE_PRIVATE. After an OTP sign-in, the app's preferences must not store a
        // password key.
        assertFalse(main.getSharedPreferences("myplaying11sharedpref", 0).contains("key_password"));
    }

    @Test
    public void profileFormFromMyProfileSavesAndReturns() throws Exception {
        signIn("9876543211");
        MyInfoAndSettings info = Robolectric.buildActivity(MyInfoAndSettings.class).setup().get();
        // The form is filled from the saved account, so the server's address for this user shows
        // up before any input.
        assertTrue(texts(info.getWindow().getDecorView()).contains("45 Park Street"));
        assertTrue(((android.widget.RadioButton) info.findViewById(R.id.female)).isChecked());
        ((EditText) info.findViewById(R.id.pincode)).setText("700017");
        info.findViewById(R.id.save).performClick();
        waitFor(info::isFinishing);

        // Opened on its own, the form saves and finishes without starting another screen, unlike
        // the first-login path that goes on to MainActivity.
        assertNull(shadowOf(info).getNextStartedActivity());
        // A fresh form shows what the server now holds for the user.
        SharedPrefManager.getInstance(info).logout();
        // Signing in again is what loads the server's current record into the form built next.
        signIn("9876543211");
        MyInfoAndSettings again = Robolectric.buildActivity(MyInfoAndSettings.class).setup().get();
        assertEquals("700017", ((EditText) again.findViewById(R.id.pincode)).getText().toString());
    }

    @Test
    public void refusesAnEmptyNumberABlockedNumberAndAWrongOtp() {
        // A number of only a space counts as empty; the toast shows at once without any server
        // call, so no wait is used.
        LoginActivity empty = askOtp(" ");
        assertEquals("Enter Mobile Number", lastToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        LoginActivity blocked = askOtp("9876543214");
        // This refusal comes from the server, so the test waits for the toast.
        waitFor(() -> "Your account has been blocked".equals(lastToast()));
        assertNull(shadowOf(blocked).getNextStartedActivity());

        LoginActivity login = askOtp("9876543212");
        waitFor(() -> started(login));
        VerifyOtp verify = next(login, VerifyOtp.class);
        enterOtp(verify, "");
        // An empty PIN is refused on the device with a toast, before any request.
        assertEquals("Enter OTP", lastToast());
        String otp = backend.otpFor("9876543212");
        // The code entered is always different from the real one: 111111 unless the real code is
        // 111111, in which case 222222.
        enterOtp(verify, otp.equals("111111") ? "222222" : "111111");
        waitFor(() -> "Invalid OTP".equals(lastToast()));
        // The wrong code starts no screen and leaves the user signed out.
        assertFalse(started(verify));
        assertFalse(SharedPrefManager.getInstance(verify).isLoggedIn());
    }

    @Test
    public void resendIsOfferedAfterThirtySecondsAndSendsANewOtp() {
        LoginActivity login = askOtp("9876543212");
        waitFor(() -> started(login));
        VerifyOtp verify = next(login, VerifyOtp.class);
        View resend = verify.findViewById(R.id.resend_otp);
        assertEquals(View.GONE, resend.getVisibility());
        // Advances the main looper 31 seconds of Robolectric time, just past the 30-second timer,
        // so the resend link becomes visible.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, resend.getVisibility());

        String first = backend.otpFor("9876543212");
        resend.performClick();
        waitFor(() -> "OTP resent to 9876543212".equals(lastToast()));
        // The link hides again after a resend, which restarts the wait before another resend.
        assertEquals(View.GONE, resend.getVisibility());
        String second = backend.otpFor("9876543212");
        // The server may issue the same code again, so the old code is only checked for refusal
        // when the two differ.
        if (!first.equals(second)) {
            enterOtp(verify, first);
            waitFor(() -> "Invalid OTP".equals(lastToast()));
        }
        enterOtp(verify, second);
        waitFor(() -> started(verify));
        // The application context is used because verify may already be finishing once the next
        // screen starts.
        assertTrue(SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void launcherGoesStraightToMainWhenSignedIn() throws Exception {
        signIn("9876543210");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A signed-in user makes the launcher finish during setup and go straight to MainActivity.
        assertTrue(login.isFinishing());
        next(login, MainActivity.class);
    }
}
