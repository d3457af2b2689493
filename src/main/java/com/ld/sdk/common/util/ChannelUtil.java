/*
 * Scans the entries of the installed apk as a zip and returns the suffix of the first entry under
 * the channel prefix; the zip file is closed in every case.
 */
package com.ld.sdk.common.util;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Reads the channel ("channelId-sunChannelId") from a META-INF/ldchannel_* entry of the installed apk. */
public class ChannelUtil {
    private static final String PREFIX = "META-INF/ldchannel_";

    public static String getChannel(Context context) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX)) {
                    // An entry META-INF/ldchannel_a-b yields "a-b".
                    return name.substring(PREFIX.length());
                }
            }
        } catch (Exception e) {
            // Any failure to open or read the apk is logged and ends in null.
            Logger.d("ChannelUtil", "no channel: " + e);
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                }
            }
        }
        // The result is also null when no entry has the prefix.
        return null;
    }
}
