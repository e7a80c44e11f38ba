package mne.safeseame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (see README.md): Robolectric, the Android host here, launches the manifest's
 * launcher activity as a device does, and this prints the title it shows and the page it loads.
 * Surefire runs it only when asked: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();

        WebView page = activity.findViewById(R.id.webview);
        System.out.println("Started " + screen.getSimpleName()
                + "\nTitle: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle()
                + "\nPage: " + shadowOf(page).getLastLoadedUrl());
    }
}
