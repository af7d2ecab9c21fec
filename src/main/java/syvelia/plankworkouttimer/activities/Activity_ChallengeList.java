/*
 * Lists the days of one challenge level in a three-column grid read from Realm, with the level
 * taken from the CHALLENGEID preference (default 1). Tapping a day stores its number as DAYID and
 * opens the challenge workout list. Both the back key and toolbar navigation go through
 * exitWithAd. The Realm opened in onCreate stays open until onDestroy, because the live query
 * results behind the adapter need it.
 */
package syvelia.plankworkouttimer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.adapter.ChallengeLevelAdapter;
import syvelia.plankworkouttimer.model.Settings;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class Activity_ChallengeList extends AppCompatActivity {

    Animation listAnimation;
    InterstitialAd interstitialAd;
    Realm realm;

    // Shows the interstitial, if one is ready, and closes the screen afterwards
    private void exitWithAd() {
        // If the ad has not finished loading, the screen closes at once without it.
        if(interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The listener is attached after show(). Its onAdClosed calls finish, so the screen
            // closes only once the ad is dismissed.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
        } else {
            finish();
        }
    }
    private void startChallenge(Settings settings, int position) {
        // A tap starts the challenge only when isSoundOn returns false for that row; otherwise it
        // does nothing.
        if (!settings.isSoundOn()) {
            // Positions are zero-based and the stored value is one-based: tapping the third cell
            // (position 2) stores DAYID 3.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("DAYID", position + 1).apply();
            startActivity(new Intent(this, Activity_WorkoutListChallenge.class));
        }
    }

    private void setupInterstitialAd() {
        // The ad is loaded during onCreate so it may be ready by the time the user leaves. The
        // request marks the configured test device.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice(getString(R.string.admob_testdevice));
        AdRequest adRequest = adBuilder.build();
        interstitialAd.loadAd(adRequest);
    }

    private void setupChallengeList() {
        listAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_bottom);
        int challengeId = PreferenceManager.getDefaultSharedPreferences(this).getInt("CHALLENGEID", 1);
        RealmQuery query = realm.where(Settings.class);
        // Keeps only rows whose exerciseLevelID equals the chosen challenge and whose exerciseID
        // is 1.
        query.equalTo("exerciseLevelID", challengeId);
        query.equalTo("exerciseID", 1);
        // The results are final so the click listener can index them. They are passed to the
        // adapter, so a grid position maps to the same row.
        final RealmResults challenges = query.findAll();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.conversation);
        recyclerView.setAnimation(listAnimation);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ChallengeLevelAdapter adapter = new ChallengeLevelAdapter(this, challenges);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ChallengeLevelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                startChallenge((Settings) challenges.get(position), position);
            }
        });
    }



    @Override
    public void onBackPressed() {
        exitWithAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        realm = Realm.getDefaultInstance();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int challengeId = PreferenceManager.getDefaultSharedPreferences(this).getInt("CHALLENGEID", 1);
        // Ids 1 to 4 map to named levels. Any other value, such as 5 or 0, gets the extreme title.
        toolbar.setTitle(getString(challengeId == 1 ? R.string.level_begginner :
                                  (challengeId == 2 ? R.string.level_inter :
                                  (challengeId == 3 ? R.string.level_hard :
                                  (challengeId == 4 ? R.string.level_advanced : R.string.level_extreme)))));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithAd();

            }
        });

        setupChallengeList();
        setupInterstitialAd();
    }


    @Override
    protected void onDestroy() {
        // The check keeps close from running on a Realm that is already closed.
        if(!realm.isClosed())
            realm.close();
        super.onDestroy();
    }

}
