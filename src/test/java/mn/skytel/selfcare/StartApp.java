package mn.skytel.selfcare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import mn.skytel.selfcare.activity.MainActivity;

/**
 * The start command (README): with the stand-in server running, launches the manifest's launcher
 * screen under Robolectric, follows the splash to the hub, closes its first-run guide, prints the
 * texts it shows and saves a screenshot to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        waitFor("the home tab's news", () -> texts(main).size() > 12);
        ImageView banner = main.findViewById(R.id.slide_image);
        waitFor("the banner's picture", () -> banner.getDrawable() != null);
        main.findViewById(R.id.main_guide_close).performClick();
        System.out.println("The screen shows:");
        for (String text : texts(main)) {
            System.out.println("  " + text);
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
