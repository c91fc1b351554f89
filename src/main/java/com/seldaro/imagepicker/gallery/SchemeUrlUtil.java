package com.seldaro.imagepicker.gallery;

/**
 * Tells web, content and plain file addresses apart by their scheme prefix.
 */
public class SchemeUrlUtil {

    /**
     * True when url starts with any of the schemes, ignoring case; a null url matches none.
     */
    public static boolean matchScheme(String url, String... schemes) {
        if (url == null) return false;
        for (String scheme : schemes) {
            if (url.regionMatches(true, 0, scheme, 0, scheme.length())) return true;
        }
        return false;
    }
}
