/*
 * Signs a user in with a name and mobile number, then lets them reach the dashboard only after a
 * one-time code is entered. Tapping sign-in checks both fields, and doLogin posts them to the
 * login endpoint. On a "true" status, the user id, name, mobile number and auth key from the reply
 * go into the session and preferences, and the reply's code is kept in otp. showOtp then opens a
 * dialog whose completion listener fills otpfromview. Its submit button compares the two strings
 * before it opens DashBoard, so showOtp relies on doLogin having set otp first.
 */
package com.daldator.products;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.daldator.products.ApiPackage.ApiConnect;
import com.daldator.products.ApiPackage.ApiInterface;
import com.daldator.products.pojoclass.UserLogin;
import com.daldator.products.utility.SharedPreferences;
import com.daldator.products.utility.SingletonClass;
import com.daldator.products.utility.UserSessionManager;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends AppCompatActivity {
    private Button mBtnSignIn;
    /**
     * user and mobile hold the trimmed input from the last sign-in tap, otp holds the code from
     * the last successful login reply, and otpfromview holds the last fully entered dialog code.
     * All start null, and otpfromview is not reset when a new dialog opens.
     */
    private String user =null,mobile =null,otp =null,otpfromview=null;
    private EditText mEtNamme,mEtMobile;
    private UserSessionManager sessionManager;
    private SharedPreferences sharedPreferences;
    private AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Window window = LoginActivity.this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(LoginActivity.this, R.color.appcolor));
        // The session manager is built on the application context rather than the activity.
        sessionManager = new UserSessionManager(getApplicationContext());
        mEtNamme = findViewById(R.id.tv_username);
        mEtMobile = findViewById(R.id.tv_mobile);
        sharedPreferences = SharedPreferences.getInstance(this);
        mBtnSignIn = findViewById(R.id.btn_signIn);
        mBtnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming means input made only of spaces, such as "   ", counts as empty in the
                // checks below.
                user = mEtNamme.getText().toString().trim();
                mobile = mEtMobile.getText().toString().trim();

                // The name is checked before the mobile number, so only the first empty field gets
                // focus and an error. doLogin runs only when both fields are non-empty.
                if (TextUtils.isEmpty(user)){
                    mEtNamme.requestFocus();
                    mEtNamme.setError("This field is mandatory");
                }else if (TextUtils.isEmpty(mobile)){
                    mEtMobile.requestFocus();
                    mEtMobile.setError("This field is mandatory");
                }else {
                    doLogin();
                }

            }
        });
    }

    private void showOtp() {
        // A new Dialog is built on every call, and this local shadows the dialog field, so that
        // field is left untouched.
        final Dialog dialog = new Dialog(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.otpview, null);
        // Android requires the no-title feature to be requested before setContentView, so these
        // two calls must stay in this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        final OtpTextView otpView = dialog.findViewById(R.id.otp_view);
        Button mBtnSubmit = dialog.findViewById(R.id.btn_submit);
        Button mBtnResend = dialog.findViewById(R.id.btn_resend);
        otpView.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {
                // fired when user types something in the Otpbox
            }

            @Override
            public void onOTPComplete(String otp) {
               // This fires only when every box is filled, so a partly typed code leaves the
               // previous value in otpfromview.
               otpfromview=otp;
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The empty check comes first, so a code that was never completed gets a prompt
                // instead of a comparison. otp is non-null here because showOtp is only called
                // after onResponse assigns it.
                if (TextUtils.isEmpty(otpfromview)){
                    Toast.makeText(LoginActivity.this,"Please type OTP first",Toast.LENGTH_SHORT).show();
                }else if(otp.equals(otpfromview)){
                    Intent intent = new Intent(LoginActivity.this,DashBoard.class);
                    // Clearing the task and then finishing this activity means the back button
                    // from DashBoard does not return to the login screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(LoginActivity.this,"OTP is not valid",Toast.LENGTH_SHORT).show();
                }

            }
        });

        dialog.show();
    }

    private void doLogin() {
        UserLogin userLogin = new UserLogin(user,mobile);
        Retrofit retrofit = ApiConnect.getClient(LoginActivity.this);
        // With no client, the method returns without showing the spinner or any message.
        if (retrofit == null) {
            return;
        }
        // The spinner is shown before enqueueing, and both callbacks dismiss it.
        SingletonClass.getInstance().progressBar(this);
        retrofit.create(ApiInterface.class).login(userLogin).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    SingletonClass.getInstance().dismissDialogue();
                    // Reading the error body for non-2xx replies lets the server's status and msg
                    // fields be read on HTTP errors too. The body stream can be read only once.
                    JSONObject jsonObject = new JSONObject((response.isSuccessful() ? response.body() : response.errorBody()).string());
                    // JSONObject.getString coerces non-string values, so a JSON boolean true and
                    // the string "true" both match.
                    if (jsonObject.getString("status").equals("true")) {

                        // Any missing key throws JSONException, which the catch below only prints.
                        // The spinner is already dismissed, and no message is shown.
                        String user_id = jsonObject.getString("user_id");
                        String user_name = jsonObject.getString("user_name");
                        String mobile_no = jsonObject.getString("mobile_no");
                        String auth_key = jsonObject.getString("auth_key");
                        otp =jsonObject.getString("otp");
                        sessionManager.createUserLoginSession(user_id);
                        SharedPreferences.getInstance(LoginActivity.this).saveuserId(user_id);
                        // saveAllDetail is given an empty string in its second slot.
                        SharedPreferences.getInstance(LoginActivity.this).saveAllDetail(auth_key,"",mobile_no,user_name);
                        showOtp();
                    }else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed network call only cancels, dismisses the spinner and shows a toast. The
                // user can tap sign-in again.
                call.cancel();
                SingletonClass.getInstance().dismissDialogue();
                Toast.makeText(LoginActivity.this, "Could not reach the server, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
