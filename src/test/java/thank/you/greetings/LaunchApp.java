/*
 * Finds the launcher activity through the package manager and starts it. It then follows at most
 * one activity that screen starts and writes a PNG of the screen it ends on. Native graphics mode
 * is what gives the drawn bitmap real pixels.
 */
package thank.you.greetings;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not in the normal run: its name matches no *Test pattern). Starts the manifest's launcher
 * activity as the launcher does, follows it to the screen it opens and saves a screenshot of that screen:
 *   mvn -q test -Dtest=LaunchApp [-Dlaunch.out=target/app.png] [stand-ins' data file settings, see README]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Limiting the query to the app's own package keeps resolution to this manifest's launcher
        // entry.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(intent, 0);
        if (ri == null) throw new AssertionError("no launcher activity in the manifest");
        // The activity is built with the launcher intent, now naming the resolved class, so it
        // receives the same starting intent a launcher tap would give it.
        Activity a = Robolectric.buildActivity(Class.forName(ri.activityInfo.name).asSubclass(Activity.class),
                intent.setClassName(ctx, ri.activityInfo.name)).setup().get();
        // Runs the tasks already queued on the main looper, so work posted during start-up gets
        // the chance to start the next screen.
        shadowOf(getMainLooper()).idle();
        // Only the first started activity is followed. If that screen redirects again, the
        // screenshot shows the second screen, not the final one.
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next != null) {
            a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(getMainLooper()).idle();
        }
        View root = a.getWindow().getDecorView();
        // The decor view has its laid-out size at this point. A width or height of zero would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File(System.getProperty("launch.out", "target/screenshots/launch.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("LaunchApp: " + a.getClass().getName() + " -> " + out);
    }
}
