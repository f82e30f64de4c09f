/*
 * Reuses PlainActivity's title bar and text line on its own layout, which must therefore also hold
 * tb and tv_content. It ties one switch to the CARD_NET_SWITCH preference.
 */
package com.valrira.mtsseem.activity;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.valrira.mtsseem.R;

import prefs.PrefsHelper;

/**
 * Settings: whether courses may play over mobile data (CARD_NET_SWITCH).
 */
public class SettingActivity extends PlainActivity {
    public Switch swCardNet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public String getScreenTitle() {
        return "设置";
    }

    @Override
    public String getContent() {
        return "允许使用流量播放";
    }

    @Override
    public void initData() {
        swCardNet = findViewById(R.id.sw_card_net);
        // The stored value is set before the listener is attached, so the initial check does not
        // write back; each later toggle is saved at once.
        swCardNet.setChecked(PrefsHelper.getBoolean(mContext, "CARD_NET_SWITCH"));
        swCardNet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.putBoolean(mContext, "CARD_NET_SWITCH", isChecked);
            }
        });
    }
}
