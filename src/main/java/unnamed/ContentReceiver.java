/*
 * Callback that receives a content payload and returns a nullable ContentInfoCompat.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ContentReceiver {

  @Nullable
  ContentInfoCompat onReceiveContent(@NonNull ContentInfoCompat payload);
}
