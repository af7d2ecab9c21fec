/*
 * Main screen with a bottom navigation bar that swaps four fragments into one frame, and an
 * options menu with store links and settings. onCreate opens the default Realm, starts a
 * text-to-speech engine, sets up ads, fills the database from bundled raw data when its tables are
 * empty, and shows the level list first. The engine sits in a public static field, so it can be
 * reached without a reference to this activity. Its language is set later in onInit, which falls
 * back to English.
 */
package syvelia.plankworkouttimer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.data.RawDataImporter;
import syvelia.plankworkouttimer.fragment.AlphabetFragment;
import syvelia.plankworkouttimer.fragment.ChallengeLevelFragment;
import syvelia.plankworkouttimer.fragment.LevelFragment;
import syvelia.plankworkouttimer.fragment.MoreAppsFragment;
import syvelia.plankworkouttimer.model.Settings;
import syvelia.plankworkouttimer.model.Step;
import syvelia.plankworkouttimer.util.RateDialog;

import io.realm.Realm;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ActivityHome extends AppCompatActivity implements TextToSpeech.OnInitListener{
    /**
     * Opened in onCreate and closed in onDestroy. The populate methods query it, so they must run
     * after it is opened.
     */
    Realm realm;
    public static TextToSpeech textToSpeech;
    /**
     * Maps each of the four tab ids to a new fragment instance. Returning true marks the tapped
     * item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Fragment fragment = null;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                   fragment = LevelFragment.newInstance();
                    break;
                case R.id.navigation_exercise:
                    fragment = AlphabetFragment.newInstance();
                    break;
                case R.id.navigation_calender:
                    fragment = ChallengeLevelFragment.newInstance();
                    break;
                case R.id.navigation_graph:
                    fragment = MoreAppsFragment.newInstance();
                    break;

            }
            // Every tap builds and swaps in a new fragment, even when the tab that is already
            // shown is tapped again.
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.replace(R.id.frame_layout, fragment);
            t.commit();
            return true;
        }
    };

    // Imports the bundled challenge data on first start
    private void populateChallenges() {
        try {
            // A size of zero means no rows exist yet, so the import runs only on an empty table. A
            // failing import is ignored and startup goes on.
            if(realm.where(Settings.class).findAll().size() <= 0)
                new RawDataImporter().importChallenges(getResources());
        }catch (Exception e){}
    }

    // Imports the bundled workout data on first start
    private void populateWorkouts() {
        try {
            if(realm.where(Step.class).findAll().size() <= 0)
                new RawDataImporter().importWorkouts(getResources());
        }catch (Exception e){}
    }


    private void setupAds() {
        // The string resource is wrapped as a one-element list of test device ids. It is set
        // before initialize, so it is in place for later ad requests. The completion callback does
        // nothing.
        List<String> testDeviceIds = Arrays.asList(getString(R.string.admob_testdevice));
        RequestConfiguration.Builder configuration = new RequestConfiguration.Builder();
        configuration.setTestDeviceIds(testDeviceIds);
        MobileAds.setRequestConfiguration(configuration.build());
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    private void openMoreApps() {
        try {
            // The market scheme opens the store app. When no app handles it, startActivity throws
            // and the web search page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+"Sample+Studio")));
        } catch (Exception anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:"+"Sample+Studio")));
        }
    }

    private void openRateApp() {
        try {
            // There is no web fallback here, so a failure to open the store leaves the screen as
            // it is.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

        }catch (Exception e){}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Realm.init must run before getDefaultInstance can return an instance.
        Realm.init(this);
        realm = Realm.getDefaultInstance();
        // The application context keeps the engine from holding this activity. onInit arrives
        // later, so the language is not set yet when this returns. An engine left by an earlier
        // ActivityHome is shut down first, so only one stays bound.
        if (textToSpeech != null)
            textToSpeech.shutdown();
        textToSpeech = new TextToSpeech(getApplicationContext(), this);

        // The imports come after the Realm is opened, because they check its tables.
        setupAds();
        populateChallenges();
        populateWorkouts();
        RateDialog.rateIfNeeded(this);
        BottomNavigationView navView = (BottomNavigationView) findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(navigationListener);

        // Shows the home tab's fragment at start, replacing whatever the fragment manager put in
        // the frame.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.frame_layout, LevelFragment.newInstance());
        t.commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The check keeps close from running on a Realm that is already closed.
        if(!realm.isClosed())
            realm.close();
        super.onDestroy();
    }




    @Override
    public void onInit(final int status) {

        if (status == TextToSpeech.SUCCESS) {

            // setLanguage returns a status code. Only missing data or an unsupported locale
            // trigger the retry with English; any other result keeps the device locale.
            int result = textToSpeech.setLanguage(Locale.getDefault());

            if(result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED){
                try {
                    textToSpeech.setLanguage(Locale.ENGLISH);
                }catch (Exception e){}
            }
        }
        else{
            // When the engine fails to start, a long toast is shown, and the engine object stays
            // in the static field.
            Toast.makeText(this, "TTS Initilization Failed",
                    Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only three menu ids are handled here; any other item goes to the superclass.
        switch (item.getItemId()){
            case R.id.nav_moreapp:
                openMoreApps();
                return true;
            case R.id.nav_rateapp:
                openRateApp();
                return true;
            case R.id.nav_settings:
                startActivity(new Intent(this, Activity_Settings.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
