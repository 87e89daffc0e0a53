// Stand-in for Boxing 1.0.x's picker BoxingActivity (no registry serves Boxing): picks one image with the system picker, crops it if asked, returns its path.
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.MimeTypeMap;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class BoxingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(new PickFragment(), "boxing_pick").commit();
        }
    }

    public static class PickFragment extends Fragment {

        private static final int REQUEST_PICK = 1;
        private static final int REQUEST_CROP = 2;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(pick, REQUEST_PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Uri uri = null;
            if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
                uri = data.getData();
            } else if (requestCode == REQUEST_CROP) {
                uri = BoxingCrop.getInstance().onCropFinish(resultCode, data);
            }
            String path = uri == null ? null : toPath(uri);
            if (path == null) {
                finish(Activity.RESULT_CANCELED, null);
                return;
            }
            Uri destination = getActivity().getIntent().getParcelableExtra(Boxing.EXTRA_CROP_DESTINATION);
            if (requestCode == REQUEST_PICK && destination != null) {
                Intent in = getActivity().getIntent();
                BoxingCropOption option = new BoxingCropOption(destination)
                        .aspectRatio(in.getFloatExtra(Boxing.EXTRA_CROP_RATIO_X, 0), in.getFloatExtra(Boxing.EXTRA_CROP_RATIO_Y, 0));
                BoxingCrop.getInstance().onStartCrop(getContext(), this, option, path, REQUEST_CROP);
                return;
            }
            ArrayList<BaseMedia> medias = new ArrayList<>();
            medias.add(new BaseMedia(path));
            finish(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, medias));
        }

        private void finish(int resultCode, Intent result) {
            getActivity().setResult(resultCode, result);
            getActivity().finish();
        }

        // A file: Uri is used as it is; any other content is copied into the cache dir.
        private String toPath(Uri uri) {
            // For a content Uri the returned path points at a copy in the cache dir, not at the
            // picked file itself as with Boxing's own picker, which lists files from the media
            // store.
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContext().getContentResolver().getType(uri));
            File file = new File(getContext().getCacheDir(), "boxing_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
            try (InputStream in = getContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return file.getPath();
            } catch (IOException e) {
                file.delete();
                return null;
            }
        }
    }
}
