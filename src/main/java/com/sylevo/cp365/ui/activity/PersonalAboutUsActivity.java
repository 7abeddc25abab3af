package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylevo.cp365.R;

public class PersonalAboutUsActivity extends BaseActivity {
    @Bind(R.id.version_id_new)
    TextView versionIdNew;
    @Bind(R.id.session_id_new)
    TextView sessionIdNew;

    String versionName = "";
    String sessionId = "";

    boolean updateAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        sessionId = "90001100025";
        versionName = "1.30";
        versionIdNew.setText(versionName);
        sessionIdNew.setText(sessionId);
    }

    @OnClick({R.id.update_ll})
    void doClickUpdate() {
        showProgress("正在检测，请稍后");
        subscribe(appClient.checkUpdate(versionName), new PersonalAboutUsActivity$1(this),
                new PersonalAboutUsActivity$2(this, this));

    }

    // The back key is swallowed while a forced update is pending.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == 4 && updateAvailable) {
            return updateAvailable;
        }
        return super.onKeyDown(keyCode, event);
    }


}
