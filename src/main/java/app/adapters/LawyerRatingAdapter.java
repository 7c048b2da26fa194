/*
 * Fills a RecyclerView with ScoreSummary rows, showing each name, its rank as text and five star
 * icons derived from that rank. Binding seeds the adapter-wide remainingScore with the row's rank.
 * Five calls to nextStarDrawable then each take up to twenty points from it, so the stars fill
 * from left to right. Each holder wires its name and delete views to separate listener objects,
 * each built with a numeric code and the holder itself.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavik.divorceplanning.R;

import app.ui.ActivityClickListener2;
import app.ui.NavClickListener;
import app.divorce.model.ScoreSummary;

import java.util.ArrayList;
import java.util.List;

public final class LawyerRatingAdapter
        extends RecyclerView.Adapter<LawyerRatingAdapter.LawyerViewHolder> {
    public List<ScoreSummary> items;
    public int remainingScore = 0;
    public LawyerItemListener listener;

    public LawyerRatingAdapter(ArrayList<ScoreSummary> items) {
        this.items = items;
    }

    @Override
    public LawyerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_rating, null);
        return new LawyerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LawyerViewHolder viewHolder, int position) {
        viewHolder.nameView.setText(items.get(position).name);
        viewHolder.scoreView.setText(String.valueOf(items.get(position).rank));

        // remainingScore is one field shared by every row, so it is reset here on each bind, and
        // the five star calls below must run straight after it.
        remainingScore = items.get(position).rank;

        // The call order sets the pattern: rank 55 gives gold (35 left), gold (15 left), half (5
        // left), black, black, and any rank of 100 or more gives five gold stars.
        viewHolder.star1View.setImageResource(nextStarDrawable());
        viewHolder.star2View.setImageResource(nextStarDrawable());
        viewHolder.star3View.setImageResource(nextStarDrawable());
        viewHolder.star4View.setImageResource(nextStarDrawable());
        viewHolder.star5View.setImageResource(nextStarDrawable());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns one star drawable and lowers remainingScore: 20 or more gives a full star, 10 to 19
     * a half star, and anything below 10 an empty star.
     */
    public int nextStarDrawable() {
        int drawableInt;
        if (remainingScore >= 20) {
            remainingScore -= 20;
            drawableInt = R.drawable.ic_star_gold;
        } else if (remainingScore >= 10) {
            remainingScore -= 10;
            drawableInt = R.drawable.ic_star_half_gold;
        } else {
            // Clearing the remainder means that a leftover under 10, or a negative rank, makes
            // this star and every later star on the row empty.
            remainingScore = 0;
            drawableInt = R.drawable.ic_star_black;
        }

        return drawableInt;
    }

    public interface LawyerItemListener {
        void onItemClick(View view, int position, String name);
    }

    public final class LawyerViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public final LawyerRatingAdapter adapter = LawyerRatingAdapter.this;
        public TextView nameView, scoreView;
        public ImageView deleteButton, star1View, star2View,
                star3View, star4View, star5View;

        public LawyerViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textLawyerName);
            scoreView = itemView.findViewById(R.id.textLawyerScore);
            deleteButton = itemView.findViewById(R.id.imageDelete);

            nameView.setOnClickListener(new ActivityClickListener2(6, this));
            deleteButton.setOnClickListener(new NavClickListener(6, this));

            // Link to XML Views.
            star1View = itemView.findViewById(R.id.imageStar1);
            star2View = itemView.findViewById(R.id.imageStar2);
            star3View = itemView.findViewById(R.id.imageStar3);
            star4View = itemView.findViewById(R.id.imageStar4);
            star5View = itemView.findViewById(R.id.imageStar5);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
