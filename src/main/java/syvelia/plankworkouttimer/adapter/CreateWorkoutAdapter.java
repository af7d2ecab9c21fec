/*
 * Lists a fixed set of 17 exercises, each with a name and a picture found by resource name, plus
 * buttons that raise or lower a time for that exercise. Times live in the adapter's counts array,
 * indexed by position. Each change is sent as a local "custom-workout" broadcast carrying the new
 * time, the position and a checked flag, then shown in the row's count view.
 */
package syvelia.plankworkouttimer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelia.plankworkouttimer.R;

public class CreateWorkoutAdapter extends RecyclerView.Adapter < CreateWorkoutAdapter.CreateWorkoutHolder > {
    /**
     * Each entry is used as the name of both a string resource and a drawable resource; its index
     * is the row position and also the index into counts.
     */
    private String[] exerciseNames = {
            "a",
            "b",
            "c",
            "d",
            "e",
            "f",
            "g",
            "h",
            "i",
            "j",
            "k",
            "l",
            "m",
            "n",
            "o",
            "p",
            "q"
    };
    /**
     * Must be as long as exerciseNames. Java already starts every entry at 0, and the constructor
     * loop sets 0 again.
     */
    private int[] counts = new int[17];
    /**
     * One flag shared by all rows: it holds whatever the most recent tap set, not a state for each
     * exercise.
     */
    private boolean hasChanges = false;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    Context context;

    public CreateWorkoutAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        for (int i = 0; i < counts.length; i++) {
            counts[i] = 0;
        }
    }

    @Override
    public CreateWorkoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_creatework, parent, false);
        return new CreateWorkoutHolder(view);
    }

    // Each tap on plus or minus changes the exercise time by 10.
    @Override
    public void onBindViewHolder(CreateWorkoutHolder holder, final int position) {
        final String exerciseName = exerciseNames[position];
        holder.titleView.setText(getStringByName(exerciseName));
        holder.imageView.setImageResource(getDrawableId(exerciseName));
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hasChanges = true;
                    // position is captured when the row is bound; the exercise array never
                    // changes, so it stays valid for the row.
                    counts[position] = counts[position] + 10;
                    broadcastUpdate(counts[position], hasChanges, position);
                    holder.countView.setText(String.valueOf(counts[position]));
                } catch (Exception e) {
                }
            }
        });
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 a tap does nothing, so times never go below 0.
                if (counts[position] >= 10) {
                    try {
                        if (counts[position] > 10) {
                            hasChanges = true;
                            counts[position] = counts[position] - 10;
                            broadcastUpdate(counts[position], hasChanges, position);
                            holder.countView.setText(String.valueOf(counts[position]));
                        } else {
                            // Dropping from exactly 10 to 0 broadcasts checked as false. For
                            // example, 20 goes to 10 with checked true, then 10 goes to 0 with
                            // checked false.
                            hasChanges = false;
                            counts[position] = counts[position] - 10;
                            broadcastUpdate(counts[position], hasChanges, position);
                            holder.countView.setText(String.valueOf(counts[position]));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A unique view type per position keeps each holder tied to one row. Binding never writes
        // countView, so a holder reused for another row would otherwise show that other row's
        // time.
        return position;
    }

    @Override
    public int getItemCount() {
        return exerciseNames.length;
    }

    public class CreateWorkoutHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public TextView countView;
        public ImageView imageView;
        public ImageView plusButton;
        public ImageView minusButton;

        public CreateWorkoutHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.view_level_title);
            countView = (TextView) itemView.findViewById(R.id.et_createtime);
            imageView = (ImageView) itemView.findViewById(R.id.view_level_image);
            plusButton = (ImageView) itemView.findViewById(R.id.imgbtn_plus);
            minusButton = (ImageView) itemView.findViewById(R.id.imgbtn_minus);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private String getStringByName(String name) {
        String pkgName = context.getPackageName();
        int resId = context.getResources().getIdentifier(name, "string", pkgName);
        // With no string of that name getIdentifier returns 0, and getString then throws
        // Resources.NotFoundException.
        return context.getString(resId);
    }

    private void broadcastUpdate(int count, boolean hasChanges, int position) {
        // Receivers registered in this process for the "custom-workout" action get the extras
        // time, position and checked.
        Intent intent = new Intent("custom-workout");
        intent.putExtra("time", count);
        intent.putExtra("position", position);
        intent.putExtra("checked", hasChanges);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private int getDrawableId(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
