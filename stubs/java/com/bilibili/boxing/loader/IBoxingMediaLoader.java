// Stand-in for Boxing 1.0.x's IBoxingMediaLoader (no registry serves Boxing): how the app displays a media file.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {

    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
