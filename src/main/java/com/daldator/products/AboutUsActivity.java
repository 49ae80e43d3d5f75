/*
 * Fetches the about-us image list from the server once, when the screen opens, and hands it to a
 * RecyclerView adapter. onCreate colours the status bar, hides the cart badge, wires the back
 * arrow and then calls getAboutUsImages. Retrofit runs the callback on the main thread, and that
 * callback is the only place the adapter is set. The list therefore stays empty until a reply with
 * status "true" arrives.
 */
package com.daldator.products;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldator.products.ApiPackage.ApiConnect;
import com.daldator.products.ApiPackage.ApiInterface;
import com.daldator.products.adapter.AboutUsImagesAdapter;
import com.daldator.products.pojoclass.AboutUsImagesDetail;
import com.daldator.products.utility.SingletonClass;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The shop's about-us pictures with their names.
 */
public class AboutUsActivity extends AppCompatActivity {
    /**
     * Gets its adapter only inside the network callback; it has none before that.
     */
    private RecyclerView mRvAboutUs;
    private TextView mTvHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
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
        mTvHeader.setText("About Us");
        mRvAboutUs = findViewById(R.id.rv_aboutUs);
        // Called last, after mRvAboutUs is bound, because the callback writes to it.
        getAboutUsImages();
    }

    private void getAboutUsImages() {
        Retrofit retrofit = ApiConnect.getClient(this);
        // With no client, nothing is sent and no progress dialog is shown, so there is nothing to
        // dismiss.
        if (retrofit == null) {
            return;
        }
        SingletonClass.getInstance().progressBar(this);
        retrofit.create(ApiInterface.class).getAboutUsImage("generic/fetchAboutUs").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed before parsing so that a body which fails to parse still clears
                    // the dialog; the exception is then only printed.
                    SingletonClass.getInstance().dismissDialogue();
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Status is compared as the string "true"; any other value shows the server's
                    // "msg" instead of images.
                    if (jsonObject.getString("status").equals("true")) {
                        // The TypeToken keeps the generic element type, so Gson builds
                        // AboutUsImagesDetail objects rather than generic maps.
                        List<AboutUsImagesDetail> images = new Gson().fromJson(jsonObject.getJSONArray("aboutUsImgList").toString(),
                                new TypeToken<List<AboutUsImagesDetail>>() {
                                }.getType());
                        mRvAboutUs.setAdapter(new AboutUsImagesAdapter(images, AboutUsActivity.this, null));
                    } else {
                        Toast.makeText(AboutUsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors never reach onResponse, so the dialog must also be dismissed
                // here.
                call.cancel();
                SingletonClass.getInstance().dismissDialogue();
            }
        });
    }
}
