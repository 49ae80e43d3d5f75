/*
 * Lists the signed-in user's past orders from the server and shows the local cart count in the
 * header. onResume runs both refreshes each time the screen comes forward. getMyOrderItem posts
 * the stored user id, turns the reply into GetMyOrder with Gson, and on a "true" status builds a
 * new MyOrderAdapter. Tapping a row opens OrderDetailActivity with that order as the "orderObj"
 * extra. getCount reads the cart table on an I/O thread and writes its size on the main thread,
 * and the cart icon opens MyCartActivity.
 */
package com.daldator.products;

import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.daldator.products.ApiPackage.ApiConnect;
import com.daldator.products.ApiPackage.ApiInterface;
import com.daldator.products.adapter.MyOrderAdapter;
import com.daldator.products.database.CartPojoClass;
import com.daldator.products.database.DatabaseClient;
import com.daldator.products.pojoclass.GetMyOrder;
import com.daldator.products.pojoclass.MyOrderPojoClass;
import com.daldator.products.pojoclass.SendUserId;
import com.daldator.products.utility.SharedPreferences;
import com.daldator.products.utility.SingletonClass;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyOrderActivity extends AppCompatActivity {
    private ImageView mIvBack;
    private TextView mTvHeader;
    private RecyclerView mRvMyOrderItem;
    private MyOrderAdapter myOrderAdapter;
    private TextView mTvCartCount;
    private RelativeLayout mRlCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        Window window = MyOrderActivity.this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(MyOrderActivity.this, R.color.appcolor));

        // onCreate only wires views; the order list is first loaded by onResume.
        mRvMyOrderItem = findViewById(R.id.rv_myOrderItem);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvHeader = findViewById(R.id.tv_headerTitle);
        mTvHeader.setText("My Order");
        mTvCartCount = findViewById(R.id.tv_cart_count);
        mRlCart= findViewById(R.id.rl_cart);
        mRlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with the application context, but it is started through this
                // activity's startActivity, so no new-task flag is needed.
                Intent intent = new Intent(MyOrderActivity.this.getApplicationContext(),MyCartActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getMyOrderItem() {
        // The user id is read from preferences on each call, so a change in the stored id takes
        // effect on the next resume.
        SendUserId sendUserId = new SendUserId(SharedPreferences.getInstance(this).getUserId());
        Retrofit retrofit = ApiConnect.getClient(this);
        if (retrofit == null) {
            return;
        }
        SingletonClass.getInstance().progressBar(this);
        retrofit.create(ApiInterface.class).fetchMyOrder(sendUserId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The spinner is dismissed before parsing, so a parse error still clears it.
                    SingletonClass.getInstance().dismissDialogue();
                    // Only the success body is read. For an HTTP error reply body() is null, and
                    // the resulting exception lands in the catch below.
                    GetMyOrder getMyOrder = new Gson().fromJson(response.body().string(),GetMyOrder.class);
                    // A reply without a status leaves getStatus() null, and that exception is also
                    // caught below.
                    if (getMyOrder.getStatus().equals("true")){
                        List<MyOrderPojoClass> myOrderPojoClassList =getMyOrder.getMyOrderPojoClassList();
                        // Each refresh replaces the layout manager and adapter with new ones built
                        // from the latest list.
                        mRvMyOrderItem.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        myOrderAdapter = new MyOrderAdapter(myOrderPojoClassList, MyOrderActivity.this, new MyOrderAdapter.onRecyclerViewListener() {
                            @Override
                            public void onClick(MyOrderPojoClass myOrderSingle) {
                                Intent intent = new Intent(MyOrderActivity.this,OrderDetailActivity.class);
                                // The tapped order object is passed whole as the "orderObj" extra.
                                intent.putExtra("orderObj",myOrderSingle);
                                startActivity(intent);

                            }
                        });
                        mRvMyOrderItem.setAdapter(myOrderAdapter);
                        myOrderAdapter.notifyDataSetChanged();
                    }else {

                    // A non-"true" status shows the server's msg and leaves any earlier list on
                    // screen.
                    Toast.makeText(MyOrderActivity.this, getMyOrder.getMsg(), Toast.LENGTH_SHORT).show();
                }

                } catch (Exception e) {
                 // This catch-all covers JSON, I/O and null errors alike, each shown as the same
                 // generic toast.
                 e.printStackTrace();
                 Toast.makeText(MyOrderActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
               // On a network failure the call is cancelled, the spinner is cleared and a retry
               // hint is shown; the next resume tries again.
               call.cancel();
               SingletonClass.getInstance().dismissDialogue();
               Toast.makeText(MyOrderActivity.this, "Could not reach the server, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running both here refreshes the orders and the cart count after returning from the cart
        // or order detail screens.
        getMyOrderItem();
        getCount();
    }

    /**
     * Loads every cart row on an I/O thread only to show how many there are; the count is written
     * on the main thread.
     */
    private void getCount() {
        Observable.fromCallable(new Callable<List<CartPojoClass>>() {
            @Override
            public List<CartPojoClass> call() throws Exception {
                return DatabaseClient
                        .getInstance(getApplicationContext())
                        .getAppDatabase()
                        .cartDao()
                        .getAll();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CartPojoClass>>() {
                    @Override
                    public void accept(List<CartPojoClass> cartPojoClassList) throws Throwable {

                        mTvCartCount.setText(String.valueOf(cartPojoClassList.size()));

                    }
                });
    }
}
