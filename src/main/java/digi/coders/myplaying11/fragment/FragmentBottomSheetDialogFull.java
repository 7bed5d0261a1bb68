/*
 * Bottom sheet that previews the team being built in CreateTeamActivity. It shows the player lists
 * in four horizontal rows under a header naming the team. onCreateDialog inflates the layout into
 * the dialog, keeps the sheet's BottomSheetBehavior and fills each row from a static list on
 * CreateTeamActivity; onStart then expands the sheet. Those static lists and the header values
 * must be set before the sheet is shown.
 */
package digi.coders.myplaying11.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.CreateTeamActivity;
import digi.coders.myplaying11.adapter.PlayerViewDialogAdapter;
import digi.coders.myplaying11.helper.SharedPrefManager;

public class FragmentBottomSheetDialogFull extends BottomSheetDialogFragment {

    /**
     * Set in onCreateDialog and used in onStart, which the dialog fragment lifecycle calls
     * afterwards.
     */
    private BottomSheetBehavior mBehavior;
    PlayerViewDialogAdapter playerViewDialogAdapter;

    RecyclerView recycler_wk, recycler_bat, recycler_bowl, recycler_al;
    TextView user_team_count;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        final View view = View.inflate(getContext(), R.layout.fragment_bottom_sheet_dialog_full, null);
        bottomSheetDialog.setContentView(view);
        // The behavior is taken from the parent of the inflated view, which is the container the
        // BottomSheetDialog wraps around the content set just above.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        recycler_wk = view.findViewById(R.id.recycle_wk);
        recycler_bat = view.findViewById(R.id.recycle_bat);
        recycler_al = view.findViewById(R.id.recycle_al);
        recycler_bowl = view.findViewById(R.id.recycle_bowl);
        user_team_count = view.findViewById(R.id.user_team_count);

        ImageView close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With statusOfPreview 0 the header is the stored user's team name plus the team number;
        // for example Kings and 2 give "Kings(T2)". Any other value shows user_team_Name as it is.
        if (CreateTeamActivity.statusOfPreview == 0) {
            user_team_count.setText(SharedPrefManager.getInstance(getActivity()).getUser().getTeam_name() + "(T" + CreateTeamActivity.user_team_count + ")");
        } else {
            user_team_count.setText(CreateTeamActivity.user_team_Name);
        }

        RecyclerView.LayoutManager layoutManager;
        // A LayoutManager can be attached to only one RecyclerView, so a new one is created for
        // each row.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_wk.setLayoutManager(layoutManager);
        recycler_wk.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_bat.setLayoutManager(layoutManager);
        recycler_bat.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_al.setLayoutManager(layoutManager);
        recycler_al.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_bowl.setLayoutManager(layoutManager);
        recycler_bowl.setHasFixedSize(true);

        // The adapter field is reused, so after these four blocks it refers only to the blw
        // adapter.
        playerViewDialogAdapter = new PlayerViewDialogAdapter(getActivity(), CreateTeamActivity.wk);
        recycler_wk.setAdapter(playerViewDialogAdapter);
        playerViewDialogAdapter.notifyDataSetChanged();

        playerViewDialogAdapter = new PlayerViewDialogAdapter(getActivity(), CreateTeamActivity.bat);
        recycler_bat.setAdapter(playerViewDialogAdapter);
        playerViewDialogAdapter.notifyDataSetChanged();

        // The ar list goes into the row bound to recycle_al.
        playerViewDialogAdapter = new PlayerViewDialogAdapter(getActivity(), CreateTeamActivity.ar);
        recycler_al.setAdapter(playerViewDialogAdapter);
        playerViewDialogAdapter.notifyDataSetChanged();

        playerViewDialogAdapter = new PlayerViewDialogAdapter(getActivity(), CreateTeamActivity.blw);
        recycler_bowl.setAdapter(playerViewDialogAdapter);
        playerViewDialogAdapter.notifyDataSetChanged();

        return bottomSheetDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expanding here opens the sheet fully instead of stopping at its peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

}
