package digi.coders.myplaying11;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.helper.SharedPrefManager;
import digi.coders.myplaying11.model.UserDetail;
import stubs.backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend stand-in on a free port of this machine for each test,
 * the app pointed at it through ProductInstance's setting, and helpers to wait for replies and
 * follow the screens the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Android creates the manifest's content providers as the app starts; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        backend = BackendServer.start(0);
        System.setProperty(ProductInstance.API_URL_PROPERTY, backend.baseUrl());
        clearStatic(SharedPrefManager.class, "mInstance");
        clearStatic(ProductInstance.class, "retrofit");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Stores the user with this mobile number as signed in, as MainActivity does from User-fulldetails.php. */
    protected UserDetail signIn(String mobile) throws Exception {
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        JsonObject user = service.userDetail(mobile).execute().body()
                .get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        String[] keys = {"id", "name", "mobile", "email", "referral_code", "team_name", "photo", "dateofbirth",
                "address", "city", "pincode", "state", "country", "gender", "wallet", "total_invest",
                "total_winnings", "matches_played", "matches_win", "use_referralcode", "date", "password",
                "add_amount", "win_amount"};
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = user.get(keys[i]).getAsString();
        }
        UserDetail detail = new UserDetail(values[0], values[1], values[2], values[3], values[4], values[5],
                values[6], values[7], values[8], values[9], values[10], values[11], values[12], values[13],
                values[14], values[15], values[16], values[17], values[18], values[19], values[20], values[21],
                values[22], values[23]);
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(detail);
        return detail;
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads), or fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 10 s");
    }

    /** The activity that the given one started last, created and resumed with the same intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Every visible text under the view, one line each. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
