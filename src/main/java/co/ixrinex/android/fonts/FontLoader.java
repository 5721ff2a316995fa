package co.ixrinex.android.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * Typefaces of the app's fonts in assets, by id: 0 = IRAN Sans (Persian), 1 = Roboto. Each is read
 * from assets once and kept for the process.
 */
public class FontLoader {

    public static final int IRAN_SANS = 0;
    public static final int ROBOTO = 1;

    private static final String[] FONT_FILES = {"IRAN Sans.ttf", "Roboto-Regular.ttf"};

    private static final SparseArray<Typeface> typefaces = new SparseArray<>();

    public static synchronized Typeface getTypeface(Context context, int id) {
        Typeface typeface = typefaces.get(id);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILES[id]);
            typefaces.put(id, typeface);
        }
        return typeface;
    }
}
