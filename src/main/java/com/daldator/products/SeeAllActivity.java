/*
 * Shows one full list handed over by DashBoard, choosing it by which intent extra is present:
 * products first, then gallery images, otherwise videos. The header text is set to match the
 * chosen list. Tapping a product opens ProductsDetail with that item's id and image. Tapping a
 * video opens its URL with ACTION_VIEW, and gallery images get no click listener.
 */
package com.daldator.products;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldator.products.adapter.AllItemAdapter;
import com.daldator.products.adapter.AllVideoAdapter;
import com.daldator.products.adapter.GallerySeeAllAdapter;
import com.daldator.products.pojoclass.BitmapListPojo;
import com.daldator.products.pojoclass.ImageList;
import com.daldator.products.pojoclass.ProdustList;

import java.util.List;

/**
 * Every product, gallery image or video that the dashboard handed on, whichever list the intent
 * holds.
 */
public class SeeAllActivity extends AppCompatActivity {
    private RecyclerView mRvSeeAll;
    private TextView mTvHeader;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all);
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
        mRvSeeAll = findViewById(R.id.rv_seeAll);

        Intent intent = getIntent();
        // Keys are checked in this order, so an intent with neither of the first two keys takes
        // the video branch.
        if (intent.hasExtra("productList")) {
            mTvHeader.setText("All Products");
            mRvSeeAll.setAdapter(new AllItemAdapter((List<ProdustList>) intent.getSerializableExtra("productList"), this, new AllItemAdapter.onRecyclerViewListener() {
                @Override
                public void onClick(ProdustList item) {
                    Intent detail = new Intent(SeeAllActivity.this, ProductsDetail.class);
                    detail.putExtra("itemId", item.getItemId());
                    detail.putExtra("itemImage", item.getItemImage());
                    startActivity(detail);
                }
            }));
        } else if (intent.hasExtra("imageList")) {
            mTvHeader.setText("Gallery");
            // A null listener, as with the gallery on the dashboard.
            mRvSeeAll.setAdapter(new GallerySeeAllAdapter((List<ImageList>) intent.getSerializableExtra("imageList"), this, null));
        } else {
            mTvHeader.setText("Videos");
            // Read with getParcelableArrayListExtra, which matches how DashBoard puts this extra.
            List<BitmapListPojo> videos = intent.getParcelableArrayListExtra("videoList");
            mRvSeeAll.setAdapter(new AllVideoAdapter(videos, this, new AllVideoAdapter.onRecyclerViewListener() {
                @Override
                public void onClick(BitmapListPojo item) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
                }
            }));
        }
    }
}
