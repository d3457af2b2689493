/*
 * Looks up resources by name at run time. Identifiers come from the Resources of the given
 * context's package, views are found by id name, and styleable int arrays are read from a static
 * field through reflection.
 */
package com.ld.sdk.active.resource;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class ResourceUtil {
    public static int getIdentifier(Context context, String type, String name) {
        // Arguments are passed as name, type and package; Android returns 0 when no such resource
        // exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static View findViewByName(Context context, String name, View view) {
        return view.findViewById(getIdentifier(context, "id", name));
    }

    /**
     * Reads the static int[] field on the class named by the package name plus classSuffix, so
     * ".R$styleable" gives <package>.R$styleable. If that fails it tries com.example.prilalor plus
     * the suffix, and if both fail it prints both errors and returns null.
     */
    public static int[] getStyleableArray(Context context, String classSuffix, String fieldName) {
        try {
            Field field = Class.forName(context.getPackageName() + classSuffix).getDeclaredField(fieldName);
            return (int[]) field.get(null);
        } catch (Exception e) {
            try {
                Field fallbackField = Class.forName("com.example.prilalor" + classSuffix).getDeclaredField(fieldName);
                return (int[]) fallbackField.get(null);
            } catch (Exception e2) {
                e2.printStackTrace();
                e.printStackTrace();
                return null;
            }
        }
    }
}
