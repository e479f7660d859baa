/*
 * Collects class names for package scanning. It first reads the dex files of the installed APK and
 * its splits, and only when that yields nothing does it list the package folder on the class path.
 * The two paths differ: the dex scan takes every class whose name has the package as a prefix,
 * while the class path scan takes only direct members of the package.
 */
package com.lc.lib.dispatch.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * Finds the classes of a package in the app: in its dex files on a device, else on the class path
 * of the JVM that runs it.
 */
public final class ClassUtils {

    private ClassUtils() {
    }

    /**
     * Names of the classes (nested ones included) whose name starts with packageName.
     */
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        Set<String> classNames = new HashSet<>();
        ApplicationInfo info = context.getApplicationInfo();
        List<String> paths = new ArrayList<>();
        // sourceDir is the base APK. Split APKs add their own paths, and each path is read in
        // turn.
        if (info.sourceDir != null) {
            paths.add(info.sourceDir);
        }
        if (info.splitSourceDirs != null) {
            for (String split : info.splitSourceDirs) {
                paths.add(split);
            }
        }
        for (String path : paths) {
            try {
                DexFile dexFile = new DexFile(path);
                Enumeration<String> entries = dexFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement();
                    // A plain prefix test, so classes of subpackages are included.
                    if (name.startsWith(packageName)) {
                        classNames.add(name);
                    }
                }
                dexFile.close();
            } catch (Throwable notDex) {
                // not a dex container (or no dex support here): the class path below is read
            }
        }
        // The class path is read only when no dex gave a match, which includes hosts where every
        // dex attempt fails.
        if (classNames.isEmpty()) {
            scanClassPath(ClassUtils.class.getClassLoader(), packageName, classNames);
        }
        return classNames;
    }

    private static void scanClassPath(ClassLoader loader, String packageName, Set<String> classNames) throws IOException {
        String dir = packageName.replace('.', '/');
        Enumeration<URL> urls = loader.getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                // The URL path is percent-decoded, so a folder with spaces in its name is found.
                File[] files = new File(URLDecoder.decode(url.getFile(), "UTF-8")).listFiles();
                if (files != null) {
                    for (File file : files) {
                        String name = file.getName();
                        if (name.endsWith(".class")) {
                            // Cuts the 6 characters of .class, so Foo.class in com.a becomes
                            // com.a.Foo.
                            classNames.add(packageName + "." + name.substring(0, name.length() - 6));
                        }
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Only direct entries pass. With dir com/a, com/a/Foo.class passes, but
                    // com/a/b/Bar.class has another slash past the prefix and is skipped.
                    if (name.startsWith(dir + "/") && name.endsWith(".class") && name.indexOf('/', dir.length() + 1) < 0) {
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
    }
}
