/*
 * Shows a list of levels, each with a number text and a picture looked up by drawable name. From
 * the second row on, each also shows a start label and a time in minutes. Taps go to a registered
 * listener. titles, imageNames and times are parallel lists read by position, and titles sets the
 * row count.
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

import java.util.Collections;
import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter < LevelAdapter.LevelHolder > {

    private List< String > titles = Collections.emptyList();
    private List< String > imageNames = Collections.emptyList();
    /**
     * Read only from position 1 upward, so its entry 0 is never shown, but it still needs an entry
     * at every later position.
     */
    private List< String > times = Collections.emptyList();
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    Context context;

    public LevelAdapter(Context context, List< String > titles, List< String > imageNames,
                        List< String > times) {
        inflater = LayoutInflater.from(context);
        this.titles = titles;
        this.context = context;
        this.imageNames = imageNames;
        this.times = times;
    }

    @Override
    public LevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_level, parent, false);
        return new LevelHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelHolder holder, int position) {
        String title = titles.get(position);

        // The first row blanks all three texts instead of skipping them, so a recycled holder that
        // last showed a later row loses its old start label, time and divider.
        if (position == 0) {
            holder.subtextView.setText("");
            holder.timeView.setText("");
            holder.dividerView.setText("");
        } else {
            String time = times.get(position);
            holder.subtextView.setText(context.getString(R.string.level_start));
            // For a time of "15" this shows "15 mins".
            holder.timeView.setText(time + " mins");
            holder.dividerView.setText("-");
        }
        holder.numberView.setText(title);
        // imageNames is indexed at every position, the first included, so it must be at least as
        // long as titles.
        holder.imageView.setImageResource(getDrawableId(imageNames.get(position)));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public class LevelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView numberView;
        public TextView subtextView;
        public ImageView imageView;
        public TextView timeView;
        public TextView dividerView;

        public LevelHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.view_level_tvnumber);
            subtextView = (TextView) itemView.findViewById(R.id.view_level_tvnumber_subtext);
            imageView = (ImageView) itemView.findViewById(R.id.view_level_image);
            timeView = (TextView) itemView.findViewById(R.id.view_level_tvnumber_time);
            dividerView = (TextView) itemView.findViewById(R.id.view_level_tvnumberdivider);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Forwards the row's current position; taps are ignored until
                // setOnItemClickListener is called.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private int getDrawableId(String name) {
        // Returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
