/*
 * Robolectric tests of the dashboard after sign-in. They wait for the server's products, gallery
 * and videos to fill three lists, then check where a tap on each kind of row leads and that every
 * see-all screen shows the whole list. Taps go through TestUtil.clickRow, and started Activities
 * are read from Robolectric's shadow of the dashboard.
 */
package com.daldator.products;

import static com.daldator.products.TestUtil.clickRow;
import static com.daldator.products.TestUtil.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {
    private DashBoard dashBoard;

    @Before
    public void setUp() throws Exception {
        TestUtil.setUp();
        dashBoard = TestUtil.signIn("9876500011");
    }

    /**
     * Returns 0 while the list has no adapter, so polling before the data arrives never throws.
     */
    private int count(int listId) {
        RecyclerView list = dashBoard.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void listsHoldTheServersItemsAndLeadOn() throws Exception {
        // Only the video list is waited on; the other counts are read right after, so they are
        // expected to be filled by then.
        idleMainUntil(() -> count(R.id.rv_videos) > 0);
        assertEquals(3, count(R.id.rv_products));
        assertEquals(3, count(R.id.rv_gallery));
        assertEquals(2, count(R.id.rv_videos));
        // The slider view is expected to hold exactly one child after the data loads.
        assertEquals(1, ((FrameLayout) dashBoard.findViewById(R.id.imageSlider)).getChildCount());

        // Row 1 is the second product, whose item id "2" must reach the detail screen under the
        // extra itemId.
        clickRow(dashBoard.findViewById(R.id.rv_products), 1, R.id.iv_gallery);
        Intent detail = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(ProductsDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("itemId"));

        // A video row hands its URL to the system in an ACTION_VIEW intent instead of playing it
        // in the app.
        clickRow(dashBoard.findViewById(R.id.rv_videos), 0, 0);
        Intent video = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("/video/tour.mp4", video.getData().getPath());

        clickRow(dashBoard.findViewById(R.id.rv_gallery), 0, R.id.iv_gallery);
        // A gallery tap opens a dialog with the full-size image, not a new Activity.
        assertEquals(true, ShadowDialog.getLatestDialog().findViewById(R.id.fullimage) != null);
    }

    @Test
    public void seeAllScreensShowEveryItem() throws Exception {
        idleMainUntil(() -> count(R.id.rv_videos) > 0);
        // Each see-all link opens the same SeeAllActivity, filled with the matching list: 3
        // products, 3 pictures, 2 videos.
        dashBoard.findViewById(R.id.tv_seeAllProducts).performClick();
        SeeAllActivity products = TestUtil.start(dashBoard, SeeAllActivity.class);
        RecyclerView list = products.findViewById(R.id.rv_seeAll);
        assertEquals(3, list.getAdapter().getItemCount());
        clickRow(list, 2, R.id.iv_gallery);
        // Row 2 is the third product, so the detail screen gets item id "3".
        assertEquals("3", TestUtil.start(products, ProductsDetail.class).getIntent().getStringExtra("itemId"));

        dashBoard.findViewById(R.id.tv_seeAllGallery).performClick();
        assertEquals(3, ((RecyclerView) TestUtil.start(dashBoard, SeeAllActivity.class).findViewById(R.id.rv_seeAll)).getAdapter().getItemCount());
        dashBoard.findViewById(R.id.tv_seeAllVideos).performClick();
        assertEquals(2, ((RecyclerView) TestUtil.start(dashBoard, SeeAllActivity.class).findViewById(R.id.rv_seeAll)).getAdapter().getItemCount());
    }
}
