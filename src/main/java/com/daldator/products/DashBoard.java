/*
 * Home screen that loads slider images, products, gallery images and videos in one server call. It
 * keeps the lists in fields so the "see all" links can pass them on to SeeAllActivity. onCreate
 * wires the navigation and starts getDashBoardData; on a "true" status the slider, products and
 * gallery are filled on the main thread. getVideoThumbnails then takes a frame from each video on
 * an IO thread and fills the video list only when every frame is done. The cart badge is recounted
 * from the local cart table in onResume, so it refreshes each time the screen returns to the
 * front.
 */
package com.daldator.products;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.daldator.products.ApiPackage.ApiConnect;
import com.daldator.products.ApiPackage.ApiInterface;
import com.daldator.products.adapter.GalleryAdapter;
import com.daldator.products.adapter.ItemAdapter;
import com.daldator.products.adapter.VideoAdapter;
import com.daldator.products.database.CartPojoClass;
import com.daldator.products.database.DatabaseClient;
import com.daldator.products.pojoclass.BitmapListPojo;
import com.daldator.products.pojoclass.DashBoardPojo;
import com.daldator.products.pojoclass.ImageList;
import com.daldator.products.pojoclass.ProdustList;
import com.daldator.products.pojoclass.SlideImagePojo;
import com.daldator.products.pojoclass.VideoList;
import com.daldator.products.utility.SingletonClass;
import com.daldator.products.utility.SliderAdapterExample;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Home screen after sign-in: slider, products, gallery and videos from the server, the cart count
 * and the ways to every other screen.
 */
public class DashBoard extends AppCompatActivity {
    private TextView mTvHeader, mTvCartCount;
    private ImageView mIvBack;
    private RelativeLayout mRlCart;
    private SliderView sliderView;
    private RecyclerView mRvProducts, mRvGallery, mRvVideos;
    /**
     * Appended to by the dashboard reply and passed as a Serializable extra; a tap before the
     * reply arrives sends an empty list.
     */
    private ArrayList<ProdustList> produstLists = new ArrayList<ProdustList>();
    private ArrayList<ImageList> imageLists = new ArrayList<ImageList>();
    /**
     * Filled only after every thumbnail has been taken, so the videos "see all" link sends an
     * empty list until then.
     */
    private ArrayList<BitmapListPojo> bitmapListPojos = new ArrayList<BitmapListPojo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.appcolor));

        mIvBack = findViewById(R.id.iv_back);
        // This is the home screen, so the back arrow is hidden and the header shows the app name
        // instead.
        mIvBack.setVisibility(View.GONE);
        mTvHeader = findViewById(R.id.tv_headerTitle);
        mTvHeader.setText(R.string.app_name);
        mTvCartCount = findViewById(R.id.tv_cart_count);
        mRlCart = findViewById(R.id.rl_cart);
        mRlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DashBoard.this, MyCartActivity.class));
            }
        });
        sliderView = findViewById(R.id.imageSlider);
        mRvProducts = findViewById(R.id.rv_products);
        mRvGallery = findViewById(R.id.rv_gallery);
        mRvVideos = findViewById(R.id.rv_videos);

        findViewById(R.id.tv_seeAllProducts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra holds the field's contents at tap time; SeeAllActivity picks its mode
                // by which of the three keys is present.
                startActivity(new Intent(DashBoard.this, SeeAllActivity.class).putExtra("productList", produstLists));
            }
        });
        findViewById(R.id.tv_seeAllGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DashBoard.this, SeeAllActivity.class).putExtra("imageList", imageLists));
            }
        });
        findViewById(R.id.tv_seeAllVideos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent as a Parcelable list, and SeeAllActivity reads it back with
                // getParcelableArrayListExtra.
                startActivity(new Intent(DashBoard.this, SeeAllActivity.class).putParcelableArrayListExtra("videoList", bitmapListPojos));
            }
        });
        openOnClick(R.id.btn_myOrder, MyOrderActivity.class);
        openOnClick(R.id.btn_profile, ProfileActivity.class);
        openOnClick(R.id.btn_aboutUs, AboutUsActivity.class);
        openOnClick(R.id.btn_contactUs, ContactUsActivity.class);

        getDashBoardData();
    }

    /**
     * screen is final because the anonymous listener captures it. Each button gets its own
     * listener, which starts the given activity with no extras.
     */
    private void openOnClick(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DashBoard.this, screen));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counted on every resume rather than once in onCreate, so items added on other screens
        // show up when the user comes back.
        getCount();
    }

    private void getDashBoardData() {
        Retrofit retrofit = ApiConnect.getClient(this);
        // No client means no request, no dialog and empty lists.
        if (retrofit == null) {
            return;
        }
        SingletonClass.getInstance().progressBar(this);
        retrofit.create(ApiInterface.class).getDashBoardData("generic/fetchDashBoard").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    SingletonClass.getInstance().dismissDialogue();
                    // Gson maps the whole reply to DashBoardPojo in one step, unlike the other
                    // screens, which read single keys from a JSONObject.
                    DashBoardPojo dashBoardPojo = new Gson().fromJson(response.body().string(), DashBoardPojo.class);
                    if (dashBoardPojo.getStatus().equals("true")) {
                        List<String> images = new ArrayList<String>();
                        // Only the image paths are kept, in server order, because the slider
                        // adapter takes plain strings.
                        for (SlideImagePojo slideImagePojo : dashBoardPojo.getSlideImagePojoList()) {
                            images.add(slideImagePojo.getSlideImagePath());
                        }
                        SliderAdapterExample sliderAdapterExample = new SliderAdapterExample(DashBoard.this);
                        sliderAdapterExample.renewItems(images);
                        sliderView.setSliderAdapter(sliderAdapterExample);
                        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
                        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
                        sliderView.setIndicatorSelectedColor(Color.WHITE);
                        sliderView.setIndicatorUnselectedColor(Color.GRAY);
                        // Each slide stays for 4 seconds; with back-and-forth cycling the slider
                        // runs to the last slide and then reverses.
                        sliderView.setScrollTimeInSec(4);
                        sliderView.startAutoCycle();

                        // addAll on a list that was empty before this single call from onCreate,
                        // so it ends up holding exactly the server's products.
                        produstLists.addAll(dashBoardPojo.getProdustLists());
                        // The adapter and the "see all" link share the same list object, so both
                        // show the same items.
                        mRvProducts.setAdapter(new ItemAdapter(produstLists, DashBoard.this, new ItemAdapter.onRecyclerViewListener() {
                            @Override
                            public void onClick(ProdustList produstList) {
                                // Only the item id and image path travel to the detail screen.
                                Intent intent = new Intent(DashBoard.this, ProductsDetail.class);
                                intent.putExtra("itemId", produstList.getItemId());
                                intent.putExtra("itemImage", produstList.getItemImage());
                                startActivity(intent);
                            }
                        }));
                        imageLists.addAll(dashBoardPojo.getImageLists());
                        mRvGallery.setAdapter(new GalleryAdapter(imageLists, DashBoard.this, null));
                        // Started last, after the other lists are shown, because taking a frame
                        // from a remote video reads the video data and can take a while.
                        getVideoThumbnails(dashBoardPojo.getVideoList());
                    } else {
                        Toast.makeText(DashBoard.this, dashBoardPojo.getMsg(), Toast.LENGTH_SHORT).show();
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

    /**
     * A thumbnail needs the video itself, so every frame is taken on the IO scheduler. A video
     * that can't be read keeps a null bitmap, and its row shows the placeholder.
     */
    private void getVideoThumbnails(final List<VideoList> videoLists) {
        // Frames are taken one after another in list order. The adapter is therefore set once,
        // with every video in server order, after the last frame is done.
        Observable.fromCallable(new Callable<List<BitmapListPojo>>() {
            @Override
            public List<BitmapListPojo> call() throws Exception {
                List<BitmapListPojo> list = new ArrayList<BitmapListPojo>();
                for (VideoList videoList : videoLists) {
                    // The URL is kept beside the frame because the click handler opens it.
                    list.add(new BitmapListPojo(getFrame(videoList.getVidPath()), videoList.getVidPath()));
                }
                return list;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BitmapListPojo>>() {
                    @Override
                    public void accept(List<BitmapListPojo> list) throws Throwable {
                        // Runs on the main thread through observeOn, which the RecyclerView needs.
                        bitmapListPojos.addAll(list);
                        mRvVideos.setAdapter(new VideoAdapter(bitmapListPojos, DashBoard.this, new VideoAdapter.onRecyclerViewListener() {
                            @Override
                            public void onClick(BitmapListPojo bitmapListPojo) {
                                // Hands the URL to whichever app handles ACTION_VIEW for it; the
                                // video is not played on this screen.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bitmapListPojo.getUrl())));
                            }
                        }));
                    }
                });
    }

    /**
     * Static, so it holds no reference to the activity while it runs on the IO thread.
     */
    private static Bitmap getFrame(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Passing a header map selects the setDataSource overload that takes a URL.
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            // With no time given, the retriever returns a frame of its own choosing.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            // Any failure, such as an unreachable URL, yields null for this video instead of
            // stopping the whole list.
            return null;
        } finally {
            try {
                // Released in finally on both paths, so each retriever is freed after its video; a
                // failure to release is only printed.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads every cart row on an IO thread, since Room rejects queries on the main thread by
     * default. The badge then shows the row count on the main thread.
     */
    private void getCount() {
        Observable.fromCallable(new Callable<List<CartPojoClass>>() {
            @Override
            public List<CartPojoClass> call() throws Exception {
                return DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().cartDao().getAll();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CartPojoClass>>() {
                    @Override
                    public void accept(List<CartPojoClass> cartPojoClassList) throws Throwable {
                        // Counts rows, not quantities: two rows with quantity "3" show 2.
                        mTvCartCount.setText(String.valueOf(cartPojoClassList.size()));
                    }
                });
    }
}
