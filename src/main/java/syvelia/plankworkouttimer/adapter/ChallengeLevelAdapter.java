/*
 * Shows a list of Settings entries as day tiles and reports taps to a listener. Each entry picks
 * one of three looks: a rest-day layout when isVibrationOn is true, a highlighted day tile when
 * isSoundOn is true, or a plain day tile. The last two are labelled with the level_day text and
 * getRestTime.
 */
package syvelia.plankworkouttimer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.model.Settings;

import java.util.Collections;
import java.util.List;

public class ChallengeLevelAdapter extends RecyclerView.Adapter<ChallengeLevelAdapter.ChallengeLevelHolder> {

    /**
     * Entries are read by position and bound as they are; the list reference is kept, not copied,
     * so later changes to it need a notify call on the adapter before they show.
     */
    private List< Settings > levels = Collections.emptyList();
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    Context context;

    public ChallengeLevelAdapter(Context context, List< Settings > levels) {
        inflater = LayoutInflater.from(context);
        this.levels = levels;
        this.context = context;
    }

    @Override
    public ChallengeLevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_challengelevel, parent, false);
        return new ChallengeLevelHolder(view);
    }

    @Override
    public void onBindViewHolder(ChallengeLevelHolder holder, int position) {
        Settings level = levels.get(position);
        // Rest-day rows hide the day layout entirely, so their dayText is never set.
        if (level.isVibrationOn()) {
            holder.restDayView.setVisibility(View.VISIBLE);
            holder.dayView.setVisibility(View.GONE);
        } else {
            if (level.isSoundOn()) {
                // Colours are set only on this branch; because each position has its own view
                // type, a holder only ever returns to its own position, so these colours are not
                // carried onto a plain row.
                holder.dayView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.dayText.setTextColor(context.getResources().getColor(R.color.view_cardcolor));
                // For a getRestTime of 5 the text is the level_day string, a space, then 5.
                holder.dayText.setText(context.getString(R.string.level_day) + " " + level.getRestTime());
            } else {
                holder.dayText.setText(context.getString(R.string.level_day) + " " + level.getRestTime());
            }
        }
    }

    // One view type per position, so rows are never recycled into each other.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    public class ChallengeLevelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView dayText;
        public RelativeLayout dayView;
        public RelativeLayout restDayView;

        public ChallengeLevelHolder(View itemView) {
            super(itemView);
            dayText = (TextView) itemView.findViewById(R.id.view_level_text_day);
            dayView = (RelativeLayout) itemView.findViewById(R.id.view_level_rl_day);
            restDayView = (RelativeLayout) itemView.findViewById(R.id.view_level_rl_restdayday);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition gives the row's current index in levels; taps do nothing
                // until setOnItemClickListener is called.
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
}
