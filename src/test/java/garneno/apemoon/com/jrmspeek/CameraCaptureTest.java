/*
 * Tests the word-camera screens end to end. A shadow camera focuses and hands back a JPEG the test
 * builds from a word drawn inside the finder frame. The tests then check the recognised word,
 * phonetic and Chinese text, speech, saving to a book, feedback, full-screen and torch, and the
 * older camera screen's busy and save-failure paths. Shared statics (the picture, the busy flag,
 * the frame rectangle) link the test and the screens.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

import garneno.apemoon.com.jrmspeek.dao.LeibieMuDao;
import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.util.pic.FinderView;
import garneno.apemoon.com.jrmspeek.util.pic.QrCodeFinderView;

import static garneno.apemoon.com.jrmspeek.ServerLoginTest.waitFor;
import static garneno.apemoon.com.jrmspeek.StudyBooksTest.click;
import static garneno.apemoon.com.jrmspeek.StudyBooksTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen: a photographed word goes through crop, OCR (tesseract) and the word lookup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraCaptureTest.PictureCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraCaptureTest {

    /** The camera device: focuses when asked and takes the picture that the test holds up to it; another app may hold it. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Static, so whatever a test stores here is what the next takePicture hands back.
         */
        static byte[] picture;
        /**
         * While true, open throws the same way a camera held by another app does.
         */
        static boolean inUse;
        @RealObject
        private Camera camera;

        @Implementation
        protected static Camera open() {
            if (inUse) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open();
        }

        @Implementation
        protected void autoFocus(final Camera.AutoFocusCallback callback) {
            // The focus callback is posted, not called directly, so it runs only when the main
            // looper runs, after the caller returns.
            new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, camera));
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The JPEG callback gets the prepared picture at once; the shutter and raw callbacks
            // are never called.
            jpeg.onPictureTaken(picture, camera);
        }
    }

    private List<String> spoken;

    @Before
    public void device() {
        // Resets the busy flag, because a test that sets it leaves the static behind.
        PictureCamera.inUse = false;
        // Sets ZUtils's static lastClickTime far below any clock reading; half of MIN_VALUE keeps
        // a current time minus it inside long range, where MIN_VALUE itself would overflow.
        ReflectionHelpers.setStaticField(ZUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Gives the shadow SensorManager an accelerometer, so SensorUtil.startSensor finds one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /**
     * A portrait picture, three times the size of the finder view (whose frame has equal margins), with the word printed
     * inside the frame, turned by the sensor's rotation (-90: landscape JPEG).
     */
    private static byte[] photographOf(String word, int rotation) {
        // mFrameRect is a static set by QrCodeFinderView.onMeasure, so it holds the frame of
        // whichever finder view was measured last.
        Rect frame = QrCodeFinderView.mFrameRect;
        // With equal margins, left plus right is the view width and top plus bottom the view
        // height: for 720x1280, frame 32..688 and 128..1152 give a 2160x3840 page.
        Bitmap page = Bitmap.createBitmap(3 * (frame.left + frame.right), 3 * (frame.top + frame.bottom), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        // Scaling by 3 lets the text be placed in view coordinates and land at the matching spot
        // in the larger image.
        canvas.scale(3, 3);
        Paint ink = new Paint();
        ink.setColor(Color.BLACK);
        ink.setAntiAlias(true);
        ink.setTextSize(100);
        // Measures at size 100, then scales the size so the word spans 70% of the frame width. A
        // 200 px measure in a 656 px frame gives 100*656*0.7/200 = 229.6.
        ink.setTextSize(100 * frame.width() * 0.7f / ink.measureText(word));
        // Starts 15% in from the frame's left edge, which centres the 70% wide word, with the
        // baseline on the frame's vertical centre.
        canvas.drawText(word, frame.left + frame.width() * 0.15f, frame.centerY(), ink);
        Matrix sensor = new Matrix();
        sensor.postRotate(rotation);
        // A rotation of -90 turns the 2160x3840 portrait page into a 3840x2160 landscape image; a
        // rotation of 0 leaves it portrait.
        Bitmap landscape = Bitmap.createBitmap(page, 0, 0, page.getWidth(), page.getHeight(), sensor, true);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        landscape.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        return jpeg.toByteArray();
    }

    /** Opens the camera screen from MainActivity, lets its preview surface come up, and photographs the word. */
    private PhotographTwoActivity capture(String word) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("context", "")).setup().get();
        // Starts recording spoken words before the camera screen opens.
        spoken = StudyPracticeTest.recordSpeech();
        click(main.findViewById(R.id.main_photo));
        final PhotographTwoActivity camera = started(main, PhotographTwoActivity.class);
        // Brings up the preview, which opens the camera, before photographOf reads the frame
        // rectangle.
        surfaceUp(camera);
        PictureCamera.picture = photographOf(word, -90);
        click(camera.findViewById(R.id.btn_name));
        // Stops waiting once the Chinese text appears or any toast shows, so a failed recognition
        // still ends the wait.
        waitFor(() -> ((TextView) camera.findViewById(R.id.TextPhototree)).getText().length() > 0
                || ShadowToast.getTextOfLatestToast() != null);
        return camera;
    }

    /** Lets a camera screen's preview surface come up, which opens the camera. */
    private static void surfaceUp(android.app.Activity camera) {
        SurfaceView surface = (SurfaceView) camera.findViewById(R.id.surface_view);
        SurfaceHolder holder = surface.getHolder();
        // Calls every registered callback in order, passing format 0 and the surface view's own
        // size.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder);
            c.surfaceChanged(holder, 0, surface.getWidth(), surface.getHeight());
        }
    }

    private static String text(PhotographTwoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPhotographedWordIsRecognisedLookedUpSpokenAndSaved() throws Exception {
        PhotographTwoActivity camera = capture("apple");
        assertEquals("apple", text(camera, R.id.TextPhoto).toLowerCase());
        assertEquals("ˈæpl", text(camera, R.id.TextPhototwo));
        assertEquals("苹果", text(camera, R.id.TextPhototree));

        click(camera.findViewById(R.id.imagePhototwo));
        assertEquals("[apple]", spoken.toString().toLowerCase());

        // Creates the 水果 book first so it appears among the choices in the save dialog.
        new LeibieMuDao(camera).save("水果", "1", "0");
        click(camera.findViewById(R.id.imagePhoto));
        ListView books = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int fruit = 0;
        // Searches the dialog's list for the book's position; if the book were missing, getItem
        // would fail past the end.
        while (!books.getAdapter().getItem(fruit).equals("水果")) {
            fruit++;
        }
        // The row view comes from the adapter because the dialog list is never laid out in this
        // test.
        books.performItemClick(books.getAdapter().getView(fruit, null, books), fruit, fruit);
        assertEquals("已收藏到水果类别！", ShadowToast.getTextOfLatestToast());
        // Looks the book up by name to get its unique number, then checks that the word was saved
        // under that number.
        String book = new LeibieMuDao(camera).find("", "水果", "", "", "").getNumberunique();
        assertEquals("苹果", new SpeekXiexiDao(camera).find("", "", text(camera, R.id.TextPhoto), book).getCh());
    }

    @Test
    public void aWrongRecognitionIsReportedToTheServer() throws Exception {
        PhotographTwoActivity camera = capture("milk");
        click(camera.findViewById(R.id.imageMenu_full_updat));
        waitFor(() -> "提交成功，感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
        // Reads back what the feedback endpoint stored, to check that the recognised word and the
        // Chinese text were sent.
        String kept = HttpGet.get("https://www.service-host.example/stub/feedback", new HashMap<String, String>());
        assertTrue(kept, kept.contains("英文：" + text(camera, R.id.TextPhoto) + " 音：") && kept.contains("中文：牛奶"));
    }

    @Test
    public void fullScreenMenuTorchAndCloseWork() throws Exception {
        PhotographTwoActivity camera = capture("book");
        click(camera.findViewById(R.id.imageMenu_full_screen));
        OpenWindowActivity big = started(camera, OpenWindowActivity.class);
        // The full-screen window shows the phonetic line from the camera screen.
        assertEquals(text(camera, R.id.TextPhototwo), ((TextView) big.findViewById(R.id.open_window_text)).getText().toString());

        click(camera.findViewById(R.id.btn_menu));
        PhotoActivity photo = started(camera, PhotoActivity.class);
        click(photo.findViewById(R.id.photo_camera));
        garneno.apemoon.com.jrmspeek.util.pic.PhotographActivity older =
                started(photo, garneno.apemoon.com.jrmspeek.util.pic.PhotographActivity.class);
        // The older screen's menu button leads back to the newer camera screen.
        click(older.findViewById(R.id.btn_menu));
        assertEquals(PhotographTwoActivity.class.getName(), shadowOf(older).getNextStartedActivity().getComponent().getClassName());
        surfaceUp(older);
        // Rotation 0 gives a portrait JPEG for the older screen.
        PictureCamera.picture = photographOf("orange", 0);
        click(older.findViewById(R.id.btn_name));
        assertTrue(older.isFinishing());
        // Robolectric does not deliver activity results by itself, so the older screen's result is
        // passed to PhotoActivity by hand.
        shadowOf(photo).receiveResult(new Intent(photo, older.getClass()), shadowOf(older).getResultCode(), shadowOf(older).getResultIntent());
        final TextView found = (TextView) photo.findViewById(R.id.photo_text);
        // Waits until the placeholder text is replaced by the recognition result.
        waitFor(() -> !found.getText().toString().equals("识别中…"));
        assertEquals("orange", found.getText().toString().trim().toLowerCase());

        // In the background the surface goes, and the camera with it; back again, it is opened anew.
        Camera before = ReflectionHelpers.getField(camera, "mCamera");
        SurfaceView surface = (SurfaceView) camera.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceDestroyed(surface.getHolder());
        }
        assertTrue(((ShadowCamera) Shadow.extract(before)).isReleased());
        surfaceUp(camera);
        // The camera opened again after the surface returned; the torch is checked on its
        // parameters.
        Camera device = ReflectionHelpers.getField(camera, "mCamera");
        click(camera.findViewById(R.id.flashlightBtn));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, device.getParameters().getFlashMode());
        click(camera.findViewById(R.id.flashlightBtn));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, device.getParameters().getFlashMode());
        click(camera.findViewById(R.id.btn_closes));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void theOlderCameraScreenSaysWhenTheCameraIsBusyAndReturnsNoPictureItCouldNotSave() throws Exception {
        PhotoActivity photo = Robolectric.setupActivity(PhotoActivity.class);
        click(photo.findViewById(R.id.photo_camera));
        garneno.apemoon.com.jrmspeek.util.pic.PhotographActivity older =
                started(photo, garneno.apemoon.com.jrmspeek.util.pic.PhotographActivity.class);
        // Makes the next Camera.open throw before the torch button is pressed.
        PictureCamera.inUse = true;
        click(older.findViewById(R.id.flashlightBtn));
        assertEquals("相机被占用了，请重试！", ShadowToast.getTextOfLatestToast());

        PictureCamera.inUse = false;
        surfaceUp(older);
        // Checks that the scan rectangle for a 1000x1000 image is non-empty and lies fully inside
        // the image.
        Rect scan = ((FinderView) older.findViewById(R.id.finder_view)).getScanImageRect(1000, 1000);
        assertTrue(scan.toShortString(), 0 <= scan.left && scan.left < scan.right && scan.right <= 1000
                && 0 <= scan.top && scan.top < scan.bottom && scan.bottom <= 1000);
        // A plain file now takes the name Customcamera in external storage, and the test expects
        // saving the picture to fail after this.
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Customcamera").createNewFile());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 60x80 JPEG is enough, since this test only checks the save failure.
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PictureCamera.picture = jpeg.toByteArray();
        click(older.findViewById(R.id.btn_name));
        assertTrue(older.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(older).getResultCode());
        assertEquals("图片保存失败！", ShadowToast.getTextOfLatestToast());
    }
}
