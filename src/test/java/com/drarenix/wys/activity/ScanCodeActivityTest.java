/*
 * Feeds the scanner a made-up camera frame that holds a QR code and checks what it does with the
 * decoded text. A web address opens a web screen and finishes the scanner, while other text is
 * shown as a toast. scan calls surfaceCreated by hand so that the camera opens, then encodes the
 * code at the camera's preview size.
 */
package com.drarenix.wys.activity;

import android.hardware.Camera;
import android.view.SurfaceView;

import com.drarenix.wys.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {

    /** Opens the scanner (surface, back camera) and hands it a preview frame (NV21) showing the QR code. */
    private static ScanCodeActivity scan(String text) throws Exception {
        ScanCodeActivity scanner = Robolectric.setupActivity(ScanCodeActivity.class);
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.surfaceView)).getHolder());
        // This is the camera that surfaceCreated opened; the test must register a back-facing
        // camera before calling scan.
        Camera.Size size = Camera.open(ShadowCamera.getLastOpenedCameraId()).getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is width×height luma bytes followed by half as many chroma bytes; for example, a
        // 4×2 frame needs 8 + 4 = 12 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < frame.length; i++)
            frame[i] = (byte) (i >= size.width * size.height ? 128 : code.get(i % size.width, i / size.width) ? 0 : 255);
        scanner.onPreviewFrame(frame, null);
        return scanner;
    }

    @Test
    public void opensAWebAddressAndToastsOtherText() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing so the scanner has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        String url = "http://127.0.0.1/wap/open/app/article/detail/1?type=1";
        ScanCodeActivity scanner = scan(url);
        assertEquals(url, shadowOf(scanner).getNextStartedActivity().getStringExtra("web_url"));
        assertTrue(scanner.isFinishing());
        // Each scan builds a new activity, so this second scan does not depend on the first
        // scanner, which has already finished.
        scan("WYS-TICKET-0001");
        assertEquals("WYS-TICKET-0001", ShadowToast.getTextOfLatestToast());
    }
}
