/*
 * Stand-in for an Android device (not in this repository): the Robolectric host starts the app's
 * JabberGuestCallActivity as a user opening a jabberguest: link would.
 */
package com.cisco.jabber.guest.sdk.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cisco.jabber.guest.sdk.JabberGuestCallActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: opens the link in the system property "uri" (jabberguest://SERVER?uri=ADDRESS) with
 * an ACTION_VIEW intent, grants the permissions the manifest asks for, resumes the activity, waits
 * for the server's answer, prints the action bar's title and subtitle and the texts on screen,
 * also those of a dialog shown over it, and writes a PNG of the window (and the dialog) to the path
 * in the system property "png".
 * Run by name only (mvn test -Dtest=Launcher); its name keeps it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a common phone's screen
public class Launcher {

    @Test
    public void start() throws Exception {
        String uri = System.getProperty("uri", "jabberguest://jabberguest.example.com?uri=guest@example.com");
        File png = new File(System.getProperty("png", "target/start.png"));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri), app, JabberGuestCallActivity.class);
        try (ActivityController<JabberGuestCallActivity> controller =
                     Robolectric.buildActivity(JabberGuestCallActivity.class, intent)) {
            JabberGuestCallActivity activity = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            View bar = activity.getActionBar().getCustomView();
            System.out.println("Title: " + ((TextView) bar.findViewById(android.R.id.text1)).getText());
            TextView subtitle = bar.findViewById(android.R.id.text2);
            System.out.println("Subtitle: " + (subtitle.isShown() ? subtitle.getText() : ""));
            View window = activity.getWindow().getDecorView();
            printTexts(window);

            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            window.draw(canvas);
            // a dialog the app shows (the video licence one, while the licence is not activated)
            // is a window of its own over the activity's
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogWindow = dialog.getWindow().getDecorView();
                printTexts(dialogWindow);
                canvas.translate((window.getWidth() - dialogWindow.getWidth()) / 2f,
                        (window.getHeight() - dialogWindow.getHeight()) / 2f);
                dialogWindow.draw(canvas);
            }
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }
    }

    /**
     * Prints the text of every shown text view (buttons too), in drawing order.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText()
                    + " (" + view.getClass().getSimpleName() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
