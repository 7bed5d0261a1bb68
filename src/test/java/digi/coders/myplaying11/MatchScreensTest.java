package digi.coders.myplaying11;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import digi.coders.myplaying11.helper.GetDataService;
import digi.coders.myplaying11.helper.ProductInstance;
import digi.coders.myplaying11.model.MatchesModel;

/** Helpers of the live and completed match tests; a tall screen, so that whole lists are laid out. */
@Config(qualifiers = "w400dp-h2000dp")
public abstract class MatchScreensTest extends BackendTest {

    /** The user's first live or completed match, mapped as the LiveMatches and CompletedMatches tabs map it. */
    static MatchesModel match(String userId, boolean live) throws Exception {
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        JsonObject m = (live ? service.myLiveMatches(userId) : service.myCompleteMatch(userId)).execute().body()
                .get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonArray().get(0).getAsJsonObject();
        String[] k = {"id", "match_name", "tournament_id", "tournament_name", "team1_id", "team2_id", "team1_playerid",
                "team2_playerid", "match_status", "matchdatetime", "match_date", "match_time", "TournamentRemider",
                "TeamRemider", "team1_shortname", "team2_shortname", "team1_logo", "team2_logo", "numberofcontest",
                "numberofteam", "date", "team1_fullname", "team2_fullname", "team1_color", "team2_color"};
        String[] v = new String[k.length];
        for (int i = 0; i < k.length; i++) {
            v[i] = m.get(k[i]).getAsString();
        }
        return new MatchesModel(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13],
                v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], "", v[23], v[24]);
    }

    /** Shows the pager's page and returns its fragment's view once its list has rows. */
    static View page(AppCompatActivity activity, int index, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index);
        View[] view = new View[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null && ((RecyclerView) view[0].findViewById(R.id.recycler_view)).getChildCount() > 0;
        });
        return view[0];
    }

    /** Clicks the row of the list (R.id.recycler_view unless given) whose texts hold the text. */
    static void clickRow(View page, int listId, String text) {
        RecyclerView list = page.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + texts(list));
    }

    /** The texts of the dialog last shown, once its reply has filled it. */
    static String dialogTexts(String expected) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(expected));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return texts(dialog.getWindow().getDecorView());
    }
}
