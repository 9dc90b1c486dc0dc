/*
 * Checks the verification code the user types against the code passed in the Intent, and on a
 * match forwards the phone number and origin to SetPswActivity. init reads the Intent extras,
 * picks the title and tips depending on whether the flow came from "findpsw", and starts a
 * 60-second countdown that keeps the resend button unclickable. Resend asks RequestServer2SendMsg
 * to send the message again and restarts that countdown. The handler receives replies from that
 * request, and the timer is cancelled when the activity is destroyed.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldetia.thread.RequestServer2SendMsg;
import com.jaldetia.xhzyb.R;

/**
 * 验证手机号码activity
 * 
 */
public class ValidatePhoneNOActivity extends BaseActivity {

    private Button btnResend;

    private TextView tvTitleName;

    private EditText etValidateNo;

    private TextView tip, tip1;

    // 验证码
    private String validateNO;

    private String phoneNO;

    private String from;

    /**
     * Every message dismisses the progress indicator; only what == 1131 is acted on, and its obj
     * is treated as a String and shown as a toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            dissmissProgress();
            switch (msg.what) {
                case 1131:
                    showToast((String) msg.obj);
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Built in init, so it stays null until onCreate runs, which is why onDestroy checks for null
     * before cancelling.
     */
    private CountDownTimer cdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validate_phoneno_activity);

        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick or onFinish calls from touching btnResend after the
        // activity is gone.
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.btnNext:
                // The comparison is exact, so extra spaces or a different case in the typed text
                // count as a wrong code.
                if (validateNO.equals(etValidateNo.getText().toString())) {
                    Intent i = new Intent(ValidatePhoneNOActivity.this,
                            SetPswActivity.class);
                    i.putExtra("phoneNO", phoneNO);
                    i.putExtra("from", from);
                    startActivity(i);
                    // Finishing here means pressing back in SetPswActivity does not return to this
                    // screen.
                    finish();
                } else {
                    Toast.makeText(ValidatePhoneNOActivity.this, "您输入的验证码错误",
                            Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.btnReSend:
                RequestServer2SendMsg.getMsg(ValidatePhoneNOActivity.this,
                        handler, phoneNO, validateNO);
                // Restarts the 60-second lock so the button cannot be pressed again until onFinish
                // runs.
                cdt.start();
                break;
            default:
                break;
        }

    }

    private void init() {
        tvTitleName = (TextView) findViewById(R.id.titleName);
        tip = (TextView) findViewById(R.id.tip);
        tip1 = (TextView) findViewById(R.id.tip1);

        validateNO = getIntent().getStringExtra("validateNO");
        phoneNO = getIntent().getStringExtra("phoneNO");
        from = getIntent().getStringExtra("from");

        // In the "findpsw" flow the second tip is made visible and the forgot-password title is
        // used; otherwise the tip ends with the phone number the code went to.
        if ("findpsw".equals(from)) {
            tvTitleName.setText(getString(R.string.foget_psw));
            tip1.setVisibility(View.VISIBLE);
            tip.setText(getString(R.string.find_psw));
            tip1.setText(getString(R.string.input_validateNO_please));
        } else {
            tip.setText(getString(R.string.validateno_has_send) + phoneNO);
            tvTitleName.setText(getString(R.string.validatePhoneNo));
        }

        validateNO = getIntent().getStringExtra("validateNO");
        phoneNO = getIntent().getStringExtra("phoneNO");

        etValidateNo = (EditText) findViewById(R.id.et_validateNo);

        btnResend = (Button) findViewById(R.id.btnReSend);

        // 60,000 ms in total with a tick every 1,000 ms; with 42,500 ms left, integer division
        // gives a label of resend（42）.
        cdt = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                btnResend.setText(getString(R.string.resend) + "（"
                        + millisUntilFinished / 1000 + "）");
                // Clickability is switched off on every tick and only restored in onFinish.
                btnResend.setClickable(false);
            }

            @Override
            public void onFinish() {
                btnResend.setText(getString(R.string.resend));
                btnResend.setClickable(true);
            }
        };
        // Started on entry, so the resend button is locked for the first 60 seconds on this
        // screen.
        cdt.start();

    }

}
