/*
 * Settings screen that lists experimental features for toggling and leads back to PIN entry. The
 * list adapter changes each feature's active flag as rows are tapped. The back button then starts
 * PinEntryActivity and writes the flags to prefs through ExperimentalFeature.save.
 */
package au.com.melvefen.payattable.payflow.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;
import au.com.melvefen.payattable.core.experimental.ExperimentalFeature;
import au.com.melvefen.payattable.core.global.OMPayStatics;
import au.com.melvefen.payattable.core.persistence.OMPrefs;
import au.com.melvefen.payattable.payflow.pinentry.PinEntryActivity;

public class ExperimentalFeatureActivity extends OMBaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    protected OMPrefs prefs;

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the shared last-click time that onClick passes to getButtonSpammed whenever this
        // screen comes back into view.
        OMPayStatics.mLastClickTime = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init
        setContentView(R.layout.activity_experimental_feature);
        prefs = new OMPrefs(this);

        // Bind UI
        backButton = findViewById(R.id.account_detail_backButton);
        backButton.setOnClickListener(this);

        // Init list view
        ListView content = findViewById(R.id.account_detail_listitemList);
        content.setAdapter(new ExperimentalFeatureListAdapter(this));
    }

    @Override
    public void onClick(View v) {
        // Only taps that pass this check update mLastClickTime, so rejected taps leave the stored
        // time as it was.
        if (!OMPayStatics.getButtonSpammed(OMPayStatics.mLastClickTime)) {
            OMPayStatics.mLastClickTime = SystemClock.elapsedRealtime();
            if (v == backButton) {
                startActivity(new Intent(this, PinEntryActivity.class));
                ExperimentalFeature.save(prefs);
            }
        }
    }

}
