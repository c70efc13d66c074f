package unnamed;

import com.norbefen.stepcounter.tracker.R;

public class RequestOptionsFactory {
    /**
     * Type 0 uses drawable kn and any other type uses jc, for both placeholder settings. wh is
     * passed on unchanged.
     */
    public static rj0 createOptions(int wh, int type) {
        int placeHolder = R.drawable.kn;
        if (type != 0) {
            placeHolder = R.drawable.jc;
        }
        return new rj0()
                .a(ImageCropMode.DATA)
                .d(placeHolder)
                .a(placeHolder)
                .c(wh)
                .b();
    }

    public static rj0 createPlaceholderOptions() {
        return new rj0()
                .a(ImageCropMode.DATA)
                .d(R.drawable.pj)
                .a(R.drawable.pj);
    }

    public static rj0 createDefaultOptions() {
        return new rj0()
                .a(ImageCropMode.DATA)
                .d(R.drawable.kn)
                .a(R.drawable.kn)
                .b();
    }
}
