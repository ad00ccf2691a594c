package cn.belvinex.smartedge.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {

    @Test
    public void logAppendsTimestampedLinesToTheDebugLog() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        LogWriter.init(context);
        LogWriter.log("第一条");
        LogWriter.log("第二条");

        // Both lines are read back from notification_debug.log in the external files directory
        // that init was given.
        List<String> lines = Files.readAllLines(new File(context.getExternalFilesDir(null), "notification_debug.log").toPath());
        assertEquals(2, lines.size());
        // Each line is a date, a time with milliseconds, a space and the message, for example
        // 2000-01-01 12:00:00.000 第一条.
        assertTrue(lines.get(0).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3} 第一条"));
        assertTrue(lines.get(1).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3} 第二条"));
    }
}
