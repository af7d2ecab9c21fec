/*
 * Shows a fixed list of seventeen single letters, a through q, in a vertical RecyclerView backed
 * by ExerciseAdapter. newInstance builds the fragment with no arguments. onCreateView inflates the
 * shared fragment_plank layout and fills its list.
 */
package syvelia.plankworkouttimer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.adapter.ExerciseAdapter;

import java.util.ArrayList;

public class AlphabetFragment extends Fragment {
    public static AlphabetFragment newInstance() {
        return new AlphabetFragment();
    }


    /**
     * Each entry becomes one row, in this order.
     */
    private String[] letters = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q"};

    private void setupList(View view) {
        // The letters are copied into an ArrayList because the adapter is constructed with a list,
        // not an array.
        final ArrayList<String> exerciseNames = new ArrayList<>();
        for (String string: letters){
            exerciseNames.add(string);
        }

        // fragment_plank must contain a RecyclerView with the id conversation.
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.conversation);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        ExerciseAdapter adapter = new ExerciseAdapter(getContext(), exerciseNames);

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
