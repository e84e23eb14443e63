package com.telmevia.coloringbook;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** Starts the app for a person: `mvn -q test-compile exec:java` (see README). */
public class RunApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
