/*
 * Checks the product page against the local shop server: loading an item, adding it to the Room
 * cart, opening a related product and buying it, and the server's message for an unknown item. A
 * separate test exercises the cart DAO directly.
 */
package com.daldator.products;

import static com.daldator.products.TestUtil.clickRow;
import static com.daldator.products.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.daldator.products.database.AppDatabase;
import com.daldator.products.database.CartPojoClass;
import com.daldator.products.database.DatabaseClient;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductsDetailTest {
    @Before
    public void setUp() throws Exception {
        TestUtil.setUp();
    }

    /**
     * Starts the page for one catalogue item; the id decides what the server sends back.
     */
    private ProductsDetail open(String itemId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductsDetail.class)
                .putExtra("itemId", itemId).putExtra("itemImage", "http://127.0.0.1/img/" + itemId + ".png");
        return Robolectric.buildActivity(ProductsDetail.class, intent).setup().get();
    }

    private static String text(ProductsDetail page, int viewId) {
        return ((TextView) page.findViewById(viewId)).getText().toString();
    }

    @Test
    public void addToCartThenRelatedProductAndBuyNow() throws Exception {
        ProductsDetail page = open("1");
        idleMainUntil(() -> text(page, R.id.tv_prod_name).equals("Steel Water Bottle"));
        assertEquals("Rs 450", text(page, R.id.tv_prod_price));
        assertEquals("One litre, keeps water cold for a day.", text(page, R.id.tv_desc));

        Button addToCart = page.findViewById(R.id.btn_addToCart);
        // After the first click the item is in the cart, and the second click on the same button
        // opens the cart.
        addToCart.performClick();
        idleMainUntil(() -> addToCart.getText().toString().equals("Go To Cart"));
        List<CartPojoClass> rows = TestUtil.cart();
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).getProductId());
        assertEquals("450", rows.get(0).getProductPrice());
        assertEquals("1", rows.get(0).getProductQuantity());
        assertEquals("1", text(page, R.id.tv_cart_count));
        addToCart.performClick();
        TestUtil.start(page, MyCartActivity.class);

        // The server drops the open item from the related list, so for item 1 row 0 is item 2, the
        // tote bag.
        clickRow(page.findViewById(R.id.rv_topproducts), 0, R.id.iv_gallery);
        idleMainUntil(() -> text(page, R.id.tv_prod_name).equals("Cotton Tote Bag"));
        // The label returns to the add text because the tote bag is not in the cart yet.
        idleMainUntil(() -> addToCart.getText().toString().equals("Add TO Cart"));

        // Buy now adds the shown item to the cart before opening it, giving a second row with id
        // 2.
        page.findViewById(R.id.btn_buyNow).performClick();
        idleMainUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        TestUtil.start(page, MyCartActivity.class);
        assertEquals(2, TestUtil.cart().size());
        assertEquals("2", TestUtil.cart().get(1).getProductId());
    }

    @Test
    public void unknownItemShowsTheServersMessage() throws Exception {
        ProductsDetail page = open("999");
        idleMainUntil(() -> "Item not found".equals(ShadowToast.getTextOfLatestToast()));
        // The name view stays empty when the server answers with a failure.
        assertEquals("", text(page, R.id.tv_prod_name));
    }

    @Test
    public void cartDaoRules() throws Exception {
        // Room refuses queries on the main thread, so the DAO checks run on TestUtil's background
        // thread while the test waits.
        TestUtil.offMain(() -> cartDaoRulesOffMain());
    }

    private Void cartDaoRulesOffMain() {
        AppDatabase database = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase();
        database.cartDao().insert(new CartPojoClass("Bottle", "450", "1", "a.png", "1"));
        database.cartDao().insert(new CartPojoClass("Bag", "250", "2", "b.png", "1"));
        // The first argument is the new quantity and the second the product id: the bag, id 2,
        // goes from 1 to 3 while the bottle keeps 1.
        database.cartDao().updateQantity("3", "2");
        List<CartPojoClass> rows = database.cartDao().getAll();
        assertEquals(2, rows.size());
        assertEquals("1", rows.get(0).getProductQuantity());
        assertEquals("3", rows.get(1).getProductQuantity());
        // Each insert gets its own generated uid, which delete uses to pick the row.
        assertTrue(rows.get(0).getUid() != rows.get(1).getUid());

        database.cartDao().delete(rows.get(0));
        rows = database.cartDao().getAll();
        assertEquals(1, rows.size());
        assertEquals("Bag", rows.get(0).getProductName());

        database.cartDao().deleteTable();
        assertTrue(database.cartDao().getAll().isEmpty());
        // Null is the only value a Callable<Void> can return.
        return null;
    }
}
