package dartside;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Stand-in for the Dart side's launcher: runs DartConsole under Robolectric, keeping JUnit's text off stdout. */
public final class DartConsoleMain {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(DartConsole.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.flush();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
