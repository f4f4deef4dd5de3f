// Stand-in for the AndPermission library (com.yanzhenjie.permission): with(fragment).requestCode(n)
// .permission(...).callback(listener).start() calls onSucceed(n, permissions) at once when all are
// granted; otherwise it asks Android for the missing ones through a headless Fragment added to the
// fragment's child FragmentManager, and calls onSucceed(n, permissions) if all were granted or
// onFailed(n, denied ones) if not.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public static Request with(Fragment fragment) {
        return new Request(fragment);
    }

    /** True when every permission in the list is granted. */
    public static boolean hasPermission(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** True when a permission in the list is denied and Android would not explain it again. */
    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED
                    && !fragment.shouldShowRequestPermissionRationale(permission)) return true;
        }
        return false;
    }

    public static class Request {
        private final Fragment fragment;
        private int requestCode;
        private String[] permissions = new String[0];
        private PermissionListener listener;

        Request(Fragment fragment) {
            this.fragment = fragment;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request callback(Object callback) {
            listener = (PermissionListener) callback;
            return this;
        }

        public void start() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                listener.onSucceed(requestCode, Arrays.asList(permissions));
                return;
            }
            AskFragment ask = new AskFragment();
            ask.request = this;
            fragment.getChildFragmentManager().beginTransaction().add(ask, "AndPermission").commitNowAllowingStateLoss();
            ask.requestPermissions(missing.toArray(new String[0]), requestCode);
        }

        void onResult(String[] asked, int[] results) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) denied.add(asked[i]);
            }
            if (denied.isEmpty()) listener.onSucceed(requestCode, Arrays.asList(permissions));
            else listener.onFailed(requestCode, denied);
        }
    }

    /** Headless Fragment that receives the answer to one permission request. */
    public static class AskFragment extends Fragment {
        Request request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) request.onResult(permissions, grantResults);
        }
    }
}
