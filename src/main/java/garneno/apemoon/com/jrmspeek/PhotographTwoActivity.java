/*
 * Runs a portrait camera screen that photographs text inside a finder frame, sends the cropped
 * image to OCR, looks the result up with WordApi, and lets the user hear, send, enlarge or
 * bookmark it. The SurfaceHolder callbacks open the camera and start preview. A press of btn_name
 * arms a capture and starts autofocus, and only a successful focus posts PHOTOGRAPH to the
 * handler, which takes the picture. myJpegCallback rotates and crops the JPEG, compresses it to a
 * file and calls RecognizeService; MyTaskTwo then fills the text views and the myn, yn and cixing
 * fields. bIsFocusing blocks new captures and sensor-triggered focus until that chain ends or
 * fails, and stopPreview releases the camera whenever the surface or activity goes away.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.RecognizeService;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.tts.sample.control.MySyntherizer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import garneno.apemoon.com.jrmspeek.dao.LeibieMuDao;
import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.external.word.WordApi;
import garneno.apemoon.com.jrmspeek.external.xinxi.XinxiFangRetrofitApi;
import garneno.apemoon.com.jrmspeek.model.LeibieMuModel;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.Constants;
import garneno.apemoon.com.jrmspeek.util.pic.QrCodeFinderView;
import garneno.apemoon.com.jrmspeek.util.pic.SensorUtil;

/**
 * 拍照界面
 */

public class PhotographTwoActivity extends BaseActivity implements SurfaceHolder.Callback,SensorEventListener {
	private static final String TAG = "PhotographActivity";
	private Context context;
	private SurfaceHolder mHolder;
	private Camera mCamera;

	private View view;
	private TextView TextPhoto;
	private ImageView imagePhoto;
	private TextView TextPhototwo;
	private ImageView imagePhototwo;
	private TextView TextPhototree;
	private ImageView imageMenu_full_screen;
	private ImageView imageMenu_full_updat;
	private Button flashlightBtn,btn_menu,btn_name,btn_close;
	/**
	 * Set true only by the OCR token callback in initAccessTokenLicenseFile; checkTokenStatus
	 * reports it.
	 */
	private boolean hasGotToken = false;
	private AlertDialog.Builder alertDialog;
	private Bitmap mBitmap;
	/**
	 * Static, so the last recognised text outlives this instance; the speaker icon reads it aloud.
	 */
	private static String TextPhotoreturn = "";
    private QrCodeFinderView finder_view;
    private SurfaceView surface_view;
	private SensorManager sensorMag = null;
	private boolean flashlight = false;
	/**
	 * Mirrors finder_view.bFocused and holds the outcome of the last autofocus.
	 */
	public boolean bIsFocus = false;
	public boolean bIsEditBySensor = false;
	/**
	 * True from a capture press until focus fails, OCR fails or MyTaskTwo finishes; while true,
	 * btn_name and onSensorChanged start no new focus.
	 */
	public boolean bIsFocusing = false;
	/**
	 * Message codes for handler; only PHOTOGRAPH has a branch, so TEMPLATE falls through to
	 * default.
	 */
	private static final int PHOTOGRAPH = 1;
	private static final int TEMPLATE = 2;
	private ProgressDialog progressDialog;
	/**
	 * Capture gate, where false means a picture is wanted. btn_name clears it, and the handler
	 * shoots only while it is false, then sets it back, so a focus started by taps or motion alone
	 * never takes a picture.
	 */
	private boolean Enabled = true;
	private MySyntherizer synthesizer;
	/**
	 * Read from the languagedata preferences key item, default 1; the value 2 makes MyTaskTwo show
	 * yn instead of myn.
	 */
	private int yndata = 1;
	/**
	 * yn, myn and cixing are filled by MyTaskTwo and stored with each bookmark.
	 */
	private String yn = "";
	private String myn = "";
	private String cixing = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_photograph_two);

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        ActivityManager.getInstance().addActivity(this);
		context = this;
		alertDialog = new AlertDialog.Builder(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示！");
		progressDialog.setMessage("正在识别中，请稍后...");
		synthesizer = Constants.SYNTESIZER;
		SharedPreferences pref = getSharedPreferences("languagedata", MODE_PRIVATE);
		yndata = pref.getInt("item",1);
		// init must run before Monitor, which attaches listeners to the views that init looks up.
		init();
		Monitor();
        // Token fetch is asynchronous; hasGotToken flips only when the callback arrives.
        initAccessTokenLicenseFile();
	}
	/**
	 * 在子线程中发送模板消息
	 */
	public void onLoadResources() {
		// The thread only posts TEMPLATE, which handler drops in its default branch.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = TEMPLATE;
				handler.sendMessage(message);
			}
		}).start();
	}

	private void init(){
		view = findViewById(R.id.view);
		TextPhoto = (TextView) findViewById(R.id.TextPhoto);
		TextPhototwo = (TextView) findViewById(R.id.TextPhototwo);
		TextPhototree = (TextView) findViewById(R.id.TextPhototree);
		imagePhototwo = (ImageView) findViewById(R.id.imagePhototwo);
		imagePhoto = (ImageView) findViewById(R.id.imagePhoto);
		imageMenu_full_screen = (ImageView) findViewById(R.id.imageMenu_full_screen);
		imageMenu_full_updat = (ImageView) findViewById(R.id.imageMenu_full_updat);
		flashlightBtn = (Button) findViewById(R.id.flashlightBtn);
		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_name = (Button) findViewById(R.id.btn_name);
		btn_close = (Button) findViewById(R.id.btn_closes);
        surface_view = (SurfaceView) findViewById(R.id.surface_view);
        ImmersionBarView.ImmersionBarView(this, view);
        finder_view = (QrCodeFinderView) findViewById(R.id.finder_view);
        finder_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mHolder = surface_view.getHolder();
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // This callback drives the camera lifecycle: surfaceCreated opens it and surfaceChanged
        // starts preview.
        mHolder.addCallback(this);
		TextPhototwo.setTypeface(Constants.TF_CORESANS_FONT);
		restartSensor();
		// mCamera is still null here because it is opened only in surfaceCreated, so this call
		// does nothing; refreshCamera applies the sizes later.
		updateCameraParameters();
	}
	/***
	 * 控件点击事件
	 */

	private void Monitor() {
		btn_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A capture needs an open camera and a started sensor, and a press is ignored
				// while a previous capture is still running.
				if(mCamera!=null&&SensorUtil.isStart()){
					if(!bIsFocusing) {
					    bIsFocus =false;
						bIsFocusing = true;
						finder_view.bFocused = false;
						// Arms the handler to shoot on the next successful focus; cancelAutoFocus
						// drops any focus already running so the new one reports to autoFocusCB.
						Enabled = false;
						mCamera.cancelAutoFocus();
						mCamera.autoFocus(autoFocusCB);
						progressDialog.show();
					}
				}
			}
		});
		finder_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			    // Enabled is left as it is, so this focus takes a picture only if btn_name has
			    // already armed one.
			    if(mCamera!=null){
			    	mCamera.autoFocus(autoFocusCB);
				}
			}
		});

		//闪光灯控制
        flashlightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				openFlashLamp();
            }
        });
		//关闭
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				finish();
            }
        });
		//跳转
        btn_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(PhotographTwoActivity.this, PhotoActivity.class);
				startActivity(intent);
			}
		});
        imagePhototwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Speaks the raw OCR text in TextPhotoreturn, not the looked-up fields.
                synthesizer.speak(TextPhotoreturn);
			}
		});
		imageMenu_full_updat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Joins the three result labels into one labelled string and hands it to
                // XinxiFangRetrofitApi with empty extra arguments and 1.
                String q = "英文："+TextPhoto.getText()+" 音："+TextPhototwo.getText().toString()+" 中文："+TextPhototree.getText();
                XinxiFangRetrofitApi apiService = new XinxiFangRetrofitApi(PhotographTwoActivity.this);
                apiService.getTransResult(q, "", "", "", 1);
			}
		});
		imageMenu_full_screen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                Intent intent=new Intent();
				intent.setClass(context,OpenWindowActivity.class);
                Bundle bundle = new Bundle();
                // Passes TextPhototwo, which holds myn or yn depending on yndata, under the key
                // title.
                bundle.putString("title", TextPhototwo.getText().toString());
                intent.putExtras(bundle);
				context.startActivities(new Intent[]{intent});
			}
		});
		imagePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Bookmarking needs recognised text; with none the tap does nothing.
                if(!TextPhoto.getText().toString().isEmpty()) {
                    LeibieMuDao leibieMuDao = new LeibieMuDao(context);
                    // Names come from each LeibieMuModel's getTypeone in list order, so the dialog
                    // index which maps straight back into typeNames.
                    final List<LeibieMuModel> list = leibieMuDao.findAll("");
                    if (list != null && list.size() != 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setIcon(R.mipmap.launcher_icons);
                        builder.setTitle("选择收藏到哪个分类:");
                        final String[] typeNames = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            typeNames[i] = list.get(i).getTypeone();
                        }
                        builder.setItems(typeNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String typeName = "";
                                // A category whose name is null cannot receive the bookmark.
                                if (typeNames[which] == null) {
                                    typeName = "";
                                    Toast toast = Toast.makeText(context, "收藏失败,请选择一个分类！", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, -50, 100);
                                    toast.show();
                                } else {
                                    typeName = typeNames[which];
                                    SpeekXiexiDao speekXiexiDao = new SpeekXiexiDao(context);
                                    // Stores TextPhototree's text, the recognised text and the
                                    // myn, yn and cixing from the last successful MyTaskTwo run;
                                    // after a failed lookup those fields still hold earlier
                                    // values.
                                    speekXiexiDao.save("0", typeName, TextPhototree.getText().toString(), TextPhoto.getText().toString(),
                                            myn, yn, cixing);
                                    Toast toast = Toast.makeText(context, "已收藏到" + typeName + "类别！", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, -50, 100);
                                    toast.show();
                                }
                            }
                        });
                        builder.show();
                    } else {
                        // A null or empty category list means the user must create a category
                        // first.
                        Toast toast = Toast.makeText(context, "收藏失败！请先添加收藏本的类别，我的收藏—》类别维护", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, -50, 100);
                        toast.show();
                    }
                }

			}
		});
	}

	private void initAccessTokenLicenseFile() {
		// Authorises the OCR SDK from the bundled aipocr.license file; alertText shows errors
		// through runOnUiThread, so the dialog can be raised from any thread.
		OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
			@Override
			public void onResult(AccessToken token) {
				token.getAccessToken();
				hasGotToken = true;
			}
			@Override
			public void onError(OCRError error) {
				error.printStackTrace();
				alertText("百度licence方式文件路径",error.getMessage());
			}
		}, "aipocr.license", getApplicationContext());
	}
	private void alertText(final String title, final String message) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				alertDialog.setTitle(title)
						.setMessage(message)
						.setPositiveButton("确定", null)
						.show();
			}
		});
	}
	/**
	 * Returns the flag and also shows a long toast when the token has not arrived yet.
	 */
	private boolean checkTokenStatus() {
		if (!hasGotToken) {
			Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
		}
		return hasGotToken;
	}

	/**
	 * Starts at JPEG quality 100 and steps down by 10 until length/1024 is at most 500, so
	 * anything under 513,024 bytes passes. Example: 812 KB at 100, 640 KB at 90, 480 KB at 80,
	 * which stops the loop at 80. The bytes go to a timestamp-named file in external storage.
	 */
	private static File compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 500) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			int length = baos.toByteArray().length;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String time = formatter.format(curDate);
		File file = new File(Environment.getExternalStorageDirectory(), time + ".png");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baos.toByteArray());
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The caller's bitmap is recycled here, so myJpegCallback uses only the returned file
		// afterwards.
		recycleBitmap(image);
		return file;
	}

	/**
	 * 相机拍照成功回调数据
	 */
	Camera.PictureCallback myJpegCallback = new Camera.PictureCallback() {
		// Builds, crops and uploads the picture, then restarts preview through refreshUI right
		// away without waiting for the OCR reply.
		public void onPictureTaken(byte[] data, Camera camera) {
			// 根据拍照所得的数据创建位图
			if (data != null && data.length > 0) {
				mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				// The 90 degree turn matches the portrait display orientation set in
				// refreshCamera.
				mBitmap = rotateBitmap(mBitmap,+90);
                // The finder frame rect, in the finder view's pixels with the top moved up 8 px,
                // is scaled to the rotated bitmap, whose size usually differs from the view's.
                // Bitmap.createBitmap throws if the rectangle leaves the bitmap, for example when
                // mFrameRect.top is below 8.
                float sx = (float) mBitmap.getWidth() / finder_view.getWidth();
                float sy = (float) mBitmap.getHeight() / finder_view.getHeight();
                mBitmap = Bitmap.createBitmap(mBitmap, (int) (QrCodeFinderView.mFrameRect.left * sx), (int) ((QrCodeFinderView.mFrameRect.top-8) * sy),
                        (int) ((QrCodeFinderView.mFrameRect.right - QrCodeFinderView.mFrameRect.left) * sx), (int) ((QrCodeFinderView.mFrameRect.bottom  - QrCodeFinderView.mFrameRect.top) * sy), null, false);
                final File images = compressImage(mBitmap);
                // 参数为本地图片文件
                RecognizeService.recGeneralBasic(context, images,
                        new RecognizeService.ServiceListener() {
                            @Override
                            public void onResult(String result) {
                                if (result!=null){
                                    if(!result.equals("")) {
                                        // On success the dialog stays up and bIsFocusing stays set
                                        // until MyTaskTwo finishes.
                                        TextPhotoreturn = ZUtils.JSONOCRRecognition(result);
                                        TextPhoto.setText(TextPhotoreturn);
                                        new MyTaskTwo().execute(TextPhotoreturn);
                                    }else{
                                        Toast.makeText(PhotographTwoActivity.this, "语言识别失败，重新试一下吧！", Toast.LENGTH_SHORT).show();
										// Failure releases the capture lock and closes the dialog,
										// so btn_name works again.
										bIsFocusing = false;
                                        progressDialog.dismiss();
                                    }
                                }else{
									Toast.makeText(PhotographTwoActivity.this, "语言识别失败，重新试一下吧！", Toast.LENGTH_SHORT).show();
									bIsFocusing = false;
                                    progressDialog.dismiss();
								}
                            }
                        });
                // 自动聚焦
                refreshUI();
            }
		}
	};
	/**
	 * 设置相机预览与拍照尺寸
	 */
	private void updateCameraParameters() {
		// Does nothing until surfaceCreated has opened the camera.
		if(mCamera != null) {
			Camera.Parameters parameters = mCamera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			double targetRatio = (double) size.width / size.height;
			List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
			Camera.Size optimalSize = getOptimalPreviewSize(supportedPreviewSizes, targetRatio);
			// When a chooser returns null, the camera keeps its current size.
			if (optimalSize != null) {
				parameters.setPreviewSize(optimalSize.width, optimalSize.height);
			}
			Camera.Size sizeCameraTwo = parameters.getPictureSize();
			double targetRatioCameraTwo = (double) sizeCameraTwo.width / sizeCameraTwo.height;
			List<Camera.Size> supportedCameraTwoSizes = parameters.getSupportedPictureSizes();
			Camera.Size optimalcam = getOptimalPictureSize(supportedCameraTwoSizes, targetRatioCameraTwo);
			if (optimalcam != null) {
				parameters.setPictureSize(optimalcam.width, optimalcam.height);
			}
			mCamera.setParameters(parameters);
		}
	}

	/**
	 * 刷新相机
	 */
	private void refreshCamera() {
		try {
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(mHolder);
			updateCameraParameters();
			restartSensor();
			mCamera.startPreview();
			// Each refresh also starts a focus, which may post PHOTOGRAPH; that shoots only if
			// Enabled was cleared.
			mCamera.autoFocus(autoFocusCB);
        } catch (Exception e) {
		}
	}

	/**
	 * Created on the main thread during construction, so takePicture runs there whichever thread
	 * delivered the focus result.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case PHOTOGRAPH: // 拍摄图片
					// Enabled true means no capture is armed, so this focus result is dropped.
					if (Enabled) {
						break;
					}
					mCamera.takePicture(null, null, myJpegCallback);
					// Resets the gate so later focus successes take no picture before the next
					// press.
					Enabled = true;
					break;
				default:
					break;
			}
		}

	};
	private void refreshUI() {
		// Without a surface there is nothing to preview into.
		if (this.mHolder.getSurface() == null) {
			return;
		}
		try {
			// Errors from stopping are ignored; refreshCamera starts preview again either way.
			this.mCamera.stopPreview();
		} catch (Exception e) {
		}
		refreshCamera();
		finder_view.invalidate();
		this.mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	/**
	 * 开关闪光灯
	 */
	private void openFlashLamp(){
		// Toggles between torch and off; flashlight tracks the mode so stopPreview knows to reset
		// it.
		Camera.Parameters params = mCamera.getParameters();
		if(flashlight){
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			flashlight = false;
		}else{
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			flashlight = true;
		}
		mCamera.setParameters(params);
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		bIsEditBySensor = false;
		try {
			// Opens the default camera; on failure the activity cleans up, shows a toast and
			// closes.
			this.mCamera = Camera.open();
			bIsFocus =false;
			finder_view.bFocused = false;
        } catch (Exception e) {//如果打开Camera失败，则关闭preview
            stopPreview();
            SensorCancellation();
			Toast.makeText(this, "相机被占用了，请重试！", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	// The camera goes with the surface, for instance in the background; surfaceCreated opens it
	// again on return.
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopPreview();
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Every size change reapplies orientation, sizes and preview, and starts a focus.
		refreshCamera();
	}

	/**
	 * 打开重力感应器
	 */
	public void restartSensor(){
		// The manager is fetched once and reused; SensorUtil.startSensor registers this activity
		// as listener.
		if(sensorMag==null)
			sensorMag = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		if(sensorMag!=null)
			SensorUtil.startSensor(sensorMag, this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	/***
	 * 自动聚焦
	 */
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback()
	{
		public void onAutoFocus(boolean success, Camera camera)
		{
			// Success records focus and asks the handler to shoot; failure frees the capture lock
			// and redraws the finder unfocused.
			if (success) {
				bIsFocus =true;
				finder_view.bFocused = true;
				Message msg = new Message();
				msg.what = PHOTOGRAPH;
				// Routing through handler lets the Enabled gate decide whether this focus takes a
				// picture.
				handler.sendMessage(msg);
			}else{
				bIsFocusing = false;
				bIsFocus =false;
				finder_view.bFocused = false;
				finder_view.invalidate();
			}
		}
	};

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Motion beyond SensorUtil's range triggers a refocus, but only with an open camera, a
		// running sensor and no capture in progress.
		if (this.mCamera==null) {
			return;
		}
		if (!SensorUtil.isStart()){
			return;
		}
		if (!SensorUtil.isOverRange(event)) {
			return;
		}
		if (bIsFocusing) {
			return;
		}
		this.mCamera.autoFocus(autoFocusCB);
	}

	/**
	 * 旋转
	 * @param bitmap
	 * @param degress
	 * @return
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, float degress) {
		// Positive degrees turn clockwise; for 90 the new bitmap swaps width and height, so
		// 1920x1080 becomes 1080x1920.
		Matrix m = new Matrix();
		m.postRotate(degress);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true);
	}
	/***
	 * 保存图片文件
	 * @param bitmap
	 * @return
	 */
	public String saveJpeg(Bitmap bitmap) {
		// Writes into a Customcamera directory under external storage, created with mkdir if
		// absent, and names the file from System.currentTimeMillis.
		String savePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Customcamera/";
		File filePic;
		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdir();
		}
		long dataTake = System.currentTimeMillis();
		savePath = savePath + dataTake + ".jpg";
		filePic = new File(savePath);
		try {
			FileOutputStream fos = new FileOutputStream(filePic);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
        } catch (IOException e) {
			e.printStackTrace();
		}
		// The path is returned even when writing threw.
		return savePath;
	}
	/**
	 * Sorts the list in place by width, then scans from widest down and returns the first exact
	 * 16:9 size (width*9 == height*16) with width or height strictly between 800 and 2000. Either
	 * side may qualify, so 2560x1440 passes on its height and wins over 1920x1080. Returns null if
	 * no size fits.
	 */
	private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, double targetRatio) {
		if (sizes == null) return null;
		Camera.Size optimalSize = null;
		Collections.sort(sizes, new Comparator<Camera.Size>() {
			@Override
			public int compare(Camera.Size size, Camera.Size t1) {
				return new Double(size.width).compareTo(new Double(t1.width));
			}
		});
		for (int i = sizes.size() - 1; i >= 0 ; i--) {
			Camera.Size s = sizes.get(i);
			if (800 < s.width && s.width < 2000 || 800 < s.height && s.height < 2000) {
				if (s.width * 9 == s.height * 16) {
					optimalSize = s;
					break;
				}
			}
		}

		return optimalSize;
	}
	/**
	 * Same scan with bounds 1500 to 2000: 1920x1080 qualifies, 1280x720 does not.
	 */
	private Camera.Size getOptimalPictureSize(List<Camera.Size> sizes, double targetRatio) {
		if (sizes == null) return null;
		Camera.Size optimalSize = null;
		Collections.sort(sizes, new Comparator<Camera.Size>() {
			@Override
			public int compare(Camera.Size size, Camera.Size t1) {
				return new Double(size.width).compareTo(new Double(t1.width));
			}
		});
		for (int i = sizes.size() - 1; i >= 0 ; i--) {
			Camera.Size s = sizes.get(i);
			if (1500 < s.width && s.width < 2000 || 1500 < s.height && s.height < 2000) {
				if (s.width * 9 == s.height * 16) {
					optimalSize = s;
					break;
				}
			}
		}
		// Fallback picks the size nearest 16/9 by ratio; for example 1600x1200 gives 1.333, a
		// distance of 0.444. The strict less-than keeps the first, narrowest size on ties.
		if (optimalSize == null) {
			// Pick the size whose aspect ratio is closest to 16:9
			double minRatio = 100;
			for (Camera.Size size : sizes) {
				double ratio = (float) size.width / size.height;
				if (Math.abs(ratio - 16.0 / 9) < minRatio) {
					optimalSize = size;
					minRatio = Math.abs(ratio - 16.0 / 9);
				}

			}
		}
		return optimalSize;
	}

	/**
	 * Skips null and already recycled bitmaps.
	 */
	private static void recycleBitmap(Bitmap... bitmaps) {
		if (bitmaps == null) {
			return;
		}
		for (Bitmap bm : bitmaps) {
			if (null != bm && !bm.isRecycled()) {
				bm.recycle();
			}
		}
	}
	/**
	 * 释放摄像头资源
	 */
	@Override
	protected void onDestroy() {
		// Releases the camera and sensor before the framework tears the activity down.
		stopPreview();
		SensorCancellation();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Camera and sensor are released here as well as in onDestroy; both helpers check their
		// state first.
		stopPreview();
		SensorCancellation();
		finish();
	}
	// 取消重力感应
	private void SensorCancellation(){
		// Unregisters only while SensorUtil reports started, and clears that flag first.
		if (SensorUtil.isStart()) {
			SensorUtil.setIsStart(false);
			sensorMag.unregisterListener(this);
		}
	}
	// 停止预览并释放相机
	private  void stopPreview(){
		if(flashlight){
			if(mCamera!=null)mCamera.getParameters().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			flashlight = false;
		}
		// Nulling mCamera makes the null checks in the click and sensor handlers skip work until
		// surfaceCreated opens it again.
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
        // Also stops any speech in progress.
        synthesizer.stop();
	}
	/**
	 * 查询识别文本的释义与音标
	 */
	class MyTaskTwo extends AsyncTask<String, Void, String> {
		private String query = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strings) {
			// Runs off the main thread and passes the tag android-ocr unchanged.
			query = strings[0];
			String result = new WordApi().getTransResult(query, "", "android-ocr");
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				// Uses indexes 1 to 4 of the parsed array: 1 into myn, 2 into TextPhototree, 3
				// into yn, 4 into cixing.
				String[] data = new WordApi().JSONWORDRecognition(result);
				myn = data[1];
				TextPhototree.setText(data[2]);
				yn = data[3];
				cixing = data[4];
				// yndata 2 shows yn; any other value, including the default 1, shows myn.
				if(yndata==2) {
					TextPhototwo.setText(yn);
				}
				else{
					TextPhototwo.setText(myn);
				}
				bIsFocusing = false;
			} else {
				bIsFocusing = false;
				Toast.makeText(PhotographTwoActivity.this, "语言识别失败，重新试一下吧！", Toast.LENGTH_SHORT).show();
			}
			// Dismissed on both paths, which ends the capture that btn_name started.
			progressDialog.dismiss();
		}
	}
}
