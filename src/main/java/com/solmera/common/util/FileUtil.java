/*
 * Checks whether a path exists, and maps a file's extension to a MIME type with the platform's
 * MimeTypeMap.
 */
package com.solmera.common.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * File checks for downloaded attachments.
 */
public class FileUtil {

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * MIME type from the file's extension, e.g. "application/pdf" for a.pdf; for a file without
     * a known extension the wildcard type, so the chooser lists all apps.
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Needs a dot with at least one character after it, so "a." and "readme" both fall through
        // to the wildcard.
        if (dot >= 0 && dot < name.length() - 1) {
            // MimeTypeMap looks up lower-case extensions, so "A.PDF" still finds its type.
            // Locale.US keeps the case change independent of the device language.
            String extension = name.substring(dot + 1).toLowerCase(Locale.US);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }
}
