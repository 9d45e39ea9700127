// Stand-in for the EasyImage library (not served by the registry): starts the system camera, gallery, document or chooser intent from a
// Fragment, and on the result copies each returned content Uri (or the camera's "data" thumbnail) to a file in cacheDir/<folder name>
// and hands the files to DefaultCallback.onMediaFilesPicked. Copying to the public gallery is not done.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {

    private static final int REQUEST_BASE = 0x3450;

    private final Context context;
    private final String chooserTitle;
    private final String folderName;
    private final boolean allowMultiple;

    private EasyImage(Builder b) {
        context = b.context;
        chooserTitle = b.chooserTitle;
        folderName = b.folderName;
        allowMultiple = b.allowMultiple;
    }

    public static class Builder {
        private final Context context;
        private String chooserTitle = "";
        private String folderName = "EasyImage";
        private boolean allowMultiple;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChooserTitle(String title) {
            chooserTitle = title;
            return this;
        }

        /**
         * The argument is ignored in this stub, whereas EasyImage itself copies the picked images
         * into a public gallery folder when this is set to true.
         */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        public Builder setFolderName(String name) {
            folderName = name;
            return this;
        }

        public Builder allowMultiple(boolean allow) {
            allowMultiple = allow;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }

    private Intent galleryIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
    }

    private static void start(Fragment fragment, Intent intent, MediaSource source) {
        fragment.startActivityForResult(intent, REQUEST_BASE + source.ordinal());
    }

    public boolean canDeviceHandleGallery() {
        return galleryIntent().resolveActivity(context.getPackageManager()) != null;
    }

    public void openGallery(Fragment fragment) {
        start(fragment, galleryIntent(), MediaSource.GALLERY);
    }

    public void openDocuments(Fragment fragment) {
        start(fragment, new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple), MediaSource.DOCUMENTS);
    }

    public void openCameraForImage(Fragment fragment) {
        // No output Uri is passed, so the camera returns only the small "data" bitmap that
        // handleActivityResult compresses to JPEG; EasyImage itself gives the camera a file of its
        // own to write the full-size picture to.
        start(fragment, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), MediaSource.CAMERA_IMAGE);
    }

    public void openCameraForVideo(Fragment fragment) {
        start(fragment, new Intent(MediaStore.ACTION_VIDEO_CAPTURE), MediaSource.CAMERA_VIDEO);
    }

    public void openChooser(Fragment fragment) {
        Intent chooser = Intent.createChooser(galleryIntent(), chooserTitle)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        start(fragment, chooser, MediaSource.CHOOSER);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        int index = requestCode - REQUEST_BASE;
        if (index < 0 || index >= MediaSource.values().length) return;
        MediaSource source = MediaSource.values()[index];
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCanceled(source);
            return;
        }
        try {
            File dir = new File(activity.getCacheDir(), folderName);
            dir.mkdirs();
            List<MediaFile> files = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) files.add(copy(activity, clip.getItemAt(i).getUri(), dir));
            } else if (data.getData() != null) {
                files.add(copy(activity, data.getData(), dir));
            } else {
                Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
                File file = File.createTempFile("img", ".jpg", dir);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                files.add(new MediaFile(file));
            }
            callback.onMediaFilesPicked(files.toArray(new MediaFile[0]), source);
        } catch (Exception e) {
            callback.onImagePickerError(e, source);
        }
    }

    private static MediaFile copy(Context context, Uri uri, File dir) throws Exception {
        String type = context.getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        String last = uri.getLastPathSegment();
        if (ext == null && last != null && last.contains(".")) ext = last.substring(last.lastIndexOf('.') + 1);
        File file = File.createTempFile("img", "." + (ext == null ? "jpg" : ext), dir);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return new MediaFile(file);
    }
}
