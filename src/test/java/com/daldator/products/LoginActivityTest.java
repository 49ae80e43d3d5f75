/*
 * Robolectric tests of sign-in, each starting a fresh LoginActivity against the server from
 * TestUtil.setUp. A correct code reaches the dashboard and stores the user's id, name and mobile.
 * Empty fields, a missing or wrong code, a refused mobile and having no network each keep the user
 * out with a message. The OTP test reads the code the server issued through server.sms and builds
 * a wrong one from it.
 */
package com.daldator.products;

import static com.daldator.products.TestUtil.idleMainUntil;
import static com.daldator.products.TestUtil.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.daldator.products.utility.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ShopServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = TestUtil.setUp();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void signInWithTheIssuedCodeOpensTheDashboard() throws Exception {
        DashBoard dashBoard = TestUtil.signIn("9876500001");
        // A non-empty id proves sign-in stored the server's user id, next to the name and mobile.
        assertFalse(SharedPreferences.getInstance(dashBoard).getUserId().isEmpty());
        assertEquals("Asha", SharedPreferences.getInstance(dashBoard).getUsername());
        assertEquals("9876500001", SharedPreferences.getInstance(dashBoard).getMobileNO());
    }

    @Test
    public void emptyFieldsAreMandatory() {
        // Fields are checked in turn: the name error comes first, and the mobile error only once a
        // name is typed.
        login.findViewById(R.id.btn_signIn).performClick();
        assertEquals("This field is mandatory", ((EditText) login.findViewById(R.id.tv_username)).getError().toString());
        type(login, R.id.tv_username, "Asha");
        login.findViewById(R.id.btn_signIn).performClick();
        assertEquals("This field is mandatory", ((EditText) login.findViewById(R.id.tv_mobile)).getError().toString());
        // No dialog at all shows the request never started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missingOrWrongCodeKeepsTheUserOut() throws Exception {
        type(login, R.id.tv_username, "Ravi");
        type(login, R.id.tv_mobile, "9876500002");
        login.findViewById(R.id.btn_signIn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog shows at once and must be closed by the time the OTP dialog appears.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        idleMainUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.otp_view) != null);
        assertFalse(progress.isShowing());
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        otpDialog.findViewById(R.id.btn_submit).performClick();
        // Submitting with no code only shows a toast.
        assertEquals("Please type OTP first", ShadowToast.getTextOfLatestToast());
        String issued = server.sms("9876500002");
        // Makes a code sure to differ from the issued one: add 1, wrap at 10000 and pad to four
        // digits. For example, 0420 becomes 0421 and 9999 becomes 0000.
        String wrong = String.format("%04d", (Integer.parseInt(issued) + 1) % 10000);
        ((EditText) otpDialog.findViewById(R.id.otp_view)).setText(wrong);
        otpDialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("OTP is not valid", ShadowToast.getTextOfLatestToast());
        // No started Activity means the dashboard was not opened.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aMobileTheServerRefusesShowsItsMessage() throws Exception {
        type(login, R.id.tv_username, "Ravi");
        // Per the test name, the server refuses this five-digit mobile; its message is shown and
        // no user id is stored.
        type(login, R.id.tv_mobile, "12345");
        login.findViewById(R.id.btn_signIn).performClick();
        idleMainUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please enter a valid 10 digit mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferences.getInstance(login).getUserId());
    }

    @Test
    public void offlineSignInTellsTheUser() throws Exception {
        type(login, R.id.tv_username, "Ravi");
        type(login, R.id.tv_mobile, "9876500003");
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app must report being offline before any progress dialog or
        // request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.findViewById(R.id.btn_signIn).performClick();
        assertEquals("Please connect device to internet", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
