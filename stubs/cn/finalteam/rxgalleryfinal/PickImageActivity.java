/*
 * Replacement for the RxGalleryFinal image picker's screen: a transparent activity that starts
 * the host's image picker for the pending RxGalleryFinal request, hands the picked uris back to
 * it and closes. The manifest lists it with a translucent theme.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class PickImageActivity extends Activity {

    private static final int REQUEST_PICK = 0x6A1;

    private RxGalleryFinal mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = RxGalleryFinal.sPending;
        if (mRequest == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            try {
                startActivityForResult(mRequest.pickIntent(), REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                Logger.e("No image picker: " + e);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            mRequest.onPicked(this, pickedUris(data));
        }
        finish();
    }

    /** The uris of a multiple pick (clip data) or of a single pick (data). */
    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
