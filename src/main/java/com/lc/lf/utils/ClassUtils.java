package com.lc.lf.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the classes of a package among the app's classes. The app's class loader is asked for the
 * package folder; each folder or jar it names is listed (the app runs from class folders and jars
 * on this host, so no dex is read).
 */
public class ClassUtils {

    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        ClassLoader loader = context.getClassLoader() != null ? context.getClassLoader() : ClassUtils.class.getClassLoader();
        Enumeration<URL> urls = loader.getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                if (files != null) {
                    for (File file : files) {
                        addClassName(classNames, packageName + "." + file.getName());
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                URLConnection connection = url.openConnection();
                try (JarFile jar = ((JarURLConnection) connection).getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                            addClassName(classNames, name.replace('/', '.'));
                        }
                    }
                }
            }
        }
        return classNames;
    }

    private static void addClassName(Set<String> classNames, String fileName) {
        if (fileName.endsWith(".class")) {
            classNames.add(fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
