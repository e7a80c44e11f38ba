/*
 * Shows an about-us web page inside an activity with a toolbar and a navigation drawer. onCreate
 * first tests connectivity; with none it shows a non-cancelable dialog whose OK finishes the
 * activity, and it skips all further setup. Otherwise it applies the saved language and, when a
 * stored status is "1", shows a notice that also finishes the activity. It then styles the action
 * bar title and loads a language-specific page into a WebView. After each page load, injected
 * JavaScript hides the site's navigation, app section, footer and bottom bar. The saved language
 * picks both the title and the page, and the back key walks the WebView history before leaving.
 */
package mne.safeseame;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.Locale;

public class Information extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{


    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Set only when onCreate gets past the connectivity check; onBackPressed reads it to decide
     * between web history and leaving the activity.
     */
    private WebView webView;
    /**
     * Consulted first in onOptionsItemSelected so taps on the drawer toggle reach it before the
     * default handling.
     */
    private ActionBarDrawerToggle drawerToggle;
    @SuppressLint({"SetJavaScriptEnabled", "ResourceAsColor"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutzaweb);
        // Returning here leaves toolbar, drawerLayout and webView unset; the dialog's OK calls
        // finish(), which closes the screen.
        if (!isInternetAvailable()) {

            showNoInternetDialog();

            return;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty default means no saved choice; in that case the locale stays as the system set
        // it.
        String savedLanguage = sharedPreferences.getString("language", "");

        if (!savedLanguage.isEmpty()) {
            // This runs after setContentView, so text already inflated keeps the old locale; only
            // getString calls made after this point use the new one.
            setLocale(savedLanguage);
        }


        System.out.println("JEZIKK---"+ savedLanguage);

        // The status is kept in its own MyAppPrefs file, not in the default preferences read
        // above.
        SharedPreferences prefs = this.getSharedPreferences("MyAppPrefs", MODE_PRIVATE);

        // Dohvatite vrednost za ključ "status" i postavite podrazumevanu vrednost (prazan string)
        String statusValue = prefs.getString("status", "");

        // Only the exact string "1" shows the notice. Setup continues below while it is on screen,
        // and its OK finishes the activity.
        if (statusValue.equals("1")){
            CustomAlertDialog3.Builder builder3 = new  CustomAlertDialog3.Builder(this);


            builder3.setCancelable(false).setMessage(getResources().getString(R.string.disable_app)).dodajtext3("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            Dialog mDialog = builder3.create();
            mDialog.show();
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(drawerToggle);
        }
        navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }


        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf");
        Typeface customFont2 = Typeface.createFromAsset(getAssets(), "fonts/montserratlight.ttf");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {


            // Only "en" uses the string resource; any other value, including the empty default,
            // uses the fixed literal title.
            if (savedLanguage.equals("en")) {
                actionBar.setTitle(R.string.title_information);
            } else {
                actionBar.setTitle("O nama");
            }

            // The plain titles set just above are replaced by the spanned titles below, which add
            // the light font and white colour.
            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(customFont2);


            if (savedLanguage.equals("en")) {
                String title = getResources().getString(R.string.title_information);

                SpannableString spannableString = new SpannableString(title);


                // The span runs from 0 to the full length, so it covers every character of the
                // fixed title.
                spannableString.setSpan(typefaceSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



                spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                getSupportActionBar().setTitle(spannableString);
            } else {
                String title = "O nama";

                SpannableString spannableString = new SpannableString(title);


                spannableString.setSpan(typefaceSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



                spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                getSupportActionBar().setTitle(spannableString);
            }


            // The toolbar background is set from a fixed hex colour string rather than a colour
            // resource.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#03758d")));

            // SRC_ATOP keeps the icon's shape from its alpha and paints every visible pixel in the
            // white resource colour.
            Drawable backButtonDrawable = getResources().getDrawable(R.drawable.ic_back);
            int desiredColor = getResources().getColor(R.color.white);
            backButtonDrawable.setColorFilter(desiredColor, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(backButtonDrawable);


        }



        webView = findViewById(R.id.webview);
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient());
        }

        // Both lookups return the same view, so the settings taken from the first reference still
        // apply to the page loads below.
        WebSettings webSettings = webView.getSettings();
        webView = findViewById(R.id.webview);


        webView.setWebViewClient(new WebViewClient());

        // JavaScript must be on for the evaluateJavascript calls in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of reusing stored copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Together with wide viewport, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // This is a second connectivity check; if the connection dropped after the first one, the
        // bundled offline page is shown instead.
        if (isNetworkAvailable()) {

            System.out.println("JEZIKK1---"+ savedLanguage);

            if (savedLanguage.equals("en")){
                String trenutniURL = "https://www.coastguide.example/en/about-us";
                webView.loadUrl(trenutniURL);
                // Setting the client right after loadUrl still catches this load, because loading
                // is asynchronous and the callbacks arrive later on the UI thread. This client
                // replaces the plain one set above.
                webView.setWebViewClient(new WebViewClient() {
                    // Runs after every finished page, including links followed inside the view.
                    // The script takes the first element of each class; if a class is missing,
                    // that lookup yields undefined, the script throws there, and the elements
                    // after it stay visible.
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // JavaScript kod koji izvršavaš nakon što se stranica učita
                        String javascriptCode = "var element = document.getElementsByClassName('nav-content')[0];" +
                                "element.style.backgroundColor='white';" +
                                "element.style.display='none';" +
                                "document.getElementsByClassName('section app')[0].style.display='none';" +
                                "document.getElementsByClassName('footer')[0].style.display='none';" +
                                "document.getElementsByClassName('bottom')[0].style.display='none';";

                        // Izvršavanje JavaScript koda
                        webView.evaluateJavascript(javascriptCode, null);

                    }
                });
            } else {
                System.out.println("JEZIKK2---"+ savedLanguage);
                String trenutniURL = "https://www.coastguide.example/o-nama";
                webView.loadUrl(trenutniURL);
                webView.setWebViewClient(new WebViewClient() {
                    // Same injection as the English branch, applied to the pages loaded from the
                    // local-language address.
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // JavaScript kod koji izvršavaš nakon što se stranica učita
                        String javascriptCode = "var element = document.getElementsByClassName('nav-content')[0];" +
                                "element.style.backgroundColor='white';" +
                                "element.style.display='none';" +
                                "document.getElementsByClassName('section app')[0].style.display='none';" +
                                "document.getElementsByClassName('footer')[0].style.display='none';" +
                                "document.getElementsByClassName('bottom')[0].style.display='none';";

                        // Izvršavanje JavaScript koda
                        webView.evaluateJavascript(javascriptCode, null);

                    }
                });

            }



        } else {
            // The page comes from the app's assets folder, so it loads without a network and
            // without the injected script.
            String offlineHtmlPath = "file:///android_asset/offline.html";

            webView.loadUrl(offlineHtmlPath);
        }



        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Routing the toolbar arrow through onBackPressed makes it step back in web history before
        // closing the screen.
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });

    }


    /**
     * A missing connectivity service or no active network both count as no connection.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }

    private void showNoInternetDialog() {

        CustomAlertDialog5.Builder builder5 = new  CustomAlertDialog5.Builder(this);


        builder5.setCancelable(false).setMessage(getResources().getString(R.string.message_internet)).dodajtext3("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        Dialog mDialog = builder5.create();
        mDialog.show();

    }

    /**
     * Same test as isInternetAvailable, made at the moment the page is about to load.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Locale.setDefault changes the default for the whole process, while updateConfiguration
     * applies the language to this activity's Resources for later lookups.
     */
    private void setLocale(String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle returns true when the tapped item is its own home or drawer control, which
        // ends handling here.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Check if WebView can go back, if yes, then navigate back in WebView history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {

            // Reached only when the WebView has no earlier page, so the activity then closes
            // normally.
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The toolbar title is set before navigating, so this instance shows the tapped item's
        // title.
        toolbar.setTitle(item.getTitle());
        if (item.getItemId() == R.id.navigation_rules) {
            // Starts a fresh instance of this same activity on top of the current one, which loads
            // the page again.
            Intent intentInformation = new Intent(Information.this, Information.class);
            startActivity(intentInformation);
        }
        drawerLayout.closeDrawer(GravityCompat.START); // Zatvori meni
        // Returning true marks the tapped item as handled and selected in the drawer.
        return true;
    }

}
