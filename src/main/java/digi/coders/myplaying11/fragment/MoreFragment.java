/*
 * Builds the "More" menu: each row opens an in-app web page or the referral screen, and two labels
 * are filled once when the view is created. Every web row starts WebViewActivity with two string
 * extras, "link" for the page address and "title" for the screen heading, and nothing is read back
 * from the started activities. The invite label appends Contants.REFER to a rupee prefix, so the
 * bonus shown follows that constant.
 */
package digi.coders.myplaying11.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.balysv.materialripple.MaterialRippleLayout;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.InviteFriend;
import digi.coders.myplaying11.activity.WebViewActivity;
import digi.coders.myplaying11.helper.Contants;

public class MoreFragment extends Fragment {
    /**
     * Each row is looked up by id in fragment_more; an id absent from that layout leaves its field
     * null and the matching setOnClickListener call below throws.
     */
    MaterialRippleLayout how_to_play,point_system,about_us,help,terms,refund,legal,privacy,my_referral;
    TextView version,tv_invite;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_more, container ,false);

        how_to_play = v.findViewById(R.id.how_to_play);
        point_system = v.findViewById(R.id.point_system);
        about_us = v.findViewById(R.id.about_us);
        help = v.findViewById(R.id.help);
        terms = v.findViewById(R.id.terms);
        refund = v.findViewById(R.id.refund);
        legal = v.findViewById(R.id.legal);
        privacy = v.findViewById(R.id.privacy);
        my_referral = v.findViewById(R.id.my_referral);
        version = v.findViewById(R.id.version);

        tv_invite = v.findViewById(R.id.tv_invite);
        // The version label is a fixed string, not read from the package info, so it has to be
        // changed here whenever the shown version should change.
        version.setText("Version: 1.0.5");
        tv_invite.setText("Invite Friends, Get Bonus ₹" + Contants.REFER);

        // The web rows differ only in the page path and the title passed; a new row follows the
        // same pattern with the same two extra keys.
        privacy.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(),WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasyleague.example/PrivacyPolicy?flag");
            intent.putExtra("title", "PRIVACY POLICY");
            startActivity(intent);
        });
        legal.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(),WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasyleague.example/Legalities?flag");
            intent.putExtra("title", "Legality");
            startActivity(intent);
        });
        refund.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(),WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasyleague.example/ReturnRefund?flag");
            intent.putExtra("title", "Refund Policy");
            startActivity(intent);
        });

        how_to_play.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(),WebViewActivity.class);
            // Unlike its sibling rows, this address carries a flag value in its query string.
            intent.putExtra("link", "https://www.fantasyleague.example/HowToPlay?flag=howtoplay");
            intent.putExtra("title", "HOW TO PLAY");
            startActivity(intent);
        });
        point_system.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(),WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasyleague.example/PointSystem?flag");
            intent.putExtra("title", "POINT SYSTEM");
            startActivity(intent);
        });
        about_us.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(),WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasyleague.example/About?flag");
            intent.putExtra("title", "ABOUT US");
            startActivity(intent);
        });
        help.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(),WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasyleague.example/Contact?flag");
            intent.putExtra("title", "HELP");
            startActivity(intent);
        });
        terms.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(),WebViewActivity.class);
            intent.putExtra("link", "https://www.fantasyleague.example/TermCondition?flag");
            intent.putExtra("title", "Terms and Conditions");
            startActivity(intent);
        });
        // The referral row opens InviteFriend directly, with no extras.
        my_referral.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(),InviteFriend.class));
        });
        return v;
    }
}
