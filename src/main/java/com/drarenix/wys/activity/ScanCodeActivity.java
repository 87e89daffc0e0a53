/*
 * Scans QR codes from the back camera. The camera is opened once the SurfaceView's surface exists,
 * either from surfaceCreated or, after a pause, from onResume. Each preview frame goes through
 * onPreviewFrame to decode, which reads the luminance plane with the ZXing reader and passes any
 * result to mScanerListener. mResumeAt makes frames wait for 2 s after a hit. hasSurface and
 * mCamera are the shared state that keep openCamera and releaseCamera balanced across pause and
 * resume.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.interfaces.OnRxScanerListener;
import com.drarenix.wys.utils.DeS;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫: decodes QR codes from the camera preview. A web address opens in WebActivity, any other
 * text is shown in a toast.
 */
public class ScanCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Passed as the type argument of every listener call; this screen has no other source.
     */
    private static final String TYPE_CAMERA = "camera";

    private SurfaceHolder mHolder;
    /**
     * True while the surface exists; it decides whether onResume may open the camera itself.
     */
    private boolean hasSurface = false;
    /**
     * Non-null only between a successful open and releaseCamera; openCamera uses it to avoid
     * opening the camera twice.
     */
    private Camera mCamera;
    /**
     * Preview size captured at open time; every frame is decoded with these dimensions.
     */
    private int mPreviewWidth, mPreviewHeight;
    /**
     * Frames before this time are skipped, so one code shown to the camera gives one toast.
     */
    private long mResumeAt = 0;
    /**
     * A single reader is reused for every frame; its hints are set once in onCreate.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScanCodeActivity.class));
    }

    private OnRxScanerListener mScanerListener = new OnRxScanerListener() {
        @Override
        public void onSuccess(String type, Result result) {
            String text = result.getText();
            String lower = text.toLowerCase();
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                WebActivity.start(mContext, text, "", App.isLogin);
                // Closing the scanner after opening the page stops the camera, since onPause
                // releases it.
                finish();
            } else {
                DeS.toast(text);
            }
        }

        @Override
        public void onFail(String type, String errorMsg) {
            DeS.toast(errorMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        setStatusWithTittleBar("扫一扫");

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the formats to QR_CODE means the reader tries no other barcode types on each
        // frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        mReader.setHints(hints);

        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        mHolder = surfaceView.getHolder();
        // The surface callbacks start the camera; nothing opens it before surfaceCreated.
        mHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the surface may still exist; otherwise surfaceCreated opens the camera.
        if (hasSurface) {
            openCamera(mHolder);
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause so it is free as soon as the screen leaves
        // the foreground.
        releaseCamera();
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        // A second call while the camera is open does nothing, so onResume and surfaceCreated
        // can't open it twice.
        if (mCamera != null) return;
        try {
            int cameraId = findBackCamera();
            if (cameraId == -1) {
                mScanerListener.onFail(TYPE_CAMERA, "未找到可用的摄像头");
                return;
            }
            mCamera = Camera.open(cameraId);
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the device lists it; otherwise the default focus
            // mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // The size is read after setParameters, so it is the size the frames will actually
            // have.
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            mCamera.setDisplayOrientation(getDisplayOrientation(cameraId));
            mCamera.setPreviewDisplay(holder);
            // Registers this activity to receive every preview frame; frames start arriving after
            // startPreview.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            // Releases a camera that was opened before a later step failed, so the next attempt
            // can open it again.
            releaseCamera();
            mScanerListener.onFail(TYPE_CAMERA, "无法打开摄像头：" + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The frame callback is removed first so no frame arrives while the preview is stopped
            // and the camera released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Returns the index of the first back-facing camera, or -1 when none exists.
     */
    private int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rotation that shows the back camera's image upright in the current screen orientation.
     */
    private int getDisplayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Adding 360 keeps the result non-negative: a sensor at 90° gives 90 with the screen at
        // 0°, 0 at 90°, and (90 − 270 + 360) % 360 = 180 at 270°.
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped while the 2 s pause after a hit is running, and also when the frame
        // data is null.
        if (data == null || System.currentTimeMillis() < mResumeAt) return;
        decode(data, mPreviewWidth, mPreviewHeight);
    }

    /**
     * Decodes one NV21 preview frame. A frame without a readable code is skipped silently.
     */
    public void decode(byte[] data, int width, int height) {
        // Only the first width × height bytes are read as luminance; in NV21 that is the Y plane,
        // so the colour data that follows is ignored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result result;
        try {
            result = mReader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            // A frame where the reader finds no code throws ReaderException, so that frame is
            // simply skipped.
            return;
        } finally {
            // Runs on both success and failure so no state from this frame carries into the next
            // decode.
            mReader.reset();
        }
        // Set before the listener is called, so the frames that arrive during the next 2 s do not
        // fire again.
        mResumeAt = System.currentTimeMillis() + 2000;
        mScanerListener.onSuccess(TYPE_CAMERA, result);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            // The guard prevents a second open if the surface is reported again while already
            // marked as present.
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not released here; onPause does that, and the next open waits for
        // surfaceCreated or onResume.
        hasSurface = false;
    }
}
