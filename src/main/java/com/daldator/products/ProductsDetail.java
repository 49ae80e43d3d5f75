/*
 * Shows one product, fetched from the server by the id passed in the intent, with its images in an
 * auto-cycling slider and related products in a list. Tapping a related product replaces the
 * current id and image path and fetches again on the same screen. The cart lives in a local
 * database and is touched through three AsyncTasks. GetTasks reads all rows to set the add-button
 * label and the badge. SaveTask inserts the current product with quantity "1" and then runs
 * GetTasks. BuyNowChk either opens the cart at once or inserts the product first. The chkbtn flag
 * carries the "open the cart when done" intent through BuyNowChk, SaveTask and GetTasks, and
 * onResume clears it.
 */
package com.daldator.products;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.daldator.products.ApiPackage.ApiConnect;
import com.daldator.products.ApiPackage.ApiInterface;
import com.daldator.products.adapter.MoreItemAdapter;
import com.daldator.products.database.CartPojoClass;
import com.daldator.products.database.DatabaseClient;
import com.daldator.products.pojoclass.FetchProd;
import com.daldator.products.pojoclass.ImageList;
import com.daldator.products.pojoclass.ProductDetailPojo;
import com.daldator.products.pojoclass.ProdustList;
import com.daldator.products.utility.SingletonClass;
import com.daldator.products.utility.SliderAdapterExample;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductsDetail extends AppCompatActivity {

    private Button mBtnAddToCart, mBtnBuyNow;
    private TextView mTvHeader, mTvCartCount;
    private ImageView mIvBack, mIvCart;
    private RelativeLayout mRlCart;
    private SliderView sliderView;
    private TextView mTvProdDesc, mTvProdName, mTvProdPrice;
    /**
     * itemId is the product currently shown; itemName and itemPrice are filled only by a
     * successful fetch and are what SaveTask stores.
     */
    private String itemId, itemName, itemPrice;
    private MoreItemAdapter mItemAdapter;
    private RecyclerView mRvMpreProdutsList;
    /**
     * When true, the next GetTasks completion opens the cart; only BuyNowChk sets it, and onResume
     * clears it.
     */
    private boolean chkbtn = false;
    private String itemImagePath;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_detail);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.appcolor));

        mBtnAddToCart = findViewById(R.id.btn_addToCart);
        mBtnBuyNow = findViewById(R.id.btn_buyNow);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvHeader = findViewById(R.id.tv_headerTitle);
        mTvHeader.setText("Product Detail");
        mTvCartCount = findViewById(R.id.tv_cart_count);
        mIvCart = findViewById(R.id.iv_cart);
        mRlCart = findViewById(R.id.rl_cart);
        mRlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProductsDetail.this, MyCartActivity.class));
            }
        });
        sliderView = findViewById(R.id.imageSlider);
        mTvProdDesc = findViewById(R.id.tv_desc);
        mTvProdName = findViewById(R.id.tv_prod_name);
        mTvProdPrice = findViewById(R.id.tv_prod_price);
        mRvMpreProdutsList = findViewById(R.id.rv_topproducts);
        itemId = getIntent().getStringExtra("itemId");
        itemImagePath=getIntent().getStringExtra("itemImage");

        mBtnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label doubles as state: GetTasks sets exactly "Go To Cart" when the
                // product is already in the cart, and any other label leads to an insert.
                if (mBtnAddToCart.getText().equals("Go To Cart")) {
                    startActivity(new Intent(ProductsDetail.this, MyCartActivity.class));
                } else {
                    new SaveTask().execute();
                }

            }
        });

        mBtnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BuyNowChk().execute();
            }
        });

        // The product is fetched once here; onResume only re-reads the cart.
        fetchProductDetail(itemId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before GetTasks runs, so returning from the cart after Buy Now does not reopen
        // the cart immediately.
        chkbtn = false;
        new GetTasks().execute();
    }

    /**
     * Builds a cart row from the current fields with quantity "1" and inserts it off the main
     * thread. Rerunning GetTasks afterwards updates the label and badge and, when chkbtn is set,
     * opens the cart.
     */
    class SaveTask extends AsyncTask<Void, Void, CartPojoClass> {

        @Override
        protected CartPojoClass doInBackground(Void... voids) {

            CartPojoClass cp = new CartPojoClass(itemName, itemPrice, itemId,itemImagePath, "1");
            DatabaseClient.getInstance(ProductsDetail.this).getAppDatabase()
                    .cartDao()
                    .insert(cp);

            return cp;
        }

        @Override
        protected void onPostExecute(CartPojoClass cartPojoClass) {
            super.onPostExecute(cartPojoClass);

            // doInBackground returns the row it built, so this branch runs on every completion.
            if (cartPojoClass != null) {
                Toast.makeText(ProductsDetail.this, "Item Added Successfully", Toast.LENGTH_SHORT).show();

                new GetTasks().execute();


            }
        }
    }

    class GetTasks extends AsyncTask<Void, Void, List<CartPojoClass>> {


        @Override
        protected List<CartPojoClass> doInBackground(Void... voids) {

            return DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                    .cartDao()
                    .getAll();
        }

        @Override
        protected void onPostExecute(List<CartPojoClass> cartPojoClasses) {
            super.onPostExecute(cartPojoClasses);
            // Reset before scanning so that a label left over from a previously shown product does
            // not stay after a related product is opened.
            mBtnAddToCart.setText("Add TO Cart");
            for (CartPojoClass cp : cartPojoClasses) {
                // For example, if the cart holds rows for products A and B and the current id is
                // B, the label becomes "Go To Cart" and the badge shows 2.
                if (itemId.equals(cp.getProductId())) {
                    mBtnAddToCart.setText("Go To Cart");

                }
            }
            mTvCartCount.setText(String.valueOf(cartPojoClasses.size()));

            if (chkbtn) {
                startActivity(new Intent(ProductsDetail.this, MyCartActivity.class));

            }
        }
    }

    /**
     * One tap both adds and navigates. If the product is already in the cart, the cart opens
     * directly; otherwise chkbtn is set and SaveTask inserts the row, and its GetTasks call then
     * opens the cart.
     */
    class BuyNowChk extends AsyncTask<Void, Void, List<CartPojoClass>> {

        @Override
        protected List<CartPojoClass> doInBackground(Void... voids) {
            return DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                    .cartDao()
                    .getAll();
        }

        @Override
        protected void onPostExecute(List<CartPojoClass> cartPojoClasses) {
            super.onPostExecute(cartPojoClasses);

            for (CartPojoClass cpc : cartPojoClasses) {
                if (itemId.equals(cpc.getProductId())) {
                    chkbtn = true;
                }
            }

            if (chkbtn) {

                startActivity(new Intent(ProductsDetail.this, MyCartActivity.class));
            } else {
                chkbtn = true;
                new SaveTask().execute();
            }
        }
    }

    /**
     * Also called for related products after itemId and itemImagePath have been replaced. The
     * server's "status" must be the string "true" before any view is filled.
     */
    private void fetchProductDetail(String itId) {
        FetchProd fp = new FetchProd(itId);
        Retrofit retrofit = ApiConnect.getClient(this);
        if (retrofit == null) {
            return;
        }
        SingletonClass.getInstance().progressBar(this);
        retrofit.create(ApiInterface.class).fetchProdDetail(fp).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed before parsing so a bad body cannot leave the dialog up. The catch
                    // below reports any error, including a null body.
                    SingletonClass.getInstance().dismissDialogue();
                    ProductDetailPojo pd = new Gson().fromJson(response.body().string(), ProductDetailPojo.class);

                    if (pd.getStatus().equals("true")) {
                        List<ImageList> imgLst = pd.getImageLists();
                        List<ProdustList> produstList = pd.getProdustLists();

                        // Stored so that SaveTask inserts the name and price of the product now on
                        // screen.
                        itemPrice = pd.getItmPrice();
                        itemName = pd.getItmName();

                        mTvProdDesc.setText(pd.getItmDesc());
                        mTvProdName.setText(itemName);
                        mTvProdPrice.setText("Rs " + itemPrice);

                        // Collects only the image paths, in server order, for the slider adapter.
                        List<String> images = new ArrayList<String>();
                        for (int i = 0; i < imgLst.size(); i++) {
                            images.add(imgLst.get(i).getImgPath());
                        }

                        SliderAdapterExample sliderAdapterExample = new SliderAdapterExample(ProductsDetail.this);
                        sliderAdapterExample.renewItems(images);
                        sliderView.setSliderAdapter(sliderAdapterExample);

                        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM); //set indicator animation by using IndicatorAnimationType
                        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
                        sliderView.setIndicatorSelectedColor(Color.WHITE);
                        sliderView.setIndicatorUnselectedColor(Color.GRAY);
                        sliderView.setScrollTimeInSec(4); //set scroll delay in seconds

                        sliderView.startAutoCycle();

                        // The id and image path are updated before the refetch so that cart checks
                        // and inserts refer to the newly chosen product.
                        mItemAdapter = new MoreItemAdapter(produstList, ProductsDetail.this, new MoreItemAdapter.onRecyclerViewListener() {
                            @Override
                            public void onClick(ProdustList prdLst) {
                                itemId = prdLst.getItemId();
                                itemImagePath=prdLst.getItemImage();
                                fetchProductDetail(prdLst.getItemId());
                            }
                        });
                        mRvMpreProdutsList.setAdapter(mItemAdapter);
                        mItemAdapter.notifyDataSetChanged();
                        // Rerun after each successful fetch because itemId may have changed, which
                        // changes the button label.
                        new GetTasks().execute();
                    } else {
                        // Any status other than "true" shows the server's message and leaves the
                        // previous content in place.
                        Toast.makeText(ProductsDetail.this, pd.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ProductsDetail.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // No response arrived, so the only step is closing the progress dialog.
                call.cancel();
                SingletonClass.getInstance().dismissDialogue();
            }
        });

    }

}
