/*
 * Tests the profile screen that the cart's change-address link opens. It covers filling city and
 * state from a pincode, showing a saved address in the cart, and reporting unknown pincodes and
 * missing fields. Setup signs in and waits until the fetched profile fills the mobile field, so
 * loading is done before a test types.
 */
package com.daldator.products;

import static com.daldator.products.TestUtil.idleMainUntil;
import static com.daldator.products.TestUtil.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private ActivityController<MyCartActivity> cartController;
    private ProfileActivity profile;

    @Before
    public void setUp() throws Exception {
        TestUtil.setUp();
        TestUtil.signIn("9876500031");
        cartController = Robolectric.buildActivity(MyCartActivity.class).setup();
        cartController.get().findViewById(R.id.tv_change_addr).performClick();
        profile = TestUtil.start(cartController.get(), ProfileActivity.class);
        idleMainUntil(() -> field(R.id.et_mobile).equals("9876500031"));
    }

    private String field(int viewId) {
        return ((TextView) profile.findViewById(viewId)).getText().toString();
    }

    @Test
    public void savedAddressShowsInTheCart() throws Exception {
        // The name comes from the sign-in, which types Asha.
        assertEquals("Asha", field(R.id.et_name));
        // Typing a pincode looks it up on the local pincode service; 400001 gives Mumbai,
        // Maharashtra.
        type(profile, R.id.et_pincode, "400001");
        idleMainUntil(() -> field(R.id.et_city).equals("Mumbai"));
        assertEquals("Maharashtra", field(R.id.et_state));
        type(profile, R.id.et_email, "asha@example.com");
        type(profile, R.id.et_address, "4 Marine Drive");
        type(profile, R.id.et_address2, "Flat 2");
        profile.findViewById(R.id.btn_save).performClick();
        idleMainUntil(profile::isFinishing);

        // Pausing and resuming the cart makes it show the address just saved.
        cartController.pause().resume();
        MyCartActivity cart = cartController.get();
        assertEquals("4 Marine Drive", ((TextView) cart.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("Flat 2", ((TextView) cart.findViewById(R.id.tv_address2)).getText().toString());
        assertEquals("Maharashtra", ((TextView) cart.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("400001", ((TextView) cart.findViewById(R.id.tv_pinCode)).getText().toString());
    }

    @Test
    public void emptyFieldOrUnknownPincodeIsSaid() throws Exception {
        // 999999 is not a known pincode, so the service's No records found reply is shown as a
        // toast.
        type(profile, R.id.et_pincode, "999999");
        idleMainUntil(() -> "No records found".equals(ShadowToast.getTextOfLatestToast()));
        // The save is refused with an error on the email field, and the screen stays open.
        profile.findViewById(R.id.btn_save).performClick();
        assertEquals("This field is mandatory", ((EditText) profile.findViewById(R.id.et_email)).getError().toString());
        assertFalse(profile.isFinishing());
    }
}
