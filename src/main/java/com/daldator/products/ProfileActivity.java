/*
 * Shows and edits the user's profile and delivery address. onCreate wires the fields and starts
 * getProfile, which fills them from the server. A pincode reaching six characters triggers
 * getStateOrCity on a second Retrofit client, and its reply fills city and state. Save checks that
 * every field except the second address line holds text, then posts the trimmed values through
 * updateProfile. On a "true" status it stores them in SharedPreferences and closes the screen.
 * isFilled and text are package-private statics that ContactUsActivity also uses.
 */
package com.daldator.products;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.daldator.products.ApiPackage.StateOrCityApiConnect;
import com.daldator.products.pojoclass.SendUserId;
import com.daldator.products.pojoclass.UpdateProfilePojo;
import com.daldator.products.utility.SharedPreferences;
import com.daldator.products.utility.SingletonClass;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The user's profile and delivery address. A six-digit pincode fills city and state; a saved
 * profile is also kept on the device for the cart screen.
 */
public class ProfileActivity extends AppCompatActivity {
    private EditText mEtName, mEtEmail, mEtMobile, mEtAddress, mEtAddress2, mEtPincode, mEtCity, mEtState;
    private TextView mTvHeader;
    private Button mBtnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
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
        mTvHeader.setText("My Profile");
        mEtName = findViewById(R.id.et_name);
        mEtEmail = findViewById(R.id.et_email);
        mEtMobile = findViewById(R.id.et_mobile);
        mEtAddress = findViewById(R.id.et_address);
        mEtAddress2 = findViewById(R.id.et_address2);
        mEtPincode = findViewById(R.id.et_pincode);
        mEtCity = findViewById(R.id.et_city);
        mEtState = findViewById(R.id.et_state);
        mEtPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever the text is exactly six characters long, so each edit that lands
                // on six sends a lookup; five or seven characters send none.
                if (s.length() == 6) {
                    getStateOrCity(s.toString());
                }
            }
        });
        mBtnSave = findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mEtAddress2 is left out, so the second address line may stay empty.
                if (isFilled(mEtName, mEtEmail, mEtMobile, mEtAddress, mEtPincode, mEtCity, mEtState)) {
                    updateProfile();
                }
            }
        });
        getProfile();
    }

    /**
     * Marks the first empty field as mandatory and says whether every field holds text.
     */
    static boolean isFilled(EditText... fields) {
        for (EditText field : fields) {
            // Text is trimmed before the check, so whitespace alone counts as empty. With name
            // filled and email and mobile blank, only email gets focus and the error.
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                field.requestFocus();
                field.setError("This field is mandatory");
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same trim as isFilled, so a value that passed the check is never blank here.
     */
    static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void getProfile() {
        Retrofit retrofit = ApiConnect.getClient(this);
        if (retrofit == null) {
            return;
        }
        SingletonClass.getInstance().progressBar(this);
        // The profile is requested with the user id stored on the device.
        retrofit.create(ApiInterface.class).fetchProfileDetail(new SendUserId(SharedPreferences.getInstance(this).getUserId())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    SingletonClass.getInstance().dismissDialogue();
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getString("status").equals("true")) {
                        // optString gives "" for a missing key, so an absent value clears its box
                        // instead of failing the whole reply.
                        mEtName.setText(jsonObject.optString("user_name"));
                        mEtEmail.setText(jsonObject.optString("email_id"));
                        mEtMobile.setText(jsonObject.optString("mobile_no"));
                        mEtAddress.setText(jsonObject.optString("address"));
                        mEtAddress2.setText(jsonObject.optString("address2"));
                        mEtCity.setText(jsonObject.optString("city"));
                        mEtState.setText(jsonObject.optString("state"));
                        // Set last. A six-character saved pin fires the watcher, and that lookup
                        // may then overwrite the city and state just shown with the service's
                        // values.
                        mEtPincode.setText(jsonObject.optString("pin_code"));
                    } else {
                        Toast.makeText(ProfileActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                SingletonClass.getInstance().dismissDialogue();
            }
        });
    }

    private void getStateOrCity(String pincode) {
        Retrofit retrofit = StateOrCityApiConnect.getClient(this);
        if (retrofit == null) {
            return;
        }
        // No progress dialog for this lookup, so neither callback has one to dismiss.
        retrofit.create(ApiInterface.class).fetchPinCodeDetail(pincode).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // This service replies with a JSON array, and only its first element is read;
                    // its keys are capitalised, unlike the app server's.
                    JSONObject jsonObject = new JSONArray(response.body().string()).getJSONObject(0);
                    if (jsonObject.getString("Status").equals("Success")) {
                        // Only the first post office is used, and its District fills the city box.
                        JSONObject postOffice = jsonObject.getJSONArray("PostOffice").getJSONObject(0);
                        mEtCity.setText(postOffice.getString("District"));
                        mEtState.setText(postOffice.getString("State"));
                    } else {
                        // A failed lookup shows the service's message and leaves city and state as
                        // they were.
                        Toast.makeText(ProfileActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
            }
        });
    }

    private void updateProfile() {
        // Values are read when Save is tapped, each trimmed by text.
        UpdateProfilePojo profile = new UpdateProfilePojo(SharedPreferences.getInstance(this).getUserId(), text(mEtName), text(mEtMobile),
                text(mEtEmail), text(mEtAddress), text(mEtAddress2), text(mEtPincode), text(mEtCity), text(mEtState));
        Retrofit retrofit = ApiConnect.getClient(this);
        if (retrofit == null) {
            return;
        }
        SingletonClass.getInstance().progressBar(this);
        retrofit.create(ApiInterface.class).updateProfileDetail(profile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    SingletonClass.getInstance().dismissDialogue();
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The message is shown whatever the status.
                    Toast.makeText(ProfileActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (jsonObject.getString("status").equals("true")) {
                        SharedPreferences sharedPreferences = SharedPreferences.getInstance(ProfileActivity.this);
                        // The stored auth key is read and written back unchanged, since
                        // saveAllDetail takes it along with the other details.
                        sharedPreferences.saveAllDetail(sharedPreferences.getAuthKey(), text(mEtEmail), text(mEtMobile), text(mEtName));
                        // City is not passed here; only the address lines, state and pincode are
                        // stored with the address.
                        sharedPreferences.saveAddress(text(mEtAddress), text(mEtAddress2), text(mEtState), text(mEtPincode));
                        // Closes only on success; otherwise the entries stay for another try.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                SingletonClass.getInstance().dismissDialogue();
            }
        });
    }
}
