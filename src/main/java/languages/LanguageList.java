/*
 * Three parallel arrays of language codes, flag drawables and display names, where position i in
 * each array describes the same language.
 */
package languages;

import android.content.Context;

import com.dradavik.divorceplanning.R;

/**
 * The languages the settings screen offers. codes, flags and names run in the same order; a code
 * is what AppSettings stores as the app language.
 */
public final class LanguageList {

    /**
     * Adding a language needs an entry at the same position in codes, flags and names.
     */
    public final String[] codes = {"en", "es", "pt"};
    public final int[] flags = {R.drawable.flag_en, R.drawable.flag_es, R.drawable.flag_pt};
    public final String[] names = {"English", "Español", "Português"};

    public LanguageList(Context context) {
    }
}
