/*
 * Checks the my-matches page that the bottom bar opens in MainActivity. For a user with matches,
 * the three tab titles carry their counts. For a user without any, each page shows its empty
 * message and the upcoming button leads back to a new MainActivity. Both tests read the tabs
 * through the static MyMatchesTab.tabLayout.
 */
package digi.coders.myplaying11;

import com.google.android.material.tabs.TabLayout;


import org.junit.Test;
import org.robolectric.Robolectric;

import digi.coders.myplaying11.activity.MainActivity;
import digi.coders.myplaying11.fragment.MyMatchesTab;
import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the bottom bar's "my matches" page with its three tabs and their counts. */
public class MyMatchesTabTest extends BackendTest {

    @Test
    public void myMatchesShowsThreeTabsWithCounts() throws Exception {
        signIn("9876543210");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_matches_bottom).performClick();
        // tabLayout is static and is set only once the page exists; waiting for "(" in the third
        // title makes sure the counts are in before all three are read.
        waitFor(() -> MyMatchesTab.tabLayout != null && MyMatchesTab.tabLayout.getTabAt(2).getText().toString().contains("("));
        TabLayout tabs = MyMatchesTab.tabLayout;
        assertEquals("Upcoming (1)", tabs.getTabAt(0).getText().toString());
        assertEquals("Live (1)", tabs.getTabAt(1).getText().toString());
        assertEquals("Completed (1)", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void aUserWithoutMatchesSeesTheEmptyPages() throws Exception {
        // The login request is sent for this number before signIn, through the same Retrofit
        // service the app uses.
        ProductInstance.getRetrofit().create(GetDataService.class).login("9000000001").execute();
        signIn("9000000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_matches_bottom).performClick();
        // Splitting on the empty message gives four parts when it appears three times, once per
        // tab page.
        waitFor(() -> texts(main.findViewById(R.id.viewpager)).split("You haven't joined").length == 4);
        // With no matches the title carries no count.
        assertEquals("Upcoming", MyMatchesTab.tabLayout.getTabAt(0).getText().toString());
        main.findViewById(R.id.viewpager).findViewById(R.id.upcoming).performClick();
        // The upcoming button finishes this MainActivity and starts a new one.
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
