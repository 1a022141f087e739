/*
 * Fragment base with a helper that reports whether all given runtime permissions are granted.
 */
package com.sdk.karzalivness;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

class BasePermissionFragment extends Fragment {
    protected boolean hasPermissions(Context context, String... permissions) {
        // Before API 23 this returns true without checking; it also returns true when no
        // permissions are passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                boolean result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                if (!result) {
                    return false;
                }
            }
        }
        return true;
    }
}
