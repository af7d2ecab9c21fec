/*
 * Lists five challenge levels, each with a display name from string resources and an image name. A
 * tap stores the chosen level under CHALLENGEID in default shared preferences, then opens the
 * challenge list screen. The same key is read later by the challenge workout list and by the stats
 * saver to select that level's Settings rows.
 */
package syvelia.plankworkouttimer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.activities.Activity_ChallengeList;
import syvelia.plankworkouttimer.adapter.ChallengeAdapter;

import java.util.ArrayList;

public class ChallengeLevelFragment extends Fragment {

    /**
     * Set in setupList and null until onCreateView has run.
     */
    ChallengeAdapter adapter;

    public static ChallengeLevelFragment newInstance() {
        return new ChallengeLevelFragment();
    }

    private void setupList(View view) {
        // Image names and level names are matched by index, so both lists must keep the same order
        // and length; index 0 pairs lvl_1 with the beginner name.
        final ArrayList<String> imageNames = new ArrayList<>();
        imageNames.add("lvl_1");
        imageNames.add("lvl_2");
        imageNames.add("lvl_3");
        imageNames.add("lvl_4");
        imageNames.add("lvl_5");

        final ArrayList<String> levelNames = new ArrayList<>();
        levelNames.add(getString(R.string.level_begginner));
        levelNames.add(getString(R.string.level_inter));
        levelNames.add(getString(R.string.level_hard));
        levelNames.add(getString(R.string.level_advanced));
        levelNames.add(getString(R.string.level_extreme));

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.conversation);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new ChallengeAdapter(getActivity(), levelNames, imageNames);

        adapter.setOnItemClickListener(new ChallengeAdapter.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                // Rows count from 0 while level ids count from 1, so tapping the third row stores
                // 3.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putInt("CHALLENGEID", position+1)
                        .apply();

                // apply updates the in-memory preferences at once, so the screen started next
                // already reads the new level.
                startActivity(new Intent(getActivity(), Activity_ChallengeList.class));
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plank, container, false);

        setupList(view);

        return view;
    }
}
