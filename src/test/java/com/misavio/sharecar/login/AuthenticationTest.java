/*
 * Uploads a licence photo and an ID card photo the way a user would. The licence goes through the
 * camera intent, whose output file the test writes itself. The card goes through the gallery
 * picker, whose GET_CONTENT result the test answers with a file. Once both hint texts are hidden,
 * commit uploads them, and the server's user info must then show status 2.
 */
package com.misavio.sharecar.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.login.activity.AuthenticationActivity;
import com.misavio.sharecar.login.activity.AuthenticationfinishActivity;

import cn.finalteam.rxgalleryfinal.PickImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AuthenticationTest extends AppTestCase {

    /** Licence from the camera, ID card from the gallery, upload; the submitted screen and card status 2. */
    @Test
    public void uploadIdPhotos() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();

        click(auth.findViewById(R.id.img_car));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.paizhao));
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera would write to the intent's EXTRA_OUTPUT; the test writes a JPEG into the
        // cache's camera folder under the same last path segment, so the file exists when the
        // result is delivered.
        File shot = new File(auth.getCacheDir(), "camera/" + output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(shot)) {
            photo(out);
        }
        // The camera result carries no data intent, so the screen has only the file it named to go
        // on.
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.GONE, auth.findViewById(R.id.tv_car).getVisibility());

        click(auth.findViewById(R.id.img_id_card));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.xiangce));
        // The gallery choice opens PickImageActivity, which itself starts the GET_CONTENT intent
        // read by nextStarted below; the result is therefore delivered to the picker, not to auth.
        PickImageActivity picker = openNext(PickImageActivity.class);
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = new File(auth.getCacheDir(), "card.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            photo(out);
        }
        // The picked file's Uri is the result data, as a gallery app would return it.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(View.GONE, auth.findViewById(R.id.tv_id_card).getVisibility());

        click(auth.findViewById(R.id.btn_commit));
        waitFor("the upload reply", auth::isFinishing);
        openNext(AuthenticationfinishActivity.class);
        // editUserInfo is read only after the screen finished, so status 2 reflects the completed
        // upload.
        assertEquals(2, call("userinfo/api", "editUserInfo").getAsJsonObject("data").get("status").getAsInt());
    }

    /**
     * A 64 by 48 bitmap encoded as JPEG at quality 90 gives a real, decodable image without a
     * fixture file.
     */
    private static void photo(OutputStream out) {
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
}
