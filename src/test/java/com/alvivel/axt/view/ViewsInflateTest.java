/*
 * Inflates every layout file that names a com.alvivel.axt.view class, then constructs each
 * concrete View class in that package that no layout names. Each failure's innermost cause is
 * collected and all of them are reported together in one assertion message. A session is set and a
 * created activity is used as the context for both passes. The text of every layout is gathered
 * during the first pass so that the second pass can skip classes the first pass already covered.
 */
package com.alvivel.axt.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.payment.MemberRightsActivity;
import com.alvivel.axt.model.User;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's custom views build where the screens build them: every layout holding one inflates
 * (the view binding its own layout and reading its styleable attributes), and the views that code
 * builds construct.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsInflateTest {
    /** Views that cast their context to the one screen that holds them. */
    private static final List<String> OWN_SCREEN_ONLY = Arrays.asList("NoHomeworkThisWeekItem", "ChildIconHorizonContainer");

    @Test
    public void customViewsAndTheLayoutsHoldingThemInflate() throws Exception {
        // A current session is set first, so any view that reads it while building finds a user.
        User user = new User();
        user.setId("42");
        user.secure_token = "token-42";
        AxtApplication.setCurrentSession(new AxtSession(user));
        Activity screen = Robolectric.buildActivity(MemberRightsActivity.class).create().get();
        List<String> faults = new ArrayList<>();

        // All layout XML is joined into one string. A class is skipped in the second pass when "<"
        // plus its full name appears anywhere in it.
        StringBuilder allLayouts = new StringBuilder();
        for (File layout : new File("src/main/res/layout").listFiles()) {
            String xml = new String(Files.readAllBytes(layout.toPath()), StandardCharsets.UTF_8);
            allLayouts.append(xml);
            String name = layout.getName().replace(".xml", "");
            // The skip rule uses substring matches on the raw XML. A layout that mentions any
            // OWN_SCREEN_ONLY name, even as part of a longer name, is left out.
            if (!xml.contains("<com.alvivel.axt.view.") || OWN_SCREEN_ONLY.stream().anyMatch(xml::contains)) continue;
            try {
                // The resource id is read from the R.layout field named after the file. A file
                // with no such field throws, and that is recorded as a fault.
                LayoutInflater.from(screen).inflate(R.layout.class.getField(name).getInt(null), null);
            } catch (Exception e) {
                faults.add(name + ": " + rootCause(e));
            }
        }

        // The package directory is found from the URL of one known class file, so this only works
        // when classes are plain files on disk.
        File root = new File(getClass().getClassLoader().getResource("com/alvivel/axt/view/RoundProgressBar.class").toURI()).getParentFile();
        for (String name : classNames(root, "com.alvivel.axt.view")) {
            Class<?> type = Class.forName(name);
            // The class must be a View, not abstract, and not on the own-screen list. A class a
            // layout already inflated is also skipped.
            if (!View.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())
                    || OWN_SCREEN_ONLY.contains(type.getSimpleName()) || allLayouts.indexOf("<" + name) >= 0) continue;
            try {
                try {
                    // The (Context) constructor is tried first. If it is missing, (Context,
                    // AttributeSet) is tried with null attributes. If both are missing, the class
                    // is skipped below.
                    type.getConstructor(Context.class).newInstance(screen);
                } catch (NoSuchMethodException e) {
                    type.getConstructor(Context.class, AttributeSet.class).newInstance(screen, null);
                }
            } catch (NoSuchMethodException e) {
                // built only by its own code with more arguments
            } catch (Exception e) {
                faults.add(name + ": " + rootCause(e));
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Reflection wraps constructor failures in InvocationTargetException, so the innermost cause
     * is what names the real fault.
     */
    private static Throwable rootCause(Throwable e) {
        while (e.getCause() != null) e = e.getCause();
        return e;
    }

    /**
     * Recurses into subdirectories, extending the package name with each folder name. Files
     * containing '$', which are nested and anonymous classes, are left out.
     */
    private static List<String> classNames(File dir, String pkg) {
        List<String> out = new ArrayList<>();
        for (File file : dir.listFiles()) {
            String name = file.getName();
            if (file.isDirectory()) out.addAll(classNames(file, pkg + "." + name));
            else if (name.endsWith(".class") && !name.contains("$")) out.add(pkg + "." + name.replace(".class", ""));
        }
        return out;
    }
}
