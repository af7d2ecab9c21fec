package syvelia.plankworkouttimer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.adapter.MoreAppsAdapter;
import syvelia.plankworkouttimer.activities.Activity_Graphistory;

import java.util.ArrayList;
import java.util.Arrays;

public class MoreAppsFragment extends Fragment {

    RecyclerView moreAppsList;
    RelativeLayout graphLayout;

    /**
     * If no app can handle the market link, the exception is swallowed and the tap does nothing.
     */
    private void openMarketPage(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
        } catch (Exception ignore) {
        }
    }

    public static MoreAppsFragment newInstance() {
        return new MoreAppsFragment();
    }

    private void setupViews(View view) {
        graphLayout = (RelativeLayout) view.findViewById(R.id.rl_graphview);
        moreAppsList = (RecyclerView) view.findViewById(R.id.recycleMoreapps);

        //more apps
        String[] moreAppsNames = getContext().getResources().getStringArray(R.array.moreapps);
        // Final so the click listener can index it. It must be at least as long as the names
        // array, or a tap on a later row throws ArrayIndexOutOfBoundsException before
        // openMarketPage is reached.
        final String[] moreAppsPackages = getContext().getResources().getStringArray(R.array.moreappspackage);

        // Copied into a new ArrayList, since Arrays.asList returns a fixed-size view of the array.
        ArrayList<String> moreAppsNamesList = new ArrayList<>(Arrays.asList(moreAppsNames));
        MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(getContext(), moreAppsNamesList);

        // Vertical and not reversed, so the apps appear in resource order from the top.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        moreAppsList.setLayoutManager(layoutManager);
        moreAppsList.setAdapter(moreAppsAdapter);

        moreAppsAdapter.setOnItemClickListener(new MoreAppsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openMarketPage(moreAppsPackages[position]);
            }
        });

        graphLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Activity_Graphistory.class));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_gh must contain both rl_graphview and recycleMoreapps, which setupViews looks
        // up.
        View view = inflater.inflate(R.layout.fragment_gh, container, false);

        setupViews(view);

        return view;
    }
}
