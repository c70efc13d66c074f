package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/**
 * Builds the invite links the app shares: https://link.app-invite.example/<type>?post_id=..&uuid=..
 * (the host MainActivity answers; DeepLinkHandler opens the post or the user). Empty values are
 * left out.
 */
public class DeepLinkLoader {

    public static final String HOST = "link.app-invite.example";

    public interface LinkCallback {
        void onSuccess(String deepLink);

        void onFailure(String error);
    }

    public static void createLink(Context context, DeepLinkType type, Map<String, Object> params, LinkCallback callback) {
        if (type == null) {
            callback.onFailure("No link type");
            return;
        }
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(HOST)
                .appendPath(type.name().toLowerCase());
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null && !String.valueOf(param.getValue()).isEmpty()) {
                builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        callback.onSuccess(builder.build().toString());
    }
}
