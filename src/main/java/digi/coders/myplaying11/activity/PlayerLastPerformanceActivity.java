package digi.coders.myplaying11.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import digi.coders.myplaying11.R;

/**
 * Opened from a player's photo while building a team. The intent carries no player, so the
 * screen shows only its title and a back arrow.
 */
public class PlayerLastPerformanceActivity extends AppCompatActivity {

    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_last_performance);
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
    }
}
