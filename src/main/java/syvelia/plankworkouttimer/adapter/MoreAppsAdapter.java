/*
 * Shows a list of icons, one per row, each a drawable looked up by name from the given list. Row
 * taps are forwarded, with their position, to a registered listener.
 */
package syvelia.plankworkouttimer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import syvelia.plankworkouttimer.R;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsHolder> {

    /**
     * Has no default value, so the list passed in must be non-null; getItemCount reads its size.
     */
    private List<String> appIcons;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    Context context;

    public MoreAppsAdapter(Context context, List<String> applist) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.appIcons = applist;
    }

    @Override
    public MoreAppsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_moreapps, parent, false);
        return new MoreAppsHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreAppsHolder holder, int position) {
        String appIcon = appIcons.get(position);
        // Only the image is bound, from the name at this position.
        holder.iconView.setImageResource(getDrawableId(appIcon));
    }

    @Override
    public int getItemCount() {
        return appIcons.size();
    }

    public class MoreAppsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;

        public MoreAppsHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image_moreapps);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition is the row's current index into appIcons; without a listener
                // the tap is dropped.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    private int getDrawableId(String name) {
        // Looks the name up as a drawable in this app's package and gives 0 when none exists.
        return context.getResources().getIdentifier(name,  "drawable", context.getPackageName());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
