// Stand-in for the TedPermission library (not served by the registry): checks permissions, asks for the missing ones through a
// headless Fragment of the FragmentActivity, and tells the listener (after showing the denied message, if any, on a denial).
package com.gun0912.tedpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    static ArrayList<String> denied(Context context, String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String deniedMessage;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(String message) {
            deniedMessage = message;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            // An empty permission list reaches the listener here as granted at once, while
            // TedPermission throws when no permissions were set.
            ArrayList<String> denied = denied(context, permissions);
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            // Only a FragmentActivity context works here, since the cast below fails for any other
            // Context; TedPermission asks from an activity of its own, so it takes any Context.
            Request request = new Request();
            request.builder = this;
            request.asked = denied.toArray(new String[0]);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(request, null).commitNow();
        }

        void report(ArrayList<String> denied) {
            if (denied.isEmpty()) listener.onPermissionGranted();
            else if (deniedMessage == null) listener.onPermissionDenied(denied);
            else new AlertDialog.Builder(context).setMessage(deniedMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(d -> listener.onPermissionDenied(denied)).show();
        }
    }

    public static class Request extends Fragment {
        Builder builder;
        String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (builder == null) getParentFragmentManager().beginTransaction().remove(this).commit();
            else requestPermissions(asked, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            builder.report(denied(requireContext(), asked));
        }
    }
}
