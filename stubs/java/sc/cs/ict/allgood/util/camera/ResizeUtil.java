// Stand-in for the allgood camera helper library (not served by the registry): scales an image down to at most 1280 px on its longer side, as a JPEG in the cache folder.
package sc.cs.ict.allgood.util.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ResizeUtil {

    private static final int MAX_SIDE = 1280;
    private final Context context;

    public ResizeUtil(Context context) {
        this.context = context;
    }

    public File resize(File file) throws IOException {
        if (file == null) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) return file;
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File out = new File(context.getCacheDir(), "resized_" + file.getName());
        try (OutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        }
        return out;
    }
}
