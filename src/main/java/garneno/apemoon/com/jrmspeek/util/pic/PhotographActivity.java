/*
 * Runs a portrait-locked camera screen that previews into a SurfaceView, keeps autofocus current
 * and takes a full-size JPEG. The surface callbacks drive the camera's life: surfaceCreated opens
 * it, surfaceChanged rotates, sizes and starts the preview and first autofocus, and
 * surfaceDestroyed releases it and stops sensor listening. Motion reported through SensorUtil, or
 * a tap on the finder view, restarts autofocus, and each result is mirrored into the finder view
 * for redraw. A PHOTOGRAPH message on the handler takes the picture; the JPEG callback saves it
 * under Customcamera on external storage and finishes with its path as the maximgPath result.
 */
package garneno.apemoon.com.jrmspeek.util.pic;

import garneno.apemoon.com.jrmspeek.util.FileUtils;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import garneno.apemoon.com.jrmspeek.BaseActivity;
import garneno.apemoon.com.jrmspeek.PhotographTwoActivity;
import garneno.apemoon.com.jrmspeek.R;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

public class PhotographActivity extends BaseActivity implements
		SurfaceHolder.Callback, SensorEventListener {

	private SurfaceHolder mHolder;
	private Camera mCamera;
	private static final int PHOTOGRAPH = 1;
	private static final int TEMPLATE = 2;
	private Button flashlightBtn, btn_name;
	private TextView btn_menu;
	private boolean flashlight = false;
	/**
	 * bIsFocus holds the last autofocus result; bIsFocusing is true while a sensor-started focus
	 * is pending, so motion events don't stack focus requests.
	 */
	public boolean bIsFocus = false;
	public boolean bIsEditBySensor = false;
	public boolean bIsFocusing = false;
	// 将要保存的文件名
	private String fileName;
	int[] infoData = new int[6];
	private SensorManager sensorMag = null;
	private SurfaceView surface_view;
	private WatermarkTextView watermark;// 绘图对象
	private WatermarkTextView watermarkone;
	protected static final String TAG = "PhotographActivity";
	private FinderView finder_view;
	/**
	 * The PHOTOGRAPH case takes a picture only while this is false.
	 */
	private boolean Enabled = false;
	private static boolean flagOnce;
	public static boolean bIsInitServiceNet;
	public String imgPath = "";
	private Bitmap mBitmap;
	private String minimgpath = "";// 压缩缓存图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
		setContentView(R.layout.activity_photograph);
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		ActivityManager.getInstance().addActivity(this);
		// init must run before Monitor, which attaches listeners to views that init looks up.
		onLoadResources();
		init();
		Monitor();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the compressed cache image named by minimgpath when the screen goes away.
		File minfile = new File(minimgpath);
		minfile.delete();
	}

	/**
	 * Unregisters only if SensorUtil reports the sensor as started, and clears that flag first so
	 * a second call does nothing.
	 */
	private void SensorCancellation() {
		// 解锁传感器监听进程
		if (SensorUtil.isStart()) {
			SensorUtil.setIsStart(false);
			sensorMag.unregisterListener(this);
		}
	}

	private void Monitor() {

		btn_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(PHOTOGRAPH);
			}
		});

		finder_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap on the finder frame asks for a fresh focus; it is ignored while no camera
				// is open.
				if (mCamera != null) {
					mCamera.autoFocus(autoFocusCB);
				}
			}
		});
		flashlightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				openFlashLamp();// 开启闪光灯
			}
		});

	}

	/**
	 * Posts a TEMPLATE message from a background thread; the handler runs it on the main thread it
	 * was created on, and its TEMPLATE case does nothing.
	 */
	public void onLoadResources() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = TEMPLATE;
				handler.sendMessage(message);
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PHOTOGRAPH: {
				if (!Enabled) {
					// Only the JPEG callback is given; shutter and raw images are not requested.
					mCamera.takePicture(null, null, myJpegCallback);
					Enabled = false;
				}
			}
				break;
			case TEMPLATE:
				break;
			default:
				break;
			}
		}
	};

	private void init() {
		surface_view = (SurfaceView) findViewById(R.id.surface_view);
		btn_menu = (TextView) findViewById(R.id.btn_menu);
		btn_name = (Button) findViewById(R.id.btn_name);

		watermarkone = (WatermarkTextView) findViewById(R.id.watermarkone);

		watermarkone.setDegrees(90);

		finder_view = (FinderView) findViewById(R.id.finder_view);
		finder_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		mHolder = surface_view.getHolder();
		mHolder.setFormat(PixelFormat.TRANSPARENT);
		// Push-buffer type is needed for camera preview on old Android versions and ignored on
		// newer ones.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mHolder.addCallback(this);
		restartSensor();
		// Does nothing here, because the camera is opened only later, in surfaceCreated.
		updateCameraParameters();

		flashlightBtn = (Button) findViewById(R.id.flashlightBtn);

		btn_menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(PhotographActivity.this,
						PhotographTwoActivity.class);
				startActivity(i);
			}
		});

	}

	public void restartSensor() {
		// 传感器等启操作
		if (sensorMag == null) {
			// The SensorManager is fetched once and kept; later calls reuse it.
			sensorMag = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		}
		if (sensorMag != null) {
			SensorUtil.startSensor(sensorMag, PhotographActivity.this);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		bIsEditBySensor = false;
		try {
			// Opens the default camera; the focus flags are reset because the new camera hasn't
			// focused yet.
			mCamera = Camera.open();
			bIsFocus = false;
			finder_view.bFocused = false;
			Log.i(TAG,
					"===========================surfaceCreated bIsFocus = false");
		} catch (Exception e) {
			// On failure any partly opened camera is released and mCamera is left null; the user
			// is told, and the screen closes.
			if (mCamera != null) {
				mCamera.release();
				mCamera = null;
			}
			Toast.makeText(this, "相机被占用了，请重试！", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Any exception, such as having no open camera, skips the remaining steps silently.
		try {
			// Rotates the preview 90 degrees to match the portrait lock set in onCreate.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(mHolder);

			updateCameraParameters();

			restartSensor();

			// Display, sizes and sensor are set before startPreview, and autoFocus comes after it
			// because the camera focuses only while previewing.
			mCamera.startPreview();
			mCamera.autoFocus(autoFocusCB);

		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops sensor events and the preview but keeps the camera open; it is released in
		// surfaceDestroyed.
		sensorMag.unregisterListener(this);
		stopPreview();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.onPause();
		finish();
	}

	private void stopPreview() {
		if (mCamera != null) {
			try {
				// Detaches the surface before stopping; errors are ignored.
				mCamera.setPreviewDisplay(null);
				mCamera.stopPreview();// 停止预览
			} catch (Exception e) {
			}
		}
	}

	// 打开闪光灯
	private void openFlashLamp() {
		// Opens a camera when none is held, so the torch can be toggled before the surface exists.
		if (mCamera == null) {
			mCamera = getCameraInstance();
		}
		// No camera could be opened (in use or missing), so there is no light to switch.
		if (mCamera == null) {
			Toast.makeText(this, "相机被占用了，请重试！", Toast.LENGTH_SHORT).show();
			return;
		}
		Camera.Parameters parameters = mCamera.getParameters();
		// Toggles between torch and off; flashlight tracks the mode last requested.
		if (flashlight) {// 判断当前状态
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			flashlight = false;
		} else {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			flashlight = true;
		}
		mCamera.setParameters(parameters);
	}

	public Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open(); // attempt to get a Camera instance
		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
		}
		return c; // returns null if camera is unavailable
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (flashlight) { // 停止预览 并且 已经是开启状态，关闭。
			if (mCamera != null) { // 关闭闪光灯
				mCamera.getParameters().setFlashMode(
						Camera.Parameters.FLASH_MODE_OFF);
			}
			flashlight = false;
		}
		if (mCamera != null) {
			// Clears the preview callback, stops and releases, then nulls mCamera so the sensor
			// and tap handlers see no camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();// 停止预览
			mCamera.release(); // 释放Camera
			mCamera = null;
		}
		// Sensor listening ends with the surface; surfaceChanged starts it again.
		SensorCancellation();
	}

	/** 聚焦回调函数 */
	AutoFocusCallback autoFocusCB = new AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// Clears bIsFocusing so the next motion event may start another focus, then copies the
			// result into the finder view and redraws it.
			bIsFocusing = false;
			if (success) {
				bIsFocus = true;
				finder_view.bFocused = true;
				finder_view.invalidate();

			} else {
				bIsFocus = false;
				finder_view.bFocused = false;
				finder_view.invalidate();
			}
		}
	};

	Camera.ShutterCallback myShutterCallback = new Camera.ShutterCallback() {
		// 按下快门之后的瞬间进入的回调
		@Override
		public void onShutter() {
		}
	};

	/** 传感器回调函数 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Sensor events can arrive before the camera opens or after it is released.
		if (mCamera == null) {
			return;
		}
		// Refocuses only on motion SensorUtil judges over range and when no sensor-started focus
		// is pending; bIsFocusing is set before the request, so further events are ignored until
		// onAutoFocus clears it.
		if (SensorUtil.isStart() && SensorUtil.isOverRange(event)
				&& !bIsFocusing) {

			bIsFocus = false;
			bIsFocusing = true;
			finder_view.bFocused = false;
			finder_view.invalidate();
			// Cancels any focus in progress before starting a new one.
			mCamera.cancelAutoFocus();
			mCamera.autoFocus(autoFocusCB);

		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/** 拍照完成后保存图片并返回其路径 */
	Camera.PictureCallback myJpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Null or empty data leaves the activity open with no result.
			if (data != null && data.length > 0) {
				// 先获取data-bitmap

				mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

				// The full-size decoded bitmap is saved at quality 100 after the preview stops,
				// and its path returns to the caller as the maximgPath extra with RESULT_OK. A
				// picture that could not be saved returns no result.
				mCamera.stopPreview();
				// 保存到sd卡
				String jpegPath = saveJpeg(mBitmap);
				Intent intent = new Intent();
				intent.putExtra("maximgPath", jpegPath);
				if (jpegPath != null) {
					setResult(RESULT_OK, intent);
				} else {
					Toast.makeText(PhotographActivity.this, "图片保存失败！", Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		}
	};

	/**
	 * Picks a preview size and a picture size with the helpers below; when a helper finds none,
	 * the camera's current size is kept. Both go to the camera in one setParameters call.
	 */
	private void updateCameraParameters() {

		if (mCamera != null) {
			Camera.Parameters parameters = mCamera.getParameters();

			Size previewSize = parameters.getPreviewSize();
			double previewRatio = (double) previewSize.width
					/ previewSize.height;
			Size optimalSize = getOptimalPreviewSize(
					parameters.getSupportedPreviewSizes(), previewRatio);

			if (null != optimalSize) {
				parameters.setPreviewSize(optimalSize.width,
						optimalSize.height);
			}

			Size pictureSize = parameters.getPictureSize();
			double pictureRatio = (double) pictureSize.width
					/ pictureSize.height;
			optimalSize = getOptimalPictureSize(
					parameters.getSupportedPictureSizes(), pictureRatio);
			if (null != optimalSize) {
				parameters.setPictureSize(optimalSize.width,
						optimalSize.height);
			}

			mCamera.setParameters(parameters);
		}

	}

	/**
	 * Sorts the list by ascending width in place, then scans from the widest down for the first
	 * exact 16:9 size whose width or height lies strictly between 800 and 2000. Example: 2560x1440
	 * qualifies through its height 1440 and, being wider, wins over 1920x1080; 3840x2160 fails
	 * both ranges. Returns null when nothing matches.
	 */
	private Size getOptimalPreviewSize(List<Size> sizes, double ratio) {
		if (sizes == null)
			return null;

		Size optimalSize = null;
		Collections.sort(sizes, new Comparator<Size>() {
			@Override
			public int compare(Size size, Size t1) {
				return new Double(size.width).compareTo(new Double(t1.width));
			}
		});

		// 从最大宽度开始，找 16:9 且在 800~2000 之间的尺寸
		for (int i = sizes.size() - 1; i >= 0; i--) {
			Size size = sizes.get(i);
			if ((800 < size.width && size.width < 2000)
					|| (800 < size.height && size.height < 2000)) {
				// Exact integer test for 16:9: 1920x1080 gives 17280 on both sides.
				if (size.width * 9 == size.height * 16) {
					optimalSize = size;
					break;
				}
			}
		}

		return optimalSize;
	}

	/**
	 * Same search as for preview sizes but with the range 1500 to 2000, so 1920x1080 qualifies by
	 * width while 3840x2160 doesn't.
	 */
	private Size getOptimalPictureSize(List<Size> sizes, double ratio) {
		if (sizes == null)
			return null;
		Size optimalSize = null;
		double minRatioDiff = 100;
		Collections.sort(sizes, new Comparator<Size>() {
			@Override
			public int compare(Size size, Size t1) {
				return new Double(size.width).compareTo(new Double(t1.width));
			}
		});

		for (int i = sizes.size() - 1; i >= 0; i--) {
			Size size = sizes.get(i);
			if ((1500 < size.width && size.width < 2000)
					|| (1500 < size.height && size.height < 2000)) {
				if (size.width * 9 == size.height * 16) {
					optimalSize = size;
					break;
				}
			}
		}

		// 没有合适尺寸时，取宽高比最接近 16:9 的
		if (optimalSize == null) {
			for (Size size : sizes) {
				double targetRatio = (float) size.width / size.height;
				double w = Math.abs(targetRatio - (double) 16 / 9);

				if (w < minRatioDiff) {
					optimalSize = size;
					minRatioDiff = w;
				}
			}
		}
		return optimalSize;
	}

	/**
	 * 功能：生成大图的保存路径
	 * 
	 * @return 图片文件路径
	 */
	public String saveJpeg() {
		// The timestamp is appended straight to the returned base, so the file lands inside the
		// created directory only if that base ends with a separator.
		String jpegName = FileUtils.saveMaxImgFile();
		File file = new File(jpegName);
		if (!file.exists()) {
			file.mkdirs();
		}
		jpegName = jpegName + System.currentTimeMillis() + ".jpg";
		Log.i(TAG, "saveJpeg:jpegName--" + jpegName);
		return jpegName;
	}

	public String getSystemModel() {
		return Build.MODEL;
	}

	public String saveminJpeg() {
		// Same as saveJpeg() but based on FileUtils.saveMinImgFile.
		String jpegName = FileUtils.saveMinImgFile();
		File file = new File(jpegName);
		if (!file.exists()) {
			file.mkdirs();
		}
		jpegName = jpegName + System.currentTimeMillis() + ".jpg";
		Log.i(TAG, "saveJpeg:jpegName--" + jpegName);
		return jpegName;
	}

	/**
	 * 功能：整张bitmap的保存
	 * 
	 * @return 保存的图片文件路径，保存失败时为 null
	 */
	public String saveJpeg(Bitmap bitmap) {
		// Fixed folder Customcamera under external storage; mkdir creates only that last level.
		String jpegName = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Customcamera/";
		File file = new File(jpegName);
		if (!file.exists()) {
			file.mkdir();
		}
		// The file is named by the current time in milliseconds.
		jpegName = jpegName + System.currentTimeMillis() + ".jpg";
		File jpegFile = new File(jpegName);
		try {
			FileOutputStream fout = new FileOutputStream(jpegFile);
			BufferedOutputStream bos = new BufferedOutputStream(fout);
			// Re-encodes at quality 100; closing bos also closes fout, whether or not the write
			// succeeds. On an IOException null is returned, as no picture was saved.
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} finally {
				bos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return jpegName;
	}
}
