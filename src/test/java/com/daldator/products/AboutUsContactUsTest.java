/*
 * Robolectric tests that sign in against the ShopServer from TestUtil.setUp and start on the
 * dashboard. They check that about-us lists the server's pictures with captions. They also check
 * that contact-us refuses an empty message and delivers a filled one, carrying the stored name and
 * mobile.
 */
package com.daldator.products;

import static com.daldator.products.TestUtil.idleMainUntil;
import static com.daldator.products.TestUtil.type;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AboutUsContactUsTest {
    private ShopServer server;
    private DashBoard dashBoard;

    @Before
    public void setUp() throws Exception {
        server = TestUtil.setUp();
        // This mobile is what the server must later receive with the contact message, and the
        // sign-in name is expected to be Asha.
        dashBoard = TestUtil.signIn("9876500051");
    }

    @Test
    public void aboutUsListsThePicturesWithNames() throws Exception {
        dashBoard.findViewById(R.id.btn_aboutUs).performClick();
        AboutUsActivity aboutUs = TestUtil.start(dashBoard, AboutUsActivity.class);
        RecyclerView list = aboutUs.findViewById(R.id.rv_aboutUs);
        // The list is filled only after the server answers, so the test waits for an adapter
        // before counting.
        idleMainUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Lays the list out so view holders exist; position 1 is the second picture.
        TestUtil.layout(list);
        assertEquals("Our team", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_prod_name)).getText().toString());
    }

    @Test
    public void contactUsSendsTheMessage() throws Exception {
        dashBoard.findViewById(R.id.btn_contactUs).performClick();
        ContactUsActivity contactUs = TestUtil.start(dashBoard, ContactUsActivity.class);
        // The name field comes prefilled from the signed-in user.
        assertEquals("Asha", ((EditText) contactUs.findViewById(R.id.et_name)).getText().toString());
        type(contactUs, R.id.et_email, "asha@example.com");
        contactUs.findViewById(R.id.btn_send).performClick();
        // A filled email alone is not enough: the empty message field gets the error and nothing
        // is sent.
        assertEquals("This field is mandatory", ((EditText) contactUs.findViewById(R.id.et_message)).getError().toString());

        // Counting first means the checks rely only on the message this send adds.
        int before = server.messages().size();
        type(contactUs, R.id.et_message, "Do you deliver to Pune?");
        contactUs.findViewById(R.id.btn_send).performClick();
        // Waits for the thank-you toast before reading what the server received.
        idleMainUntil(() -> "Thank you, we will contact you soon".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, server.messages().size());
        assertEquals("Do you deliver to Pune?", server.messages().get(before).get("message").getAsString());
        // The mobile was never typed on this screen, so it must come from the stored sign-in
        // details.
        assertEquals("9876500051", server.messages().get(before).get("mobile_no").getAsString());
    }
}
