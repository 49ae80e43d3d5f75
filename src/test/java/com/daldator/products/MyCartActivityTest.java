/*
 * Robolectric tests of the cart. Rows go into the Room cart table off the main thread, then
 * MyCartActivity is opened and checked for totals, quantity changes, the address rule and item
 * removal. Payment results are fed by calling onPaymentError and onPaymentSuccess directly once
 * checkout has started. Pointing the client at a closed port makes the order confirmation fail.
 */
package com.daldator.products;

import static com.daldator.products.TestUtil.cart;
import static com.daldator.products.TestUtil.clickRow;
import static com.daldator.products.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldator.products.database.CartPojoClass;
import com.daldator.products.utility.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCartActivityTest {

    @Before
    public void setUp() throws Exception {
        TestUtil.setUp();
    }

    static MyCartActivity cartWith(CartPojoClass... rows) throws Exception {
        // Room refuses queries on the main thread by default, so the inserts run through offMain.
        TestUtil.offMain(() -> {
            for (CartPojoClass row : rows) {
                TestUtil.cartDao().insert(row);
            }
            return null;
        });
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        // The count label matches the number of inserted rows once the screen has read the table.
        idleMainUntil(() -> text(cart, R.id.tv_cart_count).equals(String.valueOf(rows.length)));
        return cart;
    }

    static String text(MyCartActivity cart, int viewId) {
        // The list is laid out before every read so its rows are bound.
        TestUtil.layout(cart.findViewById(R.id.rv_allItems));
        return ((TextView) cart.findViewById(viewId)).getText().toString();
    }

    /** Places the order of the cart as it stands and waits for Razorpay's checkout to open. */
    static void placeOrder(MyCartActivity cart) throws Exception {
        cart.findViewById(R.id.btn_PlaceOrder).performClick();
        // peek waits without consuming, and the next line then takes that same intent.
        idleMainUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quantitiesTotalsAndCheckout() throws Exception {
        TestUtil.signIn("9876500021");
        SharedPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).saveAddress("12 Park Street", "", "Delhi", "110001");
        MyCartActivity cart = cartWith(new CartPojoClass("Steel Water Bottle", "450", "1", "a.png", "1"),
                new CartPojoClass("Cotton Tote Bag", "250", "2", "b.png", "2"));
        // 450×1 + 250×2 = 950; the payable amount, 1000, is 50 more, as it is again later (1150 to
        // 1200).
        idleMainUntil(() -> text(cart, R.id.totaltxt).equals("Rs 950"));
        assertEquals("Rs 1000", text(cart, R.id.paybltxt));
        assertEquals("12 Park Street", text(cart, R.id.tv_address));

        // Plus on row 0 makes the bottle 2: 900 + 500 = 1400. Minus on row 1 makes the bag 1: 900
        // + 250 = 1150.
        clickRow(cart.findViewById(R.id.rv_allItems), 0, R.id.plus_text);
        idleMainUntil(() -> text(cart, R.id.totaltxt).equals("Rs 1400"));
        clickRow(cart.findViewById(R.id.rv_allItems), 1, R.id.minus_text);
        idleMainUntil(() -> text(cart, R.id.totaltxt).equals("Rs 1150"));
        assertEquals("Rs 1200", text(cart, R.id.paybltxt));
        // The new quantities must be written back to the table, not only shown.
        assertEquals("2", cart().get(0).getProductQuantity());
        assertEquals("1", cart().get(1).getProductQuantity());

        placeOrder(cart);
        // A failed or cancelled payment must leave both rows in the cart.
        cart.onPaymentError(2, "Payment cancelled by user");
        idleMainUntil(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, cart().size());

        // With the server unreachable, a successful payment cannot be confirmed, and the cart must
        // still keep its rows.
        TestUtil.pointClientAt(TestUtil.closedPort());
        cart.onPaymentSuccess("pay_test_1");
        idleMainUntil(() -> "Payment could not be confirmed, please check your connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, cart().size());
        // null restores the normal address, so the same payment id is confirmed, the dashboard
        // opens and the cart table is emptied.
        TestUtil.pointClientAt(null);
        cart.onPaymentSuccess("pay_test_1");
        idleMainUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        TestUtil.start(cart, DashBoard.class);
        assertTrue(cart().isEmpty());
    }

    @Test
    public void noAddressNoOrderAndRemoveAsksFirst() throws Exception {
        // No address was saved in this test, so placing the order must be refused.
        MyCartActivity cart = cartWith(new CartPojoClass("Clay Tea Cup Set", "600", "3", "c.png", "1"));
        cart.findViewById(R.id.btn_PlaceOrder).performClick();
        assertEquals("Please Save address in profile first", ShadowToast.getTextOfLatestToast());

        clickRow(cart.findViewById(R.id.rv_allItems), 0, R.id.btn_del);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainUntil(() -> "Item Removed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cart().isEmpty());
        idleMainUntil(() -> text(cart, R.id.tv_cart_count).equals("0"));
    }
}
