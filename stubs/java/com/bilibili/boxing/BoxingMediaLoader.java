// Stand-in for Boxing 1.0.x's BoxingMediaLoader (no registry serves Boxing): holds the app's IBoxingMediaLoader.
package com.bilibili.boxing;

import com.bilibili.boxing.loader.IBoxingMediaLoader;

public class BoxingMediaLoader {

    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();

    private IBoxingMediaLoader loader;

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }
}
