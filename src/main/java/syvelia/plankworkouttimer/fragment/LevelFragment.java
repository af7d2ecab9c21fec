/*
 * Shows the levels described by three string-array resources (names, image names and times) and
 * acts as the adapter's click listener itself. Row 0 opens the custom workout editor. Any other
 * row saves its position under LEVELID in default shared preferences and opens the workout list.
 * For type 1, WorkoutStatsSaver later reads LEVELID to sum the steps of that level.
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
import syvelia.plankworkouttimer.activities.Activity_Create_Workout;
import syvelia.plankworkouttimer.activities.Activity_WorkoutList;
import syvelia.plankworkouttimer.adapter.LevelAdapter;

import java.util.ArrayList;

public class LevelFragment extends Fragment implements LevelAdapter.OnItemClickListener {
    public static LevelFragment newInstance() {
        return new LevelFragment();
    }

    private void setupLevels(View view) {
        // The three arrays are matched by index, so they must have the same length and order.
        // Their first entries describe the custom workout row.
        String[] names = getResources().getStringArray(R.array.level_names);
        String[] images = getResources().getStringArray(R.array.level_images);
        String[] times = getResources().getStringArray(R.array.level_times);

        final ArrayList<String> levelNames = new ArrayList<>();
        for (String string: names){
            levelNames.add(string);
        }

        final ArrayList<String> levelsImages = new ArrayList<>();
        for (String string: images){
            levelsImages.add(string);
        }

        final ArrayList<String> levelsTimes = new ArrayList<>();
        for (String string: times){
            levelsTimes.add(string);
        }

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.conversation);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The three lists go to the adapter in this order: names, images, times.
        LevelAdapter adapter = new LevelAdapter(getContext(), levelNames, levelsImages, levelsTimes);

        // Passing this routes taps to onItemClick below.
        adapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        // the first entry opens the custom workout editor, the rest are levels
        if (position == 0){
            intent = new Intent(getActivity(), Activity_Create_Workout.class);
        }else {
            // No offset is added here, unlike the challenge list: row 2 stores LEVELID 2, so
            // stored ids start at 1 just after the custom workout row.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putInt("LEVELID", position).apply();

             intent= new Intent(getActivity(), Activity_WorkoutList.class);
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_plank must contain the RecyclerView with the id conversation.
        View view = inflater.inflate(R.layout.fragment_plank, container, false);

        setupLevels(view);

        return view;
    }
}
