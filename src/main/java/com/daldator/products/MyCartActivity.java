/*
 * Shows the cart stored in the local database, totals it, and runs an order-then-pay flow. Cart
 * rows are read off the main thread into CartAdapter, and the public updateAmount takes a subtotal
 * string and sets the shown totals and finalAmount. onResume refreshes the address fields from
 * preferences and the item count. Placing an order needs a saved address; it turns the adapter's
 * rows into ItemList entries under one transactionId and posts them through saveOrder, which opens
 * Razorpay checkout for finalAmount only when the server returns "true". The payment callbacks
 * report through isPaymentDone, and a confirmed success deletes the ordered rows and returns to
 * DashBoard.
 */
package com.daldator.products;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.daldator.products.ApiPackage.ApiConnect;
import com.daldator.products.ApiPackage.ApiInterface;
import com.daldator.products.adapter.CartAdapter;
import com.daldator.products.database.CartPojoClass;
import com.daldator.products.database.DatabaseClient;
import com.daldator.products.pojoclass.ItemList;
import com.daldator.products.pojoclass.PaymentDone;
import com.daldator.products.pojoclass.SaveOrder;
import com.daldator.products.utility.SharedPreferences;
import com.daldator.products.utility.SingletonClass;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyCartActivity extends AppCompatActivity implements PaymentResultListener {
    private ImageView mIvBack;
    private RecyclerView mRvALlItem;
    private TextView mTvCartCount,mTvHeader,mTvTotalAmount,mTvDeliveryCharges;
    private TextView mTvAddress,mTvAddress2,mTvPincode,mTvState,mTvName,mTotalMixAmount;
    private CartAdapter cartAdapter;
    private Button mBtnPlaceOrder;
    private TextView mTvChangeAddr;
    /**
     * Rebuilt on every place-order tap, one entry per cart row.
     */
    private List<ItemList> itemLists=new ArrayList<ItemList>();
    /**
     * Set once in onCreate, so every order attempt and payment report from this screen instance
     * shares the same id.
     */
    private String transactionId=null;
    /**
     * Snapshot of the adapter's rows taken at place-order time; clearAllData later deletes exactly
     * these rows. It is null until the first place-order tap.
     */
    List<CartPojoClass> cartPojoClassList =null;
    /**
     * Payable amount in whole rupees, including the flat delivery charge. It stays 0 until
     * updateAmount runs.
     */
    int finalAmount =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);
        Window window = MyCartActivity.this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(MyCartActivity.this, R.color.appcolor));
        // The id is "tId" followed by the current epoch milliseconds.
        transactionId="tId"+System.currentTimeMillis();
        mTvTotalAmount = findViewById(R.id.totaltxt);
        mTvDeliveryCharges = findViewById(R.id.shippingtxt);
        mIvBack = findViewById(R.id.iv_back);
        mTvAddress = findViewById(R.id.tv_address);
        mTvAddress2 = findViewById(R.id.tv_address2);
        mTvName = findViewById(R.id.tv_name);
        mTvState = findViewById(R.id.tv_state);
        mTvPincode = findViewById(R.id.tv_pinCode);
        mTvChangeAddr = findViewById(R.id.tv_change_addr);
        mTvChangeAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Addresses edited in ProfileActivity show up here because onResume re-reads them
                // from preferences.
                Intent intent = new Intent(MyCartActivity.this,ProfileActivity.class);
                startActivity(intent);
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnPlaceOrder = findViewById(R.id.btn_PlaceOrder);
        mBtnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The check passes when at least one address line is filled and both state and
               // pincode are filled. For example, an empty first line with a filled second line,
               // state and pincode passes. The name is not checked.
               if ((TextUtils.isEmpty(mTvAddress.getText().toString())&&TextUtils.isEmpty(mTvAddress2.getText().toString()))||
                TextUtils.isEmpty(mTvState.getText().toString())|| TextUtils.isEmpty(mTvPincode.getText().toString())){
                   Toast.makeText(MyCartActivity.this,"Please Save address in profile first",Toast.LENGTH_SHORT).show();
               }else {
                   // This relies on getAllItem having already created cartAdapter, which happens
                   // asynchronously after onCreate.
                   cartPojoClassList = cartAdapter.getItemList();
                   // Clearing first keeps repeated taps from piling up duplicate entries.
                   itemLists.clear();
                   for (CartPojoClass pc : cartPojoClassList){
                       // Each entry carries the transaction id, "ONLINE", the stored user id,
                       // "NO", a fixed product label, and the row's product id and quantity.
                       ItemList itemList = new ItemList(transactionId,"ONLINE", SharedPreferences.getInstance(MyCartActivity.this).getUserId(),"NO","ExampleShopProduct",pc.getProductId(),pc.getProductQuantity());
                       itemLists.add(itemList);
                   }
                   saveOrder();
               }

            }
        });

        mTvHeader = findViewById(R.id.tv_headerTitle);
        mTvHeader.setText("My Cart");
        mTvCartCount = findViewById(R.id.tv_cart_count);
        mRvALlItem = findViewById(R.id.rv_allItems);
        mTotalMixAmount = findViewById(R.id.paybltxt);
        getAllItem();

    }
    /**
     * Loads every cart row on an I/O thread, then builds the adapter and attaches it on the main
     * thread, since views may only be touched there. The row click listener does nothing.
     */
    private void getAllItem() {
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
                        mRvALlItem.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        cartAdapter = new CartAdapter(cartPojoClassList,MyCartActivity.this, new CartAdapter.onRecyclerViewListener() {
                            @Override
                            public void onClick(CartPojoClass getCartItem) {
                            }
                        });

                        mRvALlItem.setAdapter(cartAdapter);
                        cartAdapter.notifyDataSetChanged();
                    }
                });

    }
    /**
     * Takes the subtotal as an integer string and adds a flat 50 for delivery. For example, "250"
     * shows "Rs 250" and "Rs 300" and sets finalAmount to 300. A non-integer string such as
     * "250.5" makes parseInt throw NumberFormatException. The delivery-charge view is not updated
     * here.
     */
    public  void updateAmount(String amount){
        int additionalamount =50;
        int tAmount =Integer.parseInt(amount);
        int payAmount = additionalamount+tAmount;
        mTvTotalAmount.setText("Rs "+amount);
        mTotalMixAmount.setText("Rs "+String.valueOf(payAmount));
        finalAmount =payAmount;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTvAddress.setText(SharedPreferences.getInstance(this).getSaveAddress());
        mTvAddress2.setText(SharedPreferences.getInstance(this).getSaveAddress2());
        mTvState.setText(SharedPreferences.getInstance(this).getSaveState());
        mTvPincode.setText(SharedPreferences.getInstance(this).gatPincode());
        mTvName.setText(SharedPreferences.getInstance(this).getUsername());
        getCount();
    }

    /**
     * Runs its own database query only to show the row count in the header.
     */
    public void getCount() {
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


    /**
     * Opens the Razorpay checkout screen; its result arrives in onPaymentSuccess or onPaymentError
     * on this activity. Any exception while building the options or opening checkout is only
     * logged, so the user sees nothing.
     */
    public void startPayment() {

        final Checkout co = new Checkout();
        co.setKeyID("YOUR_RAZORPAY_KEY_ID");
        co.setImage(R.drawable.yonseilogo);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Example Shop");
            options.put("theme.color", "#1c4f5f");
            options.put("currency", "INR");
            // The amount is passed in paise, the smallest currency unit: a finalAmount of 300
            // becomes 30000.
            options.put("amount", finalAmount*100);
            // Email and contact prefill come from stored preferences at call time.
            options.put("prefill.email", SharedPreferences.getInstance(this).getSaveEmailId());
            options.put("prefill.contact", SharedPreferences.getInstance(this).getMobileNO());
            co.open(this, options);
        } catch (Exception e) {
            Log.e("TAG", "Error in starting Razorpay Checkout", e);
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        if (s!=null){
            isPaymentDone(transactionId,s,"YES");
        }

    }

    @Override
    public void onPaymentError(int i, String s) {
        Log.d("error1234",s);
        isPaymentDone(transactionId,s,"NO");

    }

    /**
     * Payment starts only after the server accepts the order with a "true" status, so a rejected
     * order never reaches checkout.
     */
    private void saveOrder() {
       SaveOrder saveOrder = new SaveOrder(itemLists);
        Retrofit retrofit = ApiConnect.getClient(this);
        if (retrofit == null) {
            return;
        }
        SingletonClass.getInstance().progressBar(this);
        retrofit.create(ApiInterface.class).saveOrder(saveOrder).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    SingletonClass.getInstance().dismissDialogue();
                    // As with login, the error body is parsed for non-2xx replies so that the
                    // server's msg can be shown.
                    JSONObject jsonObject = new JSONObject((response.isSuccessful() ? response.body() : response.errorBody()).string());
                    if (jsonObject.getString("status").equals("true")) {
                        startPayment();
                    }else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(MyCartActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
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
     * PaymentDone takes its arguments as id, status, payment id, which is a different order from
     * this method's parameters.
     */
    private void isPaymentDone(String tId, String pId, String os) {
        PaymentDone paymentDone = new PaymentDone(tId,os,pId);
        Retrofit retrofit = ApiConnect.getClient(this);
        if (retrofit == null) {
            return;
        }
        SingletonClass.getInstance().progressBar(this);
        retrofit.create(ApiInterface.class).paymentDoe(paymentDone).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    SingletonClass.getInstance().dismissDialogue();
                    JSONObject jsonObject = new JSONObject((response.isSuccessful() ? response.body() : response.errorBody()).string());
                    // The cart is cleared only when the server reports "true" and the payment
                    // outcome was "YES". A confirmed failed payment falls through to show the
                    // server's msg.
                    if (jsonObject.getString("status").equals("true") && os.equals("YES")) {
                        clearAllData(cartPojoClassList);
                    }else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(MyCartActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MyCartActivity.this, "Payment could not be confirmed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                SingletonClass.getInstance().dismissDialogue();
                Toast.makeText(MyCartActivity.this, "Payment could not be confirmed, please check your connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes the given rows one by one on an I/O thread, then dismisses the spinner and returns
     * to DashBoard on the main thread. Rows added to the cart after the place-order snapshot are
     * kept.
     */
    private void clearAllData(List<CartPojoClass> cartPojoClassList) {
        SingletonClass.getInstance().progressBar(this);
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {

                for (int i = 0; i<cartPojoClassList.size();i++){
                    CartPojoClass cartPojoClass = cartPojoClassList.get(i);
                    DatabaseClient.getInstance(MyCartActivity.this).getAppDatabase().cartDao().delete(cartPojoClass);
                }

                // The returned string only signals completion; the consumer ignores its value.
                return "true";
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String getString) throws Throwable {
                        SingletonClass.getInstance().dismissDialogue();
                        Intent intent = new Intent(MyCartActivity.this,DashBoard.class);
                        // Clearing the task and finishing means back from DashBoard does not
                        // reopen this now-empty cart.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();

                    }
                });
    }
}
