package unnamed;

import android.content.Context;

public interface ResourceTransformer<T> extends Transformation {
   /**
    * Returns a Resource of the same type for the given target width and height.
    */
   Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
