package es.zenlelia.prodcut.android.activities;

import android.view.View;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseActivity;
import es.zenlelia.prodcut.android.utils.Session;

/**
 * First-run screen shown above Main. It saves the skin flag as soon as it opens, so it is shown
 * only once; its button closes it.
 */
public class Welcome extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initComponents() {
        Session.getInstance().getPreferences().saveSkinn();
        findViewById(R.id.btn_welcome_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onReceiveEvent(EventActivity event) {

    }
}
