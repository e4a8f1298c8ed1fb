/*
 * Runs as a JUnit test so that Robolectric can host the app. The run reads the link and calls
 * system properties and starts the app. It then replays each call by reflection and prints the
 * call's return value beside its line. Finally it takes the activity through pause, stop and
 * destroy.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host's part (not in the plain test run): starts the app under Robolectric as Android would,
 * or from the link -Dlink=URI, replays the bridge calls in the file -Dcalls=FILE (one a line: an
 * AppActivity public static method and its arguments, separated by spaces), then stops the app.
 */
public class Start extends AppTestBase {

    @Test
    public void run() throws Exception {
        // Prints every log line, script lines included, to standard output as it happens.
        ShadowLog.stream = System.out;
        String link = System.getProperty("link");
        start(link == null ? null : Uri.parse(link));
        String calls = System.getProperty("calls");
        if (calls != null) {
            for (String line : Files.readAllLines(Paths.get(calls))) {
                // Splits on runs of whitespace, so an argument can hold no spaces; an empty line
                // gives one empty word and is skipped.
                String[] words = line.trim().split("\\s+");
                if (!words[0].isEmpty()) {
                    Object returned = call(words);
                    // Idling the main looper lets work the call posted run before the result is
                    // printed; void methods print null.
                    shadowOf(Looper.getMainLooper()).idle();
                    System.out.println(line.trim() + " -> " + returned);
                }
            }
        }
        // Pause, stop and destroy, so the app's ending callbacks run too.
        controller.pause().stop().destroy();
    }

    private static Object call(String[] words) throws Exception {
        // Takes the first public static method whose name and parameter count match; getMethods
        // has no set order, so overloads with the same count are ambiguous.
        for (Method method : AppActivity.class.getMethods()) {
            if (method.getName().equals(words[0]) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == words.length - 1) {
                Object[] args = new Object[words.length - 1];
                for (int i = 0; i < args.length; i++) {
                    // int parameters are parsed from the word and every other type gets the raw
                    // String, so a non-number throws NumberFormatException and a parameter of any
                    // other type fails in invoke.
                    args[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(words[i + 1]) : words[i + 1];
                }
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(words[0] + " with " + (words.length - 1) + " arguments");
    }
}
