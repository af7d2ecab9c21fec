/*
 * Shows a list of challenges, each row a title and a drawable looked up by name, and reports row
 * taps to a registered listener. titles and imageNames are read in parallel by position, and
 * titles sets the row count.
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

public class ChallengeAdapter extends RecyclerView.Adapter<ChallengeAdapter.ChallengeHolder> {

    private List<String> titles = Collections.emptyList();
    /**
     * Must have at least as many entries as titles, since every bound position indexes it.
     */
    private List<String> imageNames = Collections.emptyList();
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    Context context;

    public ChallengeAdapter(Context context, List<String> titles, List<String> imageNames) {
        inflater = LayoutInflater.from(context);
        this.titles = titles;
        this.context = context;
        this.imageNames = imageNames;
    }

    private int getDrawableId(String name){
        // Resolves a drawable resource id from its name in this app's package; getIdentifier
        // returns 0 when no such drawable exists.
        return context.getResources().getIdentifier(name,  "drawable", context.getPackageName());
    }

    @Override
    public ChallengeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_challenge, parent, false);
        return new ChallengeHolder(view);
    }

    @Override
    public void onBindViewHolder(ChallengeHolder holder, int position) {
        String title = titles.get(position);
        String imageName = imageNames.get(position);
        holder.titleView.setText(title);
        holder.imageView.setImageResource(getDrawableId(imageName));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public class ChallengeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public ImageView imageView;

        public ChallengeHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.view_main_text);
            imageView = (ImageView) itemView.findViewById(R.id.view_main_image);
            // The holder is its own click handler, so each row forwards its taps through onClick
            // below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at tap time, so one set after binding still applies. With none
            // set, taps are ignored; getAdapterPosition gives the row's current index.
            if (listener != null) {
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
