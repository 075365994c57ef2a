/*
 * Starts GameActivity or JCDEMOActivity under Robolectric with setup(), which runs create through
 * resume. ShadowLog is first pointed at standard output, so every Android log line the start
 * writes is printed. The tests assert nothing, so a run fails only if the start throws.
 */
import com.sd.CounterTerrorist.GameActivity;

import demo.jc.com.mytestapplication.JCDEMOActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric, its host here: mvn test -Dtest=Launch#game or
 * mvn test -Dtest=Launch#demo builds the activity and prints the log of what it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void game() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(GameActivity.class).setup();
    }

    @Test
    public void demo() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(JCDEMOActivity.class).setup();
    }
}
