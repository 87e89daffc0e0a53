// Stand-in for ShareSDK's Platform (closed SDK, no registry): sign-in is not rebuilt; actions report the PlatformDb as it stands, or an error when the client app is missing.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;

    private final Context context;
    private final String clientPackage;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context, String clientPackage) {
        this.context = context;
        this.clientPackage = clientPackage;
    }

    /**
     * Does nothing in this stub; in ShareSDK it turns off single sign-on through the client app
     * when disable is true.
     */
    public void SSOSetting(boolean disable) {
    }

    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return db.get("token") != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        report(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        report(ACTION_USER_INFOR);
    }

    private void report(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isClientValid()) {
                l.onComplete(this, action, db.toMap());
            } else {
                l.onError(this, action, new IllegalStateException(clientPackage + " is not installed"));
            }
        });
    }
}
