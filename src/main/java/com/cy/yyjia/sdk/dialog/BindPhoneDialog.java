/*
 * A phone-binding dialog. initView looks up the views, shows a close icon only when the server
 * config says "tips", and wires the two buttons. Sending a code checks that the phone field is
 * filled, shows a loading dialog, starts a 60-second countdown that locks the send button, and
 * requests a code. Binding checks both fields, calls the bind request, then records the binding in
 * SPModel and dismisses. onResume fixes the window width, and onDestroy stops the countdown.
 */
package com.cy.yyjia.sdk.dialog;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.constants.Constants;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.http.result.CodeMsgResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

public class BindPhoneDialog extends BaseDialog {
    private ImageView ivDismiss;
    private EditText edtPhone, edtCode;
    private Button btnSendCode, btnBinding;

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_bind_phone";
    }

    /**
     * Width in dp, multiplied by screen density in onResume to get pixels.
     */
    private int designWidth = 350;
    private int designHeight = 270;

    @Override
    protected void initView(View v) {
        // Each id is looked up from a string through ResourceUtils. These strings must match the
        // view ids in the layout named above, or the casts and listener calls below act on missing
        // views.
        ivDismiss = (ImageView) v.findViewById(ResourceUtils.getIdById(mActivity, "iv_dismiss"));
        edtPhone = (EditText) v.findViewById(ResourceUtils.getIdById(mActivity, "et_tel"));
        edtCode = (EditText) v.findViewById(ResourceUtils.getIdById(mActivity, "et_identifying_code"));
        btnSendCode = (Button) v.findViewById(ResourceUtils.getIdById(mActivity, "btn_send_code"));
        btnBinding = (Button) v.findViewById(ResourceUtils.getIdById(mActivity, "btn_verification_complete"));

        // Only the exact value "tips" shows the close icon. Any other value hides it with
        // INVISIBLE, which keeps its space in the layout but leaves nothing to tap.
        if (SdkCenter.getInstance().getConfigInfo().getBindPhone().equals("tips")) {
            ivDismiss.setVisibility(View.VISIBLE);
        } else {
            ivDismiss.setVisibility(View.INVISIBLE);
        }

        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        btnBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks, which would otherwise keep writing to btnSendCode after the dialog
        // is gone.
        countDownTimer.cancel();
    }

    private void sendCode() {
        if (TextUtils.isEmpty(edtPhone.getText().toString())) {
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_phone_is_empty"));
            return;
        }
        LoadingDialog.startDialog(mActivity);
        // The countdown starts before the request returns, so even a failed request keeps the
        // button locked until onFinish runs a minute later.
        countDownTimer.start();
        // The area is passed here as "+86", while done passes "86" to the bind request.
        HttpModel.sendPhoneCode(mActivity, "+86",
                edtPhone.getText().toString(), Constants.CODE, new CodeMsgResult() {
                    @Override
                    public void onSuccess(String msg) {
                        ToastUtils.showShortToast(mActivity, msg);
                        LoadingDialog.stopDialog();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Exception e) {
                        ToastUtils.showShortToast(mActivity, errorMsg);
                        LoadingDialog.stopDialog();
                    }
                });
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. Integer division truncates, so 45300 ms remaining
     * shows "45s". Each tick re-disables the button, and it is enabled again only in onFinish. The
     * timer reads btnSendCode when it fires, so it needs initView to have run first, which
     * sendCode, its only starter, guarantees.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode.setText((int) (millisUntilFinished / 1000) + "s");
            btnSendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            btnSendCode.setEnabled(true);
            btnSendCode.setText(ResourceUtils.getStringByString(mActivity, "yyj_sdk_get_code"));
        }
    };

    /**
     * The phone is checked before the code, so when both are empty only the phone message is
     * shown.
     */
    private void done() {
        if (TextUtils.isEmpty(edtPhone.getText().toString())) {
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_phone_is_empty"));
            return;
        }
        if (TextUtils.isEmpty(edtCode.getText().toString())) {
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_identifying_code_is_empty"));
            return;
        }
        LoadingDialog.startDialog(mActivity);
        HttpModel.bindingPhone(mActivity, SPModel.getUid(mActivity), edtPhone.getText().toString(), "86", edtCode.getText().toString(), "false", new CodeDataResult() {
            @Override
            public void onSuccess(String jsonData) {
                LoadingDialog.stopDialog();
                // The binding is saved locally under the current user name before the dialog
                // closes, so a later read of SPModel reflects it even though the dialog is gone.
                SPModel.setBindingPhone(mActivity, true, SPModel.getUserName(mActivity));
                ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_binding_successful"));
                dismissDialog();
            }

            @Override
            public void onError(int errorCode, String errorMsg, Exception e) {
                LoadingDialog.stopDialog();
                ToastUtils.showShortToast(mActivity, errorMsg);
            }
        });
    }

    /**
     * Worked example: at density 3.0, 350 dp becomes 1050 px wide, while the height wraps its
     * content. Setting this in onResume applies it each time the dialog comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The layout is inflated without a parent, which loses its width: the window takes it.
        getDialog().getWindow().setLayout((int) (designWidth * getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
