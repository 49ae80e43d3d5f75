/*
 * Shows the locally stored cart items with image, name, price and quantity, and lets the user
 * raise or lower a quantity or delete an item. Each change is first written to the database on an
 * IO thread through DatabaseClient's cartDao. Back on the main thread it is then applied to the
 * in-memory list, followed by a full notifyDataSetChanged. Every bind recomputes the cart total
 * and pushes it to the hosting MyCartActivity, so the adapter must be created with that activity
 * as its Context.
 */
package com.daldator.products.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daldator.products.MyCartActivity;
import com.daldator.products.R;
import com.daldator.products.database.CartPojoClass;
import com.daldator.products.database.DatabaseClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CustomeViewHolder> {
    /**
     * Held by reference and changed in place by removals and quantity updates; getItemList returns
     * this same list.
     */
    private List<CartPojoClass> cartPojoClassList;
    private Context mContext;
    private onRecyclerViewListener onRecyclerViewListener;

    public CartAdapter(List<CartPojoClass> cartPojoClassList, Context mContext, onRecyclerViewListener listener) {
        this.cartPojoClassList = cartPojoClassList;
        this.mContext = mContext;
        this.onRecyclerViewListener = listener;
    }

    @NonNull
    @Override
    public CustomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.caertitem_layout, parent, false));
    }

    private boolean chkPrice = true;
    private int totalAmount = 0;

    @Override
    public void onBindViewHolder(@NonNull CustomeViewHolder holder, int position) {
        CartPojoClass cartPojoClass = cartPojoClassList.get(position);

        Glide.with(mContext).load(cartPojoClass.getProductImage()).into(holder.mProductImg);
        holder.mTvProductName.setText(cartPojoClass.getProductName());
        holder.mTvProductPrice.setText("Rs " + cartPojoClass.getProductPrice());
        // At quantity 1 the minus button is swapped for delete, so the count cannot drop below 1
        // and removal needs the confirmed delete instead. The quantity is compared as the string
        // "1".
        if (cartPojoClass.getProductQuantity().equals("1")) {
            holder.mBtnDel.setVisibility(View.VISIBLE);
            holder.mBtnMinus.setVisibility(View.GONE);
        } else {
            holder.mBtnDel.setVisibility(View.GONE);
            holder.mBtnMinus.setVisibility(View.VISIBLE);
        }
        holder.mTvQuantityCount.setText(cartPojoClass.getProductQuantity());
        holder.mBtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first: "No" only closes the dialog, while "Yes" starts the
                // database delete.
                new AlertDialog.Builder(mContext)
                        .setMessage("Do you want to remove this item permanently")
                        .setNegativeButton("No", null)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeItem(cartPojoClass);
                            }
                        }).create().show();
            }
        });
        holder.mProductImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onClick(cartPojoClass);
                }
            }
        });
        holder.mBtnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkPrice = true;
                // Quantities are stored as strings, so "3" is parsed, incremented to 4 and written
                // back as "4". A non-numeric value throws NumberFormatException.
                int plusCount = Integer.parseInt(cartPojoClass.getProductQuantity()) + 1;
                addQuantityCount(cartPojoClass, String.valueOf(plusCount));
            }
        });
        holder.mBtnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkPrice = false;
                // Only reachable when the quantity is above 1, since the button is hidden at 1.
                // For example "2" becomes "1", and the refresh that follows shows delete again.
                int minusCount = Integer.parseInt(cartPojoClass.getProductQuantity()) - 1;
                addQuantityCount(cartPojoClass, String.valueOf(minusCount));
            }
        });
        // Sums price times quantity over the whole list on every bind, not just this row, and
        // sends the running total to the activity after each item, so the last call carries the
        // full amount. For example, prices 100 at quantity 2 and 50 at quantity 1 send "200" and
        // then "250". Both fields must parse as integers.
        int totalAmount = 0;
        for(int i = 0; i < cartPojoClassList.size(); i++) {
            totalAmount += (Integer.parseInt(cartPojoClassList.get(i).getProductPrice()) *
                    Integer.parseInt(cartPojoClassList.get(i).getProductQuantity()));
            ((MyCartActivity) mContext).updateAmount(String.valueOf(totalAmount));
        }
    }

    @Override
    public int getItemCount() {
        return cartPojoClassList.size();
    }

    /**
     * Deletes the row on an IO thread. Then, on the main thread, it drops the same object from the
     * list, shows a toast, refreshes every row and asks the activity to recount through getCount.
     * The callable only ever returns "true", so accept runs once the delete has completed.
     */
    private void removeItem(CartPojoClass cartPojoClass) {
        Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        DatabaseClient.getInstance(mContext).getAppDatabase()
                                .cartDao().delete(cartPojoClass);
                        return "true";
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        if (s.equals("true")) {
                            // Removes by object, so the entry bound to the tapped row is the one
                            // dropped.
                            cartPojoClassList.remove(cartPojoClass);
                            Toast.makeText(mContext, "Item Removed successfully", Toast.LENGTH_SHORT).show();
                            notifyDataSetChanged();
                            ((MyCartActivity) mContext).getCount();
                        }
                    }
                });
    }

    /**
     * Writes the new quantity for the item's product id, then copies it into the in-memory item.
     * The full refresh re-runs every bind, which redraws the plus, minus and delete buttons and
     * recomputes the total.
     */
    private void addQuantityCount(CartPojoClass cartPojoClass, String quantity) {
        Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        DatabaseClient.getInstance(mContext).getAppDatabase()
                                .cartDao().updateQantity(quantity, cartPojoClass.getProductId());
                        return "true";
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        if (s.equals("true")) {
                            cartPojoClass.setProductQuantity(quantity);
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Returns the live list, not a copy, so callers that change it must notify the adapter.
     */
    public List<CartPojoClass> getItemList() {
        return cartPojoClassList;
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class CustomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView mProductImg;
        private TextView mTvProductPrice;
        private TextView mTvProductName;
        private Button mBtnPlus, mBtnMinus, mBtnDel;
        private TextView mTvQuantityCount;
        CustomeViewHolder(View view) {
            super(view);
            mProductImg = view.findViewById(R.id.iv_productImage);
            mBtnPlus = view.findViewById(R.id.plus_text);
            mBtnMinus = view.findViewById(R.id.minus_text);
            mBtnDel = view.findViewById(R.id.btn_del);
            mTvProductName = view.findViewById(R.id.tv_name);
            mTvProductPrice = view.findViewById(R.id.price_text);
            mTvQuantityCount = view.findViewById(R.id.num_text);
        }
    }

    public interface onRecyclerViewListener {
        void onClick(CartPojoClass item);
    }
}
