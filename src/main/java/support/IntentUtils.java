package support;

import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
    /** A view intent for the store page of packageName under base, e.g. "market://details". */
    public static Intent buildStoreIntent(String base, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(base + "?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
