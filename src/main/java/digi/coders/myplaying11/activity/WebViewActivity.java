package digi.coders.myplaying11.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import digi.coders.myplaying11.R;

/**
 * Shows the information page of the extra "link" inside the app, under the extra "title".
 */
public class WebViewActivity extends AppCompatActivity {

    ImageView back;
    TextView title;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        webView = findViewById(R.id.webView);

        title.setText(getIntent().getStringExtra("title"));
        back.setOnClickListener(v -> onBackPressed());

        // Links inside the page open here too, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
