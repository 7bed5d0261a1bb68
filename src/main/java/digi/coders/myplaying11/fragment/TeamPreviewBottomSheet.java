/*
 * Builds the preview dialog by inflating a layout into the BottomSheetDialog the superclass
 * creates. It fills a name label and four horizontal player rows, then returns the dialog. All
 * data comes from static fields read at dialog creation, so they must be filled before the sheet
 * is shown. onStart then opens the sheet fully expanded.
 */
package digi.coders.myplaying11.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import digi.coders.myplaying11.R;
import digi.coders.myplaying11.activity.CreateTeamActivity;
import digi.coders.myplaying11.adapter.PlayerPreviewAdapter;
import digi.coders.myplaying11.model.MyTeamModel;
import digi.coders.myplaying11.model.PlayerModel;

import java.util.List;

/**
 * Bottom sheet that previews the players picked in CreateTeamActivity for the saved team held in
 * myTeamModel, which must be set before it is shown: its team 1 name colours the players, and
 * CapVcAdapter's picks mark the captain and vice-captain.
 */
public class TeamPreviewBottomSheet extends BottomSheetDialogFragment {

    public static MyTeamModel myTeamModel;
    private BottomSheetBehavior mBehavior;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.fragment_bottom_sheet_dialog_full, null);
        dialog.setContentView(view);
        // The behaviour belongs to the sheet container that wraps the content view, so it can only
        // be looked up after setContentView has given the view a parent.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());

        TextView user_team_count = view.findViewById(R.id.user_team_count);
        user_team_count.setText(myTeamModel.getUser_team());
        ImageView close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> dismiss());

        // Each of the four CreateTeamActivity lists fills the row whose id sits beside it.
        setList(view.findViewById(R.id.recycle_wk), CreateTeamActivity.wk);
        setList(view.findViewById(R.id.recycle_bat), CreateTeamActivity.bat);
        setList(view.findViewById(R.id.recycle_al), CreateTeamActivity.ar);
        setList(view.findViewById(R.id.recycle_bowl), CreateTeamActivity.blw);
        return dialog;
    }

    private void setList(RecyclerView recyclerView, List<PlayerModel> players) {
        // Rows scroll sideways, one player after another.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new PlayerPreviewAdapter(getActivity(), players));
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBehavior is set in onCreateDialog, which runs before onStart; expanding here opens the
        // sheet at full height instead of its peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
