/*
 * Shows a list of exercises from a list of names. Each name is looked up both as a string resource
 * for the label and as a drawable for the picture. Row taps go to the holder's onClick, which
 * forwards them to the listener when one is present.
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

public class ExerciseAdapter extends RecyclerView.Adapter< ExerciseAdapter.ExerciseHolder > {

    private List< String > exerciseNames = Collections.emptyList();
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    Context context;

    public ExerciseAdapter(Context context, List< String > titles) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The given list is kept as it is and read by position, so its size sets the row count.
        this.exerciseNames = titles;
    }

    @Override
    public ExerciseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_exercise, parent, false);
        return new ExerciseHolder(view);
    }

    @Override
    public void onBindViewHolder(ExerciseHolder holder, int position) {
        String exerciseName = exerciseNames.get(position);
        // Both lookups use the same name, so each name needs both a string resource and a drawable
        // resource with that name.
        holder.nameView.setText(getStringByName(exerciseName));
        holder.imageView.setImageResource(getDrawableId(exerciseName));
    }

    @Override
    public int getItemCount() {
        return exerciseNames.size();
    }

    public class ExerciseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView;
        public ImageView imageView;

        public ExerciseHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.view_exercise_tv_name);
            imageView = (ImageView) itemView.findViewById(R.id.view_exercise_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener present, taps are ignored.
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
        // An unknown name gives id 0 from getIdentifier, and getString then throws
        // Resources.NotFoundException.
        return context.getString(resId);
    }

    private int getDrawableId(String name) {
        // Returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
