/*
 * Lets the user change the password. The confirm button runs four InputValidator checks in order
 * and, when all pass, sends the old, new and repeated passwords through apiService. While the
 * request runs, the button shows a progress label and cannot be clicked; either callback restores
 * the label and clickability. Success also closes the screen, and errors show the server message.
 * onResume and onPause report the page to MobclickAgent as a start and an end.
 */
package com.valrira.mtsseem.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.baseclass.BaseActivity;
import com.valrira.mtsseem.baseclass.BaseResponse;
import com.valrira.mtsseem.callback.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import utils.InputValidator;

import retrofit2.Call;

/**
 * 功能：密码设置
 */
public class PassWordSetting extends BaseActivity {
    //原密码
    @BindView(R.id.edit_oldpassword)
    public EditText editOldpassword;
    //新设置的密码
    @BindView(R.id.edit_newpassword)
    public EditText editNewpassword;
    //再次输入新密码
    @BindView(R.id.edit_surepassword)
    public EditText editSurepassword;
    //确定
    @BindView(R.id.btn_sure)
    public Button btnSure;


    @Override
    public int getLayoutId() {
        return R.layout.activity_passwordsetting;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListeners() {
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && chain stops at the first check that returns false, so later checks do not
                // run. checkSame compares the new entry with the repeated one.
                InputValidator validator = InputValidator.getInstance();
                //检测密码
                if (validator.checkNotEmpty(editOldpassword.getText().toString(), PassWordSetting.this)
                        && validator.checkNotEmpty(editNewpassword.getText().toString(), PassWordSetting.this)
                        && validator.checkNotEmpty(editSurepassword.getText().toString(), PassWordSetting.this)
                        && validator.checkSame(editNewpassword.getText().toString(), editSurepassword.getText().toString(), PassWordSetting.this)
                        ) {
                    // resetPassword only enqueues the request, so the label and clickability
                    // change right away, before any response.
                    startReset(PassWordSetting.this);
                    btnSure.setText("正在修改…");
                    btnSure.setClickable(false);
                }

            }
        });
    }

    public static void startReset(PassWordSetting passWordSetting) {
        passWordSetting.resetPassword();
    }

    /**
     * 更改密码请求
     */
    private void resetPassword() {
        // Field values are read at this moment, when the request is built.
        Call<BaseResponse> call = apiService.postResetPasword(editOldpassword.getText().toString(), editNewpassword.getText().toString(), editSurepassword.getText().toString());
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // Restoring clickability in both callbacks is what re-enables the button. Without
                // it, a finished request would leave the button disabled.
                btnSure.setClickable(true);
                btnSure.setText(R.string.sure_reset);
                Toast.makeText(mContext, "密码修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                btnSure.setClickable(true);
                btnSure.setText(R.string.sure_reset);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    public void onPause() {
        // The page name must match the one in onResume so the analytics start and end pair up.
        MobclickAgent.onPageEnd("密码修改页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("密码修改页面");
        super.onResume();
    }
}
