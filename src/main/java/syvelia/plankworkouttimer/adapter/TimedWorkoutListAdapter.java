/*
 * Shows a read-only list of Step objects. Each row's title and picture are resources named by
 * getLabel, and its time text is getPosition followed by the level_time_secs string. No click
 * handling is set up.
 */
package syvelia.plankworkouttimer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.model.Step;

import java.util.Collections;
import java.util.List;

public class TimedWorkoutListAdapter extends RecyclerView.Adapter < TimedWorkoutListAdapter.TimedWorkoutHolder > {
    /**
     * Kept as passed and read by position; its size is the row count.
     */
    private List< Step > steps = Collections.emptyList();
    private LayoutInflater inflater;
    Context context;

    public TimedWorkoutListAdapter(Context context, List< Step > steps) {
        inflater = LayoutInflater.from(context);
        this.steps = steps;
        this.context = context;
    }

    @Override
    public TimedWorkoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_workoutlist, parent, false);
        return new TimedWorkoutHolder(view);
    }

    @Override
    public void onBindViewHolder(TimedWorkoutHolder holder, int position) {
        Step step = steps.get(position);
        holder.titleView.setText(getStringByName(step.getLabel()));
        // For a getPosition of 30 the text is 30, a space, then the level_time_secs string.
        holder.timeView.setText(step.getPosition() + " " + context.getString(R.string.level_time_secs));
        // The same label names both the string and the drawable, so each label needs both
        // resources.
        holder.imageView.setImageResource(getDrawableId(step.getLabel()));
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    public class TimedWorkoutHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public ImageView imageView;

        public TimedWorkoutHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.wl_tv_title);
            timeView = (TextView) itemView.findViewById(R.id.wl_tv_time);
            imageView = (ImageView) itemView.findViewById(R.id.wl_img);
        }
    }

    private String getStringByName(String name) {
        String pkgName = context.getPackageName();
        int resId = context.getResources().getIdentifier(name, "string", pkgName);
        // A label with no string resource gives id 0, and getString then throws
        // Resources.NotFoundException.
        return context.getString(resId);
    }

    private int getDrawableId(String name) {
        // Returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
