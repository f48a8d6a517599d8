package app.support;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.ixvofen.all.video.downloader.MainActivity;

/**
 * A helper class to request permissions.
 */
public abstract class PermissionRequester implements b.h.c.a_2.a_3 {

    public Activity activity;
    public String[] permissions;
    public int requestCode;
    public boolean granted;

    /**
     * The activity must be a MainActivity, or the cast throws ClassCastException. Registering here
     * makes this object the one MainActivity forwards permission results to, so the requester
     * built last receives them.
     */
    public PermissionRequester(Activity activity) {
        this.activity = activity;
        ((MainActivity) activity).permissionRequester = this;
    }

    /**
     * Checks a single permission and stores it with the request code for the later result. When it
     * is missing, m decides between showRationale and calling l. The flag is reset first, so the
     * granted callback runs only when this permission is granted.
     */
    public void requestPermission(String permission, int requestCode) {
        permissions = new String[]{permission};
        this.requestCode = requestCode;
        granted = false;
        for (String p : permissions) {
            boolean notGranted = b.h.d.a_2.a(activity, p) != PackageManager.PERMISSION_GRANTED;
            if (notGranted) {
                if (b.h.c.a_2.m(activity, p)) {
                    showRationale();
                }
                else{
                    b.h.c.a_2.l(activity, permissions, this.requestCode);
                }
                break;
            }
            granted = true;
        }
        if (granted) {
            onPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            else {
                granted = false;
                if (!b.h.c.a_2.m(activity, permissions[i])) {
                    onPermissionDeniedPermanently();
                }
                else {
                    onPermissionDenied();
                }
                break;
            }
        }
        if (granted) {
            onPermissionGranted();
        }
    }

    public abstract void showRationale();

    public abstract void onPermissionGranted();

    public abstract void onPermissionDenied();

    public abstract void onPermissionDeniedPermanently();

}
