/*
 * Robolectric tests of photo upload: UploadPhoto(0, uid) goes to the camera and UploadPhoto(1,
 * uid) to the gallery. Each is answered by writing or registering a generated PNG and calling
 * onActivityResult. The app then saves the portrait and posts it to the mock server named by the
 * photo.url property. Upload results come back on another thread, so the success or failure script
 * is awaited with told.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class PhotoTest extends AppTestBase {

    private static final String SUCCESS = "AndroidPhotoSuccess";
    private static final String FAILURE = "AndroidPhotoFailure";

    @Test
    public void cameraPhotoIsCroppedIntoPortraitAndUploaded() throws Exception {
        try (MockWebServer server = photoServer()) {
            start(null);
            // Answers with a 400 by 300 picture; the portrait is then found at acc.png in the
            // external cache dir.
            takePicture(400, 300);

            assertEquals(new File(app.getExternalCacheDir(), "acc.png").getPath(), AppActivity.getPortraitPath("acc"));
            // The upload is a multipart form with a file part and a uid part.
            RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
            String body = upload.getBody().readUtf8();
            assertTrue(body.contains("name=\"file\"") && body.contains("name=\"uid\""));
            assertTrue(told(SUCCESS));
        }
    }

    @Test
    public void galleryPhotoIsUploaded() throws Exception {
        try (MockWebServer server = photoServer()) {
            start(null);
            // The permission is granted up front, so the call goes straight to the picker instead
            // of asking.
            shadowOf(app.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
            AppActivity.UploadPhoto(1, "acc");
            assertEquals(Intent.ACTION_PICK, shadowOf(app).getNextStartedActivityForResult().intent.getAction());
            // The picked URI serves a 200 by 300 PNG through the shadow content resolver.
            Uri picked = Uri.parse("content://media/external/images/media/7");
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB), "png", png);
            shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
            // 1002 is the gallery request code, and the picked image comes in the result's data.
            app.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(picked));

            assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("name=\"file\""));
            assertTrue(told(SUCCESS));
        }
    }

    @Test
    public void cancelRefusalAndUnreachableServerFail() throws Exception {
        start(null);
        AppActivity.UploadPhoto(0, "acc");
        // No camera permission is held yet, so the app asks for it; denying it sends exactly one
        // failure script.
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, scripts().size());
        assertTrue(scripts().get(0).contains(FAILURE));

        // 1001 is the camera request code, and a cancelled camera sends a failure too.
        app.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertTrue(scripts().get(1).contains(FAILURE));

        // The new server is shut down, so photo.url now names a port with nothing listening and
        // the upload fails.
        photoServer().shutdown();
        // Clearing the log keeps the two earlier failure scripts from satisfying told.
        ShadowLog.clear();
        takePicture(100, 100);
        assertTrue(told(FAILURE));
    }

    private static MockWebServer photoServer() {
        MockWebServer server = new MockWebServer();
        // One queued answer, so each server serves a single upload.
        server.enqueue(new MockResponse().setBody("ok"));
        System.setProperty("photo.url", server.url("/uploadPhoto.php").toString());
        return server;
    }

    /** Asks for a camera picture, and answers as the camera does with one of that size. */
    private void takePicture(int width, int height) throws Exception {
        // Camera permission is granted first, so UploadPhoto(0) starts the camera at once.
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppActivity.UploadPhoto(0, "acc");
        Intent camera = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The PNG is written where the app told the camera to save it, and the result then arrives
        // with no data, as a camera gives.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        app.onActivityResult(1001, Activity.RESULT_OK, null);
    }
}
