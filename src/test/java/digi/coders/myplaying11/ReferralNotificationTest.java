/*
 * Covers the invite screen, the referral list and the notification list against the test backend.
 * Account 9876543210 has the code RAHUL50 and one referred friend; account 9876543212 has no
 * referrals. The invite screen is opened from the profile tab or built directly, and its share
 * buttons are checked through the intents they start. Deleting a notification is checked twice:
 * once in the open list, and again in a new Notification activity that loads its rows afresh.
 */
package digi.coders.myplaying11;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.Robolectric;

import digi.coders.myplaying11.activity.InviteFriend;
import digi.coders.myplaying11.activity.MainActivity;
import digi.coders.myplaying11.activity.MyReferral;
import digi.coders.myplaying11.activity.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21 and 22: invite and referrals, notifications. */
public class ReferralNotificationTest extends BackendTest {

    @Test
    public void inviteShowsTheCodeReferredFriendsAndEarningsAndOpensMyReferrals() throws Exception {
        signIn("9876543210");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.profile_bottom).performClick();
        // The invite link belongs to the profile tab's layout, which is only present after the
        // click above.
        waitFor(() -> main.findViewById(R.id.invite) != null);
        main.findViewById(R.id.invite).performClick();
        InviteFriend invite = next(main, InviteFriend.class);
        assertEquals("RAHUL50", ((TextView) invite.findViewById(R.id.invite_code)).getText().toString());
        ProgressBar bar = invite.findViewById(R.id.pBar);
        // The bar is filled only after the server replies, so the test waits for progress 50 and
        // then checks the maximum of 100.
        waitFor(() -> bar.getProgress() == 50);
        assertEquals(100, bar.getMax());
        String shown = texts(invite.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Priya Verma"));
        assertTrue(shown, shown.contains("You have earned ₹50 by Referrer"));

        invite.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        // The chooser carries the share intent in EXTRA_INTENT, and the referral code must appear
        // in that intent's text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Use Referral Code: RAHUL50"));
        invite.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(invite).getNextStartedActivity().getAction());
        // This queue is empty here, which shows each of the two clicks started exactly one
        // activity.
        assertNull(shadowOf(invite).getNextStartedActivity());

        invite.findViewById(R.id.my_referral).performClick();
        MyReferral referrals = next(invite, MyReferral.class);
        RecyclerView list = referrals.findViewById(R.id.recycler_view);
        // The count is exact: a referral shown twice would make the wait time out.
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("Priya Verma"));
    }

    @Test
    public void withoutReferralsBothScreensSayNoFriends() throws Exception {
        signIn("9876543212");
        // Built directly, not from MainActivity, so the screen relies only on the signed-in
        // account set by signIn.
        InviteFriend invite = Robolectric.buildActivity(InviteFriend.class).setup().get();
        waitFor(() -> invite.findViewById(R.id.nofriends).getVisibility() == View.VISIBLE);
        // The friends section is hidden once the empty-state view is shown, so the two views never
        // show together.
        assertEquals(View.GONE, invite.findViewById(R.id.friends).getVisibility());

        MyReferral referrals = Robolectric.buildActivity(MyReferral.class).setup().get();
        TextView none = referrals.findViewById(R.id.nofriends);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("No friends have joined with your code yet", none.getText().toString());
    }

    @Test
    public void theBellListsNotificationsAndDeletingOneRemovesItForGood() throws Exception {
        signIn("9876543210");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.notification).performClick();
        Notification notification = next(main, Notification.class);
        RecyclerView list = notification.findViewById(R.id.recycler_view);
        // Two notifications are on file; position 0 holds "Match starts soon", so the delete below
        // removes that one.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list.getChildAt(0)).contains("Match starts soon"));

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // Both waits are needed: the toast shows the server answered, and the child count shows
        // the adapter removed the row.
        waitFor(() -> "Notification deleted".equals(lastToast()));
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("Welcome to MyPlaying11"));

        // A new activity loads the list again from the server, so a deletion made only in the open
        // adapter would show both rows here.
        Notification again = Robolectric.buildActivity(Notification.class).setup().get();
        RecyclerView kept = again.findViewById(R.id.recycler_view);
        waitFor(() -> kept.getChildCount() == 1);
        assertTrue(texts(kept).contains("Welcome to MyPlaying11"));
    }
}
