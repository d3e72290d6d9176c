package com.nornenix.photoedit.common.util;

import java.io.File;

/**
 * Where an edited photo is written: beside the source, "name_edit.ext". An edit of an edit goes
 * to the same file, so one source has one output file.
 */
public class PhotoFileHelper {

    private static final String SUFFIX = "_edit";

    public static File getOutputFile(String path) {
        File source = new File(path);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : ".jpg";
        if (!base.endsWith(SUFFIX)) {
            base = base + SUFFIX;
        }
        return new File(source.getParentFile(), base + ext);
    }

    public static boolean delete(File file) {
        return file != null && file.exists() && file.delete();
    }
}
