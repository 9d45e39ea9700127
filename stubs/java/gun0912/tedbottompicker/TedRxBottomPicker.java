// Stand-in for the TedBottomPicker library (not served by the registry): there is no picker sheet here; showMultiImage() emits, as a
// Single, a copy of the Uris put in the static hook PICKED (tests fill it; empty when nothing is put). The sheet's look settings are accepted and unused.
package gun0912.tedbottompicker;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

public class TedRxBottomPicker {

    public static final List<Uri> PICKED = new ArrayList<>();

    public static Builder with(FragmentActivity activity) {
        return new Builder();
    }

    public static class Builder {

        public Builder setPeekHeight(int height) {
            return this;
        }

        public Builder showTitle(boolean show) {
            return this;
        }

        public Builder setCompleteButtonText(String text) {
            return this;
        }

        public Builder setEmptySelectionText(String text) {
            return this;
        }

        public Single<List<Uri>> showMultiImage() {
            return Single.fromCallable(() -> new ArrayList<>(PICKED));
        }
    }
}
