/*
 * Lets a user send a message to the server, with name, email and mobile prefilled from values
 * stored on the device. The Send button first checks through ProfileActivity.isFilled that all
 * four fields hold non-blank text. Then submitContactUs builds a ContacTusPojo from the stored
 * user id and the trimmed field texts and posts it. Whatever "msg" the server returns is shown as
 * a toast, whether or not the send succeeded, and the screen stays open.
 */
package com.daldator.products;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.daldator.products.ApiPackage.ApiConnect;
import com.daldator.products.ApiPackage.ApiInterface;
import com.daldator.products.pojoclass.ContacTusPojo;
import com.daldator.products.utility.SharedPreferences;
import com.daldator.products.utility.SingletonClass;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A message to the shop, with the user's name, email and mobile filled in where they are known.
 */
public class ContactUsActivity extends AppCompatActivity {
    private EditText mEtName, mEtEmail, mEtMobile, mEtMessage;
    private TextView mTvHeader;
    private Button mBtnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.appcolor));

        findViewById(R.id.rl_cart).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvHeader = findViewById(R.id.tv_headerTitle);
        mTvHeader.setText("Contact Us");
        // Prefill only: stored values are shown as they are, and the user may edit them before
        // sending.
        SharedPreferences sharedPreferences = SharedPreferences.getInstance(this);
        mEtName = findViewById(R.id.et_name);
        mEtName.setText(sharedPreferences.getUsername());
        mEtEmail = findViewById(R.id.et_email);
        mEtEmail.setText(sharedPreferences.getSaveEmailId());
        mEtMobile = findViewById(R.id.et_mobile);
        mEtMobile.setText(sharedPreferences.getMobileNO());
        mEtMessage = findViewById(R.id.et_message);
        mBtnSend = findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in this order and checking stops at the first blank one,
                // which gets focus and the error. At most one error appears per tap.
                if (ProfileActivity.isFilled(mEtName, mEtEmail, mEtMobile, mEtMessage)) {
                    submitContactUs();
                }
            }
        });
    }

    private void submitContactUs() {
        // The body is built from the fields as they are at the moment of the tap.
        // ProfileActivity.text trims each value, so "  Sam " is sent as "Sam".
        ContacTusPojo contacTusPojo = new ContacTusPojo(SharedPreferences.getInstance(this).getUserId(), ProfileActivity.text(mEtName),
                ProfileActivity.text(mEtEmail), ProfileActivity.text(mEtMobile), ProfileActivity.text(mEtMessage));
        Retrofit retrofit = ApiConnect.getClient(this);
        // No client means no request and no dialog to dismiss.
        if (retrofit == null) {
            return;
        }
        SingletonClass.getInstance().progressBar(this);
        retrofit.create(ApiInterface.class).submitContactUs(contacTusPojo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed before parsing so that a reply which can't be read still clears
                    // the dialog.
                    SingletonClass.getInstance().dismissDialogue();
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The status field isn't read here: the message is shown for any reply that
                    // has a "msg", and the form keeps its text.
                    Toast.makeText(ContactUsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                // Network errors skip onResponse, so the dialog is dismissed here as well.
                SingletonClass.getInstance().dismissDialogue();
            }
        });
    }
}
