// Stand-in for Boxing 1.0.x's IBoxingCallback (no registry serves Boxing): result of loading a raw image.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {

    void onSuccess();

    void onFail(Throwable t);
}
