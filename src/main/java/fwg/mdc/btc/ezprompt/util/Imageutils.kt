/*
 * imagepicker first checks the runtime permission. If it is missing, imagepicker requests it with
 * from as the request code and stops; request_permission_result starts imagepicker again once
 * every permission in the answer is granted. With permission, it launches the camera or content
 * picker with request code 100 + from. onActivityResult subtracts 100 again, reads and decodes the
 * bytes, and reports them with a display name to the listener. cameraUri is the only state carried
 * between the two steps, and only the camera path uses it.
 */
package fwg.mdc.btc.ezprompt.util

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

// Picks an image from the camera (from = 1) or from a file (from = 2) and hands it to the listener.
// With isFragment the intents and permission requests go through the fragment, so its
// onActivityResult / onRequestPermissionsResult receive the results and pass them on here.
class Imageutils(private val activity: Activity?, private val fragment: Fragment?, private val isFragment: Boolean) {

    interface ImageAttachmentListener {
        fun image_attachment(from: Int, selected_path: String, file: Bitmap, uri: Uri, byteArrayConvet: ByteArray)
    }

    /**
     * Resolved on every use, so the fragment or activity must implement ImageAttachmentListener.
     * Otherwise the cast throws ClassCastException when a result arrives.
     */
    private val listener get() = (if (isFragment) fragment else activity) as ImageAttachmentListener
    private var cameraUri: Uri? = null

    fun imagepicker(from: Int) {
        val permission = if (from == 1) Manifest.permission.CAMERA else Manifest.permission.READ_EXTERNAL_STORAGE
        // activity is required even when isFragment is set, because the permission check, the
        // content resolver and the camera entry all use it.
        if (ContextCompat.checkSelfPermission(activity!!, permission) != PackageManager.PERMISSION_GRANTED) {
            // The request code is from itself (1 or 2), which request_permission_result matches
            // later.
            if (isFragment) fragment!!.requestPermissions(arrayOf(permission), from)
            else activity.requestPermissions(arrayOf(permission), from)
            return
        }
        val intent = if (from == 1) {
            // An empty MediaStore entry is created first so the camera writes the full-size image
            // there; its Uri is kept for onActivityResult.
            cameraUri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues(1))
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        if (isFragment) fragment!!.startActivityForResult(intent, REQUEST_BASE + from)
        else activity.startActivityForResult(intent, REQUEST_BASE + from)
    }

    fun request_permission_result(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Codes other than 1 and 2 are left to the caller. A denial, or an empty result from an
        // interrupted request, does nothing.
        if ((requestCode == 1 || requestCode == 2) && grantResults.isNotEmpty()
            && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            imagepicker(requestCode)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        // For example, request code 101 gives from = 1 (camera) and 102 gives from = 2 (file). Any
        // other code yields a null uri and returns.
        val from = requestCode - REQUEST_BASE
        val uri = (if (from == 1) cameraUri else if (from == 2) data?.data else null) ?: return
        val resolver = activity!!.contentResolver
        // If the stream cannot be opened or the bytes do not decode, the method returns without
        // calling the listener.
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
        // Falls back to the Uri's last path segment, or to an empty name, when no DISPLAY_NAME is
        // available.
        var name = uri.lastPathSegment ?: ""
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && it.getString(0) != null) name = it.getString(0)
        }
        // The listener receives the very bytes that were decoded, not a re-encoded copy of the
        // bitmap.
        listener.image_attachment(from, name, bitmap, uri, bytes)
    }

    companion object {
        // Above the request codes the leave request screens handle themselves (1 and 2).
        private const val REQUEST_BASE = 100
    }
}
