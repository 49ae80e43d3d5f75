/*
 * Shows the details of one order handed over by the launching screen and lets the user ask the
 * server to cancel it. onCreate reads the order object from the intent and fills every label once,
 * and each later step reads that same object. onResume refreshes the cart badge from the local
 * cart table and hides the cancel button for orders whose status is already "Cancel". The cancel
 * button first asks for confirmation and then calls cancelOrder. cancelOrder shows a progress
 * dialog, sends the request, and reports the server's answer.
 */
package com.daldator.products;

import android.content.DialogInterface;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.daldator.products.ApiPackage.ApiConnect;
import com.daldator.products.ApiPackage.ApiInterface;
import com.daldator.products.database.CartPojoClass;
import com.daldator.products.database.DatabaseClient;
import com.daldator.products.pojoclass.CancelOrderRequest;
import com.daldator.products.pojoclass.MyOrderPojoClass;
import com.daldator.products.utility.SingletonClass;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds the order received at launch; it is never reloaded, so the screen keeps showing the values
 * it was opened with.
 */
public class OrderDetailActivity extends AppCompatActivity {

    private TextView mTvNameTxt,mTvItemPrice,mTvOrderDate,mTvDiscount,mTvQuanty,mTvTotalAmount,mTvDelCharges,mTvOrderSt,mTvOrderId;
    private ImageView mIvItemPic,mIvBack;
    private TextView mTvHeader,mTvCartCount;
    private RelativeLayout mRlCart;
    private MyOrderPojoClass myOrderPojoClass;
    private Button mBtnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.appcolor));

        // Every later step reads this object, so the launching screen must supply it under the
        // "orderObj" key.
        myOrderPojoClass= getIntent().getParcelableExtra("orderObj");

        mTvNameTxt=findViewById(R.id.tv_nameTitle);
        mTvItemPrice=findViewById(R.id.tv_itemPrice);
        mTvOrderDate=findViewById(R.id.tv_orderDate);
        mTvDiscount=findViewById(R.id.tv_discount);
        mTvQuanty=findViewById(R.id.tvQuantity);
        mTvTotalAmount=findViewById(R.id.tv_totalAmount);
        mTvDelCharges=findViewById(R.id.tv_delCharge);
        mTvOrderSt=findViewById(R.id.tv_orderst);
        mTvOrderId=findViewById(R.id.tv_orderId);
        mBtnCancel=findViewById(R.id.btn_cancel);

        mTvNameTxt.setText(myOrderPojoClass.getItemName());
        mIvItemPic=findViewById(R.id.iv_itemPhoto);
        Glide.with(OrderDetailActivity.this)
                .load(myOrderPojoClass.getImagePath()).into(mIvItemPic);

        mTvItemPrice.setText("Rs "+myOrderPojoClass.getItemRate());

        String created_on = myOrderPojoClass.getCreatedOn();
        // The stored creation time is parsed with this pattern and rewritten below as weekday,
        // month name, day and year.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date dt1 = null;
        try {
            dt1 = format1.parse(created_on);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format2 = new SimpleDateFormat("EEEE MMMM dd, yyyy");
        String finalDay = format2.format(dt1);

        mTvOrderDate.setText(finalDay);
        // Discount and delivery charge are fixed display values; they are not read from the order.
        mTvDiscount.setText("Rs 0");
        mTvQuanty.setText(myOrderPojoClass.getItemQuantity());
        mTvTotalAmount.setText("Rs "+myOrderPojoClass.getItemTotalAmount());
        mTvDelCharges.setText("Rs 50");
        mTvOrderSt.setText(myOrderPojoClass.getOrderStatus());
        mTvOrderId.setText(myOrderPojoClass.getOrderId());

        mIvBack=findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvHeader=findViewById(R.id.tv_headerTitle);
        mTvHeader.setText("Order Detail");
        mTvCartCount=findViewById(R.id.tv_cart_count);
        mRlCart=findViewById(R.id.rl_cart);
        mRlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),MyCartActivity.class));
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "No" passes a null listener, so it only closes the dialog; "Yes" sends the
                // cancel request with the order's transaction id and item id.
                new AlertDialog.Builder(OrderDetailActivity.this).setMessage("Do you want to cancel this order").setNegativeButton("No", null).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        cancelOrder(myOrderPojoClass.getTransactionId(),myOrderPojoClass.getItemId());
                    }
                }).create().show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the badge reflects changes made in the cart screen, which is
        // opened from rl_cart.
        getCount();

        // The status is compared ignoring case; since the order object is not refreshed, this only
        // reflects the status the screen was launched with.
        if (myOrderPojoClass.getOrderStatus().equalsIgnoreCase("Cancel")){
            mBtnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Loads all cart rows on an IO thread and delivers them to the main thread, where only the
     * list size is used, as the badge count.
     */
    private void getCount(){
        Observable.fromCallable(new Callable<List<CartPojoClass>>() {
            @Override
            public List<CartPojoClass> call() throws Exception {
                return DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .cartDao()
                        .getAll();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CartPojoClass>>() {
                    @Override
                    public void accept(List<CartPojoClass> cartPojoClasses) throws Throwable {
                        mTvCartCount.setText(String.valueOf(cartPojoClasses.size()));
                    }
                });
    }

    /**
     * The request carries the transaction id, a literal "0" and the item id. If no Retrofit client
     * is available, the method returns before any progress dialog is shown.
     */
    private void cancelOrder(String transId, String itemId){

        CancelOrderRequest cancelOrderRequest=new CancelOrderRequest(transId,"0",itemId);
        Retrofit retrofit = ApiConnect.getClient(this);
        if (retrofit == null) {
            return;
        }
        // The progress dialog is shown before the call is queued and is dismissed in both
        // callbacks.
        SingletonClass.getInstance().progressBar(this);
        retrofit.create(ApiInterface.class).cancelOrder(cancelOrderRequest).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    SingletonClass.getInstance().dismissDialogue();
                    // response.body() is null for non-2xx replies; their body is the error body.
                    JSONObject jsonObject = new JSONObject((response.isSuccessful() ? response.body() : response.errorBody()).string());
                    // The "status" field is compared as the string "true". On success, a dialog
                    // that cannot be dismissed by back or outside taps offers one button, which
                    // closes this screen.
                    if (jsonObject.getString("status").equals("true")){

                        new AlertDialog.Builder(OrderDetailActivity.this).setMessage("Your Oder Cancel Successfully").setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }).setCancelable(false).create().show();
                    }else {
                        // On any other status, the server's "msg" text is shown as a toast.
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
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
