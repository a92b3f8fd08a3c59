package au.com.melvefen.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melvefen.MelveFen;

/**
 * Utility which handles launching Java Swing GUI (AWT) applications.
 * 
 */
public class ApplicationLauncher {

    /**
     * Launches the Java application with the given classpath and an empty argument list.
     */
    public static Process launchJavaw(Class app, String[] classPaths) throws IOException {
        return launchJavaw(app, classPaths, new String[] {});
    }

    /**
     * Launches the Java application with the given classpath and arguments.
     */
    public static Process launchJavaw(Class app, String[] classPaths, String[] arguments) throws IOException {
        // Entries are joined with ';', the Windows separator, and keep a trailing ';'. For
        // example, {"a.jar", "lib"} gives "a.jar;lib;".
        StringBuffer classPath = new StringBuffer();
        for (int i = 0; i < classPaths.length; i++) {
            classPath.append(classPaths[i]);
            classPath.append(';');
        }

        // Each argument is prefixed with a space, so {"-x", "y"} appends " -x y" after the class
        // name.
        StringBuffer args = new StringBuffer();
        for (int i = 0; i < arguments.length; i++) {
            args.append(' ');
            args.append(arguments[i]);
        }

        // The backslash separators and the javaw binary assume a Windows runtime.
        String binary = System.getProperty("java.home") + "\\bin\\";
        String command = binary + "javaw -classpath " + classPath + ' ' + app.getName() + args;

        MelveFen.LOG.info("Executing command: " + command);
        Runtime r = Runtime.getRuntime();
        // An argument list keeps a path or argument with spaces in one piece.
        List<String> commandArgs = new ArrayList<>(Arrays.asList(binary + "javaw", "-classpath", classPath.toString(), app.getName()));
        commandArgs.addAll(Arrays.asList(arguments));
        return r.exec(commandArgs.toArray(new String[0]));
    }

    /**
     * Launches the Java web start JNLP with no arguments.
     */
    public static Process launchJavaWebStart(String jnlpURL) throws IOException {
        return launchJavaWebStart(jnlpURL, new String[] {});
    }

    /**
     * Launches the Java web start JNLP.
     * 
     * @param jnlpURL the *.jnlp file and path to file
     * @param appArguments the application arguments; they are not added to the command
     * @return the process
     * @throws IOException if error
     */
    public static Process launchJavaWebStart(String jnlpURL, String[] appArguments) throws IOException {

        StringBuffer args = new StringBuffer();
        for (int i = 0; i < appArguments.length; i++) {
            args.append(' ');
            args.append(appArguments[i]);
        }

        String binary = System.getProperty("java.home") + "\\bin\\";
        String command = "\"" + binary + "javaws\" " + jnlpURL;

        MelveFen.LOG.info("Executing command: " + command);
        Runtime r = Runtime.getRuntime();
        return r.exec(new String[] { binary + "javaws", jnlpURL });

    }

}
