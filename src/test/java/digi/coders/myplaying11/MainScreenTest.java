/*
 * Exercises MainActivity's home, drawer, bottom bar and information pages with Robolectric. Each
 * test signs in with one fixed mobile number that selects the account state it needs: a normal
 * user, one with a reminder to toggle, a blocked user, or one whose push token is checked. The
 * helper main signs in and builds a fully set-up activity, child waits for a list row before
 * handing it back, and clickRow reaches the click listener inside a ripple wrapper. Assertions
 * read views, toasts, dialogs and the intents the activity started. Two tests look further:
 * storedToken reads the backend's user map by reflection, and sliderTimers counts Timer threads.
 */
package digi.coders.myplaying11;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import cn.iwgang.countdownview.CountdownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import digi.coders.myplaying11.activity.CompletedMatchesTab;
import digi.coders.myplaying11.activity.ContestsActivity;
import digi.coders.myplaying11.activity.LiveMatchesTab;
import digi.coders.myplaying11.activity.LoginActivity;
import digi.coders.myplaying11.activity.MainActivity;
import digi.coders.myplaying11.activity.WebViewActivity;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.UserDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6, 7 and 23: the main screen's drawer, account check, push token, home rows, reminders and pages. */
public class MainScreenTest extends BackendTest {

    private MainActivity main(String mobile) throws Exception {
        // Signing in comes before the build, so the activity starts as that user.
        signIn(mobile);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a drawer or menu row: MaterialRippleLayout hands its click listener to its one child. */
    private static void clickRow(View row) {
        ((MaterialRippleLayout) row).getChildView().performClick();
    }

    private static View child(MainActivity main, int list, int position) {
        RecyclerView recycler = main.findViewById(list);
        // Waits until the list holds more than position children, so getChildAt below cannot
        // return null for a row that has not loaded yet.
        waitFor(() -> recycler.getChildCount() > position);
        return recycler.getChildAt(position);
    }

    /** The sign-in that MainActivity or HomeFragment started, if any. */
    private static boolean sentToSignIn(MainActivity main) {
        // peekNextStartedActivity leaves the intent queued, so the polling in
        // blockedUserIsSignedOut can call this repeatedly without consuming it.
        Intent next = shadowOf(main).peekNextStartedActivity();
        // A null intent or any other target counts as not sent.
        return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
    }

    @Test
    public void drawerShowsTheUser() throws Exception {
        UserDetail user = signIn("9876543210");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_button).performClick();
        TextView played = main.findViewById(R.id.played);
        // Waits for the played text to be non-empty before comparing all three drawer fields.
        waitFor(() -> played.length() > 0);
        assertEquals("RahulXI", ((TextView) main.findViewById(R.id.name)).getText().toString());
        // Expected strings come from the UserDetail that signIn returned, so the drawer must show
        // the count followed by " Matches Played" and the wallet preceded by "₹".
        assertEquals(user.getMatches_played() + " Matches Played", played.getText().toString());
        assertEquals("₹" + user.getWallet(), ((TextView) main.findViewById(R.id.wallet)).getText().toString());
    }

    @Test
    public void homeShowsAllMatchesWithCountdownsAndTheUsersThreeRows() throws Exception {
        MainActivity main = main("9876543210");
        CountdownView countdown = child(main, R.id.recycler_view, 0).findViewById(R.id.time);
        waitFor(() -> countdown.getRemainTime() > 0);
        long left = countdown.getRemainTime();
        // The first upcoming match's countdown must lie in (110, 120] minutes, that is above
        // 6,600,000 ms and at most 7,200,000 ms.
        assertTrue("countdown " + left, left > 110 * 60_000L && left <= 120 * 60_000L);
        assertTrue(texts(child(main, R.id.hori_recycler, 0)).contains("Contest"));
        assertTrue(texts(child(main, R.id.recycler_view3, 0)).contains("LIVE"));
        assertTrue(texts(child(main, R.id.recycler_view4, 0)).contains("COMPLETED"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_matches).getVisibility());
    }

    @Test
    public void homeRowsOpenTheirMatchScreens() throws Exception {
        MainActivity main = main("9876543210");
        child(main, R.id.recycler_view, 0).findViewById(R.id.show).performClick();
        assertTrue(texts(next(main, ContestsActivity.class).getWindow().getDecorView()).contains("MUM"));
        child(main, R.id.recycler_view3, 0).performClick();
        // matchesModel is read from the started LiveMatchesTab: the first live row is match 5 and
        // the first completed row is match 6.
        assertEquals("5", next(main, LiveMatchesTab.class).matchesModel.getId());
        child(main, R.id.recycler_view4, 0).performClick();
        assertEquals("6", next(main, CompletedMatchesTab.class).matchesModel.getId());
    }

    @Test
    public void matchReminderTurnsOnAndShowsOnTheNextLoad() throws Exception {
        MainActivity main = main("9876543211");
        // User 9876543211 starts with the match reminder off, which the first assertion checks.
        child(main, R.id.recycler_view, 0).findViewById(R.id.reminder).performClick();
        Switch match = ShadowDialog.getLatestDialog().findViewById(R.id.match);
        assertFalse(match.isChecked());
        match.performClick();
        // The reload below starts only once this toast has shown.
        waitFor(() -> "Reminder Match On".equals(lastToast()));

        View before = main.findViewById(R.id.recycler_view);
        main.findViewById(R.id.home_bottom).performClick();
        // Clicking home again swaps in a new list view, and waiting for a different object than
        // before makes the reminder state come from the fresh load, not the old rows.
        waitFor(() -> main.findViewById(R.id.recycler_view) != before);
        child(main, R.id.recycler_view, 0).findViewById(R.id.reminder).performClick();
        Switch reopened = ShadowDialog.getLatestDialog().findViewById(R.id.match);
        // A checked switch after the reload shows the reminder was kept and read back; turning it
        // off returns the switch to its starting state.
        assertTrue(reopened.isChecked());
        reopened.performClick();
        waitFor(() -> "Reminder Match Off".equals(lastToast()));
        assertFalse(reopened.isChecked());
    }

    @Test
    public void blockedUserIsSignedOut() throws Exception {
        MainActivity main = main("9876543214");
        // User 9876543214 is blocked, so the app starts LoginActivity on its own; polling with
        // sentToSignIn waits for that intent.
        waitFor(() -> sentToSignIn(main));
        assertTrue(main.isFinishing());
        // The stored login must be cleared as well, not only the screen left.
        assertFalse(SharedPrefManager.getInstance(main).isLoggedIn());
    }

    @Test
    public void logoutDialogSignsOut() throws Exception {
        MainActivity main = main("9876543210");
        clickRow(main.findViewById(R.id.logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog and keep the session.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SharedPrefManager.getInstance(main).isLoggedIn());

        clickRow(main.findViewById(R.id.logout));
        // Exit clears the login and opens LoginActivity, whose screen must show the GET OTP
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertFalse(SharedPrefManager.getInstance(main).isLoggedIn());
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(texts(login.getWindow().getDecorView()).contains("GET OTP"));
    }

    @Test
    public void pushTokenIsSentWithTheMobile() throws Exception {
        main("9876543213");
        // The expected token is the one the Firebase instance id API reports in this run; the app
        // must send it for this user, whose backend id is 4.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        waitFor(() -> token.equals(storedToken(4)));
    }

    /** The token the backend keeps for the user (no endpoint reads it back). */
    private String storedToken(int userId) {
        // Reflection walks backend.endpoints, then its field s, then the users map keyed by user
        // id, then that user's token field; a missing field gives NoSuchFieldException, rethrown
        // as an AssertionError.
        try {
            Object endpoints = read(backend, "endpoints");
            Map<?, ?> users = (Map<?, ?>) read(read(endpoints, "s"), "users");
            // The int userId is boxed to Integer for the lookup, so the map must use Integer keys;
            // an absent user yields null and read then throws NullPointerException.
            return (String) read(users.get(userId), "token");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object read(Object from, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so a field inherited from a
        // superclass is not found.
        Field field = from.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(from);
    }

    @Test
    public void informationPagesOpenInTheWebView() throws Exception {
        MainActivity main = main("9876543210");
        main.findViewById(R.id.more_bottom).performClick();
        // The terms row exists only once the more-options page has replaced the previous one.
        waitFor(() -> main.findViewById(R.id.terms) != null);
        assertEquals("MORE OPTIONS", ((TextView) main.findViewById(R.id.title_txt)).getText().toString());
        clickRow(main.findViewById(R.id.terms));
        WebViewActivity page = next(main, WebViewActivity.class);
        assertEquals("Terms and Conditions", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The URL is read from the WebView shadow, which records the last URL passed to loadUrl.
        assertEquals("https://www.fantasyleague.example/TermCondition?flag",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The DrawerLayout's second child is the drawer panel holding the point system row; the
        // first child is the main content.
        clickRow(drawer.getChildAt(1).findViewById(R.id.point_system));
        assertEquals("POINT SYSTEM", next(main, WebViewActivity.class).<TextView>findViewById(R.id.title).getText().toString());
        main.findViewById(R.id.youtube).performClick();
        // getNextStartedActivity removes the intent it returns, unlike the peek in sentToSignIn.
        Intent social = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertTrue(social.getDataString().startsWith("https://www.youtube.com/"));
    }

    @Test
    public void bottomBarSwitchesTabs() throws Exception {
        MainActivity main = main("9876543210");
        // The Timer thread count before switching tabs is the baseline the test must return to at
        // the end.
        long timers = sliderTimers();
        // Each entry holds the button id, the word the button must show while chosen, and the
        // simple class name of the fragment placed in R.id.fragment; home comes last, so the loop
        // ends on the home page.
        Object[][] tabs = {{R.id.my_matches_bottom, "MY MATCHES", "MyMatchesTab"}, {R.id.wallet_bottom, "WALLET", "MyBalance"},
                {R.id.profile_bottom, "PROFILE", "MyProfile"}, {R.id.home_bottom, "HOME", "HomeFragment"}};
        for (Object[] tab : tabs) {
            TextView button = main.findViewById((Integer) tab[0]);
            button.performClick();
            // The wait ends when R.id.fragment holds the fragment whose simple name is expected
            // for this tab.
            waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment).getClass().getSimpleName().equals(tab[2]));
            assertEquals(tab[1], button.getText().toString()); // only the chosen tab shows its word
            // The more button stays blank in every round because it is never the chosen tab here.
            assertEquals("", ((TextView) main.findViewById(R.id.more_bottom)).getText().toString());
        }
        // Back on home, the logo shows and the title text is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.logo_app).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.title_txt).getVisibility());
        // The home tab that was left stopped its slider's timer; only the new home tab's runs.
        waitFor(() -> sliderTimers() == timers);
    }

    /** Running java.util.Timer threads (HomeFragment's slider is the app's only Timer). */
    private static long sliderTimers() {
        // java.util.Timer names its thread "Timer-" plus a counter, and getAllStackTraces lists
        // only live threads, so a cancelled timer leaves the count once its thread ends.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }
}
