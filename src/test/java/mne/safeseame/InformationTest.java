/*
 * Runs the Information activity under Robolectric and checks what it shows for a given saved
 * language, account status and connectivity: the styled toolbar title, the about page picked by
 * language, the script run after loading that hides parts of the site, the non-cancelable dialogs
 * for no internet and for a disabled account, stepping back through web history, and the
 * navigation drawer. Settings are written to shared preferences before start(), so they are
 * already stored when the activity is created. Dialogs are reached through
 * ShadowDialog.getLatestDialog, and the web view's loads, history and scripts through its shadow.
 */
package mne.safeseame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class InformationTest {

    /**
     * commit() writes synchronously, so the language is stored before the activity is built; en
     * gives the English title and the /en/ URL.
     */
    private static void saveLanguage(String language) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("language", language).commit();
    }

    private static void disableAccount() {
        // The tests expect status "1" in MyAppPrefs to bring up the disabled-account dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE)
                .edit().putString("status", "1").commit();
    }

    private static Information start() {
        // setup() runs create through resume, so the page load and any dialog have already
        // happened when this returns.
        return Robolectric.buildActivity(Information.class).setup().get();
    }

    private static ShadowWebView webView(Information activity) {
        // The shadow exposes the last loaded URL, the history and the evaluated scripts, which the
        // WebView itself doesn't report.
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    /** Clicks the first child of a dialog container, as the user taps its OK button. */
    private static void clickOk(Dialog dialog) {
        ((LinearLayout) dialog.findViewById(R.id.layout_btns5)).getChildAt(0).performClick();
    }

    @Test
    public void englishAboutPageHasStyledTitleAndHidesTheSiteChrome() {
        saveLanguage("en");
        Information activity = start();

        // The title is a Spanned carrying one CustomTypefaceSpan and a white ForegroundColorSpan,
        // so toString() compares only its text.
        CharSequence title = activity.getSupportActionBar().getTitle();
        assertEquals("About us", title.toString());
        Spanned spanned = (Spanned) title;
        assertEquals(1, spanned.getSpans(0, title.length(), CustomTypefaceSpan.class).length);
        ForegroundColorSpan colour = spanned.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.WHITE, colour.getForegroundColor());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The cast expects the toolbar background to be a plain ColorDrawable.
        assertEquals(Color.parseColor("#03758d"), ((ColorDrawable) toolbar.getBackground()).getColor());

        WebView view = activity.findViewById(R.id.webview);
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, view.getSettings().getCacheMode());
        ShadowWebView web = shadowOf(view);
        assertEquals("https://www.coastguide.example/en/about-us", web.getLastLoadedUrl());
        // Robolectric doesn't complete page loads, so onPageFinished is called by hand to make the
        // activity run its script.
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        String script = web.getLastEvaluatedJavascript();
        // Each class name is checked with its quotes, so the script must call
        // getElementsByClassName with that exact literal.
        for (String hidden : new String[] {"'nav-content'", "'section app'", "'footer'", "'bottom'"}) {
            assertTrue(hidden, script.contains("getElementsByClassName(" + hidden + ")"));
        }
    }

    @Test
    public void withNoSavedLanguageTheMontenegrinPageLoads() {
        // With no saved language, the title is O nama and the URL has no /en/ segment.
        Information activity = start();

        assertEquals("O nama", activity.getSupportActionBar().getTitle().toString());
        assertEquals("https://www.coastguide.example/o-nama", webView(activity).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsOnlyTheNoInternetDialogWhoseOkFinishes() {
        ActivityController<Information> controller = Robolectric.buildActivity(Information.class);
        // The network is removed before setup(), so the activity finds no active network while it
        // is being created.
        ConnectivityManager connectivity = (ConnectivityManager)
                controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Information activity = controller.setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.message_internet),
                ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // Offline, neither an action bar nor a page load is expected.
        assertNull(activity.getSupportActionBar());
        assertNull(webView(activity).getLastLoadedUrl());

        // x must not close this dialog; only OK does, and OK finishes the activity.
        dialog.findViewById(R.id.x_dugme).performClick();
        assertTrue(dialog.isShowing());
        clickOk(dialog);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disabledAccountDialogSpeaksTheSavedLanguageOverTheLoadedPage() {
        saveLanguage("en");
        disableAccount();
        Information activity = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Your account has been disabled.",
                ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // The dialog sits over the English page, which has already loaded.
        assertEquals("https://www.coastguide.example/en/about-us", webView(activity).getLastLoadedUrl());
        clickOk(dialog);
        assertTrue(activity.isFinishing());
    }

    /**
     * The sr-rME qualifier makes the device locale Montenegrin, so with no saved language the
     * dialog text comes from that locale's resources.
     */
    @Test
    @Config(qualifiers = "sr-rME")
    public void disabledAccountDialogIsMontenegrinWithNoSavedLanguage() {
        disableAccount();
        start();

        assertEquals("Vaš nalog je onemogućen.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void arrowAndBackKeyStepBackThroughThePagesThenLeave() {
        Information activity = start();
        WebView view = activity.findViewById(R.id.webview);
        // Two history entries give the web view a page to go back to, so the arrow calls goBack
        // instead of finishing.
        shadowOf(view).pushEntryToHistory("https://www.coastguide.example/o-nama");
        shadowOf(view).pushEntryToHistory("https://www.coastguide.example/pravila");

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View arrow = null;
        // The toolbar's navigation arrow is an ImageButton child; the last one found is kept.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                arrow = toolbar.getChildAt(i);
            }
        }
        // arrow is still null, and this throws, if the toolbar has no ImageButton.
        arrow.performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The count stays at 1: the back key finishes the activity without calling goBack again.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    /** Lets the drawer's slide run to its end, as the frames that draw it would. */
    private static void settle(DrawerLayout drawer) {
        // idleFor runs the posted animation frames, computeScroll completes the slide, and the
        // final idle runs whatever that posts.
        shadowOf(drawer.getContext().getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(drawer.getContext().getMainLooper()).idle();
    }

    @Test
    public void drawerRulesItemRetitlesOpensInformationAndCloses() {
        Information activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // android.R.id.home is the item the toolbar's home button sends; the activity must open
        // the drawer and return true.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Triggers the rules item through the menu, so the NavigationView's listener runs just as
        // it would on a tap.
        navigation.getMenu().performIdentifierAction(R.id.navigation_rules, 0);
        settle(drawer);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar title must become the selected item's title.
        assertEquals(navigation.getMenu().findItem(R.id.navigation_rules).getTitle(), toolbar.getTitle());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The rules item starts Information itself again, not another screen.
        assertEquals(Information.class.getName(), started.getComponent().getClassName());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
