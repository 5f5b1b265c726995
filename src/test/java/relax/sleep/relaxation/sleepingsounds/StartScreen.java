/*
 * Opens one activity chosen by the "screen" system property, lets it settle, then prints every
 * visible text in its window and saves a rendering of the window as a PNG. start builds the
 * activity and advances the main looper, then walks the decor view twice: once through printTexts
 * and once by drawing it into a bitmap. Native graphics mode is what makes the bitmap hold real
 * pixels rather than a blank image.
 */
package relax.sleep.relaxation.sleepingsounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts one screen of the app under Robolectric (not part of the test suite):
 * mvn -B -q test -Dtest=StartScreen -Dscreen=MainActivity
 * It runs the main looper for a few seconds, prints the texts on screen and writes
 * target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // A name without a dot is taken as a class in the activity package, so "MainActivity"
        // loads relax.sleep.relaxation.sleepingsounds.activity.MainActivity; a dotted name is
        // loaded as given.
        String name = System.getProperty("screen", "MainActivity");
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(name.contains(".")
                ? name : "relax.sleep.relaxation.sleepingsounds.activity." + name);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Thirty rounds of 50 ms real sleep plus 100 ms of looper time come to about 1.5 s of wall
        // time and 3 s of main-thread time, so work posted by background threads and delayed
        // callbacks both get to run.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        // The "(finishing)" mark tells apart a screen that called finish during setup, whose
        // window may show little or nothing.
        System.out.println("== " + screen.getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, which follows from the screen
        // qualifiers in the class's Config.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
        // below throws instead.
        dir.mkdirs();
        File png = new File(dir, screen.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + png.getPath());
    }

    /**
     * Walks the tree depth first in child order and prints non-empty texts. A view that is not
     * VISIBLE is skipped together with its whole subtree. Buttons and EditTexts are TextView
     * subclasses, so their texts are printed as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
