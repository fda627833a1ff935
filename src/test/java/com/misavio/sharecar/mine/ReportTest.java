/*
 * Tests the report screen. A form with a type, plate, note and picked photos is posted to the test
 * server, while incomplete forms are refused with a toast and no request. pickPhotos returns the
 * picked files, so the bytes the server stored can be fetched from its URLs and compared with the
 * originals.
 */
package com.misavio.sharecar.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.finalteam.rxgalleryfinal.PickImageActivity;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.mine.activity.ReportActivity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import okio.Okio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ReportTest extends AppTestCase {

    /** A report with its type, plate, note and two picked photos (kept through a cancelled pick) reaches the server. */
    @Test
    public void reportWithPhotosReachesTheServer() throws Exception {
        String mobile = signIn();
        click(openMineTab().findViewById(R.id.feedback_layout));
        ReportActivity report = openNext(ReportActivity.class);
        RecyclerView types = report.findViewById(R.id.jb_recycler);
        // The type list renders five rows once it has loaded.
        waitFor("the feed types", () -> types.getChildCount() == 5);
        CheckBox dirty = types.getChildAt(1).findViewById(R.id.rb_lt);
        assertEquals("车内脏乱", dirty.getText().toString());
        // The second type is chosen; the server later records this choice as 2.
        click(dirty);
        ((EditText) report.findViewById(R.id.carCard_edit)).setText("京A12345");
        ((EditText) report.findViewById(R.id.beizhu_edit)).setText("后座有垃圾");
        File[] photos = pickPhotos(report, "front", "back");
        RecyclerView grid = report.findViewById(R.id.multipickview);
        // Two photos plus the entry that opens the picker make three grid items.
        assertEquals(3, grid.getAdapter().getItemCount());
        click(row(grid, 2));
        PickImageActivity picker = openNext(PickImageActivity.class);
        // Cancelling the picker must leave both photos in place, so the count stays at three.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The title bar's right text sends the report.
        click(((TitleBar) report.findViewById(R.id.titleBar)).rightText);
        waitFor("the answer", () -> "反馈已提交，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        List<Object[]> sent = sServer.feedback(mobile);
        assertEquals(1, sent.size());
        // The first three recorded fields are the plate, the type and the note, in that order.
        assertEquals(Arrays.asList("京A12345", 2, "后座有垃圾"), Arrays.asList(sent.get(0)).subList(0, 3));
        List<?> urls = (List<?>) sent.get(0)[3];
        assertEquals(2, urls.size());
        // Each URL is downloaded and compared byte for byte with the file picked in the same
        // position.
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(Files.readAllBytes(photos[i].toPath()),
                    Okio.buffer(Okio.source(new URL((String) urls.get(i)).openStream())).readByteArray());
        }
    }

    /** Report refuses to send without a photo, without a type, or with a wrong plate. */
    @Test
    public void reportRefusedUntilTheFormIsComplete() throws Exception {
        String mobile = signIn();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RecyclerView types = report.findViewById(R.id.jb_recycler);
        waitFor("the feed types", () -> types.getChildCount() == 5);
        ((EditText) report.findViewById(R.id.carCard_edit)).setText("京A12345");
        TitleBar bar = report.findViewById(R.id.titleBar);
        // The photo check comes first: a plate without a photo gets the photo toast.
        click(bar.rightText);
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        pickPhotos(report, "side");
        click(bar.rightText);
        // With a photo but no type, the type is asked for next.
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        click(types.getChildAt(0).findViewById(R.id.rb_lt));
        ((EditText) report.findViewById(R.id.carCard_edit)).setText("京A1234");
        click(bar.rightText);
        assertEquals("车牌输入有误", ShadowToast.getTextOfLatestToast());
        // None of the three refusals sent a report to the server.
        assertTrue(sServer.feedback(mobile).isEmpty());
    }
}
