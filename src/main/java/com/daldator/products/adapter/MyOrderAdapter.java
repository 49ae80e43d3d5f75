/*
 * Lists order lines, each showing a product image, name, total amount and quantity read from a
 * MyOrderPojoClass entry. Each row has two tap targets: the whole row reports the entry to the
 * caller's listener, and the product image opens ProductsDetail with the item id and image path as
 * extras. Because the image handles its own click, tapping it only starts the detail screen and
 * never reaches the row listener.
 */
package com.daldator.products.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daldator.products.ProductsDetail;
import com.daldator.products.R;
import com.daldator.products.pojoclass.MyOrderPojoClass;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.CustomeViewHolder> {

    private List<MyOrderPojoClass> myOrderPojoClassList;
    private Context mContext;
    private MyOrderAdapter.onRecyclerViewListener onRecyclerViewListener;
    private int totalAmount = 0;
    private boolean chkPrice = true;

    public MyOrderAdapter(List<MyOrderPojoClass> myOrderPojoClassList, Context mContext, MyOrderAdapter.onRecyclerViewListener onRecyclerViewListener) {
        this.myOrderPojoClassList = myOrderPojoClassList;
        this.mContext = mContext;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @NonNull
    @Override
    public MyOrderAdapter.CustomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyOrderAdapter.CustomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyOrderAdapter.CustomeViewHolder holder, final int position) {
        final MyOrderPojoClass myOrderPojoClass = myOrderPojoClassList.get(position);
        Glide.with(mContext).load(myOrderPojoClass.getImagePath()).into(holder.mProductImg);
        holder.mTvProductName.setText(myOrderPojoClass.getItemName());
        // String concatenation formats the value as is; an amount of 250 shows as "Total Amount Rs
        // 250", and a null amount would show the text null.
        holder.mTvProductPrice.setText("Total Amount Rs " + myOrderPojoClass.getItemTotalAmount());
        // A quantity of 3 renders as "Quantity: 3".
        holder.mTvQuantityCount.setText("Quantity: " + myOrderPojoClass.getItemQuantity());

        // Covers taps anywhere on the row except the image, which has its own listener below.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, row taps do nothing.
                if (onRecyclerViewListener != null)
                    onRecyclerViewListener.onClick(myOrderPojoClass);
            }
        });


        holder.mProductImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys itemId and itemImage are the link to ProductsDetail, so renaming
                // them here breaks what that screen receives.
                Intent intent = new Intent(mContext, ProductsDetail.class);
                intent.putExtra("itemId", myOrderPojoClass.getItemId());
                intent.putExtra("itemImage", myOrderPojoClass.getImagePath());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myOrderPojoClassList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets a distinct view type, so RecyclerView never reuses one row's holder
        // for another position.
        return position;
    }

    public interface onRecyclerViewListener {
        void onClick(MyOrderPojoClass myOrderPojoClass);
    }

    class CustomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView mProductImg;
        private Button mBtnPlus, mBtnMinus, mBtnDel;
        private TextView mTvProductName, mTvProductPrice, mTvQuantityCount;


        /**
         * Each text view and the image must exist in order_item_layout; otherwise its field is
         * null and the bind call that uses it throws.
         */
        CustomeViewHolder(@NonNull View itemView) {
            super(itemView);
            mProductImg = itemView.findViewById(R.id.iv_productImage);
            mBtnPlus = itemView.findViewById(R.id.plus_text);
            mBtnMinus = itemView.findViewById(R.id.minus_text);
            mBtnDel = itemView.findViewById(R.id.btn_del);
            mTvProductName = itemView.findViewById(R.id.tv_name);
            mTvProductPrice = itemView.findViewById(R.id.price_text);
            mTvQuantityCount = itemView.findViewById(R.id.num_text);
        }
    }
}
