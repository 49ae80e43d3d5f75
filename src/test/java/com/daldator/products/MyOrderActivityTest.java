/*
 * Drives the my-orders screens end to end through Robolectric against the local shop server: a
 * signed-in user pays for a two-line cart, then the order list and one line's detail are checked,
 * and that line is cancelled, first unsuccessfully and then successfully. The server starts once
 * per JVM and keeps its users and orders across tests. Each test therefore signs in with its own
 * mobile number so it sees only its own orders. Every wait steps the paused main looper through
 * TestUtil.idleMainUntil while background calls run.
 */
package com.daldator.products;

import static com.daldator.products.TestUtil.clickRow;
import static com.daldator.products.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daldator.products.database.CartPojoClass;
import com.daldator.products.utility.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestUtil.setUp();
    }

    private static String text(android.app.Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Clicks a button of the newest dialog, which must be an AlertDialog or the cast fails; used
     * for the cancel confirmation and for the success notice.
     */
    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void paidLinesAreListedAndOneIsCancelled() throws Exception {
        TestUtil.signIn("9876500041");
        // The address is saved before the cart is built, so the cart has one when the order is
        // placed.
        SharedPreferences.getInstance(RuntimeEnvironment.getApplication()).saveAddress("7 Mall Road", "", "Delhi", "110001");
        // Arguments are name, price, product id, image and quantity, as the DAO checks in
        // ProductsDetailTest show: one bottle at 450 and three tote bags at 250.
        MyCartActivity cart = MyCartActivityTest.cartWith(new CartPojoClass("Steel Water Bottle", "450", "1", "a.png", "1"),
                new CartPojoClass("Cotton Tote Bag", "250", "2", "b.png", "3"));
        MyCartActivityTest.placeOrder(cart);
        // A successful payment marks the order lines Placed on the server; only Placed or
        // cancelled lines appear in the order list.
        cart.onPaymentSuccess("pay_test_2");
        idleMainUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        DashBoard dashBoard = TestUtil.start(cart, DashBoard.class);

        dashBoard.findViewById(R.id.btn_myOrder).performClick();
        Intent listIntent = shadowOf(dashBoard).getNextStartedActivity();
        ActivityController<MyOrderActivity> listController = Robolectric.buildActivity(MyOrderActivity.class, listIntent).setup();
        RecyclerView list = listController.get().findViewById(R.id.rv_myOrderItem);
        idleMainUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        TestUtil.layout(list);
        // Row 0 is the tote bag because the server lists a user's lines newest first and that line
        // was saved second; its total is 250 × 3 = 750.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cotton Tote Bag", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Total Amount Rs 750", ((TextView) row.findViewById(R.id.price_text)).getText().toString());
        assertEquals("Quantity: 3", ((TextView) row.findViewById(R.id.num_text)).getText().toString());

        clickRow(list, 0, 0);
        Intent detailIntent = shadowOf(listController.get()).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        assertEquals("Rs 250", text(detail, R.id.tv_itemPrice));
        // The server stamps each line with the time the order is saved, so the shown date is
        // compared with today's.
        assertEquals(new SimpleDateFormat("EEEE MMMM dd, yyyy").format(new Date()), text(detail, R.id.tv_orderDate));
        assertEquals("3", text(detail, R.id.tvQuantity));
        assertEquals("Rs 750", text(detail, R.id.tv_totalAmount));
        assertEquals("Placed", text(detail, R.id.tv_orderst));

        TestUtil.pointClientAt(server.shopUrl() + "missing/"); // no such path: the stand-in answers 404
        // With the client on a path the server does not serve, the cancel call fails: the progress
        // dialog closes and the detail screen stays open.
        detail.findViewById(R.id.btn_cancel).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        Dialog progress = ShadowDialog.getLatestDialog();
        idleMainUntil(() -> !progress.isShowing());
        assertFalse(detail.isFinishing());
        TestUtil.pointClientAt(null);

        detail.findViewById(R.id.btn_cancel).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        idleMainUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().equals("Your Oder Cancel Successfully"));
        confirm(DialogInterface.BUTTON_NEGATIVE);
        idleMainUntil(detail::isFinishing);

        RecyclerView.Adapter<?> before = list.getAdapter();
        // Pausing and resuming the list refetches the orders; a new adapter instance is the sign
        // that the reply arrived.
        listController.pause().resume();
        idleMainUntil(() -> list.getAdapter() != before);
        clickRow(list, 0, 0);
        OrderDetailActivity again = TestUtil.start(listController.get(), OrderDetailActivity.class);
        assertEquals("Cancel", text(again, R.id.tv_orderst));
        assertEquals(View.GONE, again.findViewById(R.id.btn_cancel).getVisibility());

        // Built again from the first detail intent, this screen asks to cancel the same line a
        // second time; the server refuses a second cancel of the same transaction and item with
        // this message.
        OrderDetailActivity stale = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        stale.findViewById(R.id.btn_cancel).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        idleMainUntil(() -> "Order is already cancelled".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noOrdersShowsTheServersMessage() throws Exception {
        // A number no other test uses gives a user with no orders, so the server's failure message
        // is shown as a toast.
        TestUtil.signIn("9876500042");
        Robolectric.buildActivity(MyOrderActivity.class).setup();
        idleMainUntil(() -> "No order found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
