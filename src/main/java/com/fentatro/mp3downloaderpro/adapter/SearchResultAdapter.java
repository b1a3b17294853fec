/*
 * Binds search Result items to RecyclerView rows. onCreateViewHolder inflates the row layout
 * passed to the constructor, caches its child views in a SearchResultHolder and sends row taps to
 * the CustomOnItemClickListener; onBindViewHolder fills those views from the Result at the bound
 * position. The list is held by reference, so the item count follows its current size.
 */
package com.fentatro.mp3downloaderpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentatro.mp3downloaderpro.R;
import com.fentatro.mp3downloaderpro.dataModels.Result;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder> {
    private static final String TAG = SearchResultAdapter.class.getSimpleName();

    private List<Result> results;
    private int rowLayout;
    private Context context;
    /**
     * Called on every row tap, so it must be set before any row is clicked.
     */
    public CustomOnItemClickListener listener;

    public SearchResultAdapter(List<Result> results, int rowLayout, Context context,CustomOnItemClickListener listener) {
        this.results = results;
        this.rowLayout = rowLayout;
        this.context = context;
        this.listener=listener;
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        final SearchResultHolder mViewHolder = new SearchResultHolder(view);
        // The position is read at click time, not bind time, so it stays current after the holder
        // is reused for other rows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.onItemClick(v,mViewHolder.getAdapterPosition());
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        Result result = results.get(position);
        holder.mArtistName.setText(Html.fromHtml(result.getArtistName()));
        holder.mTrackTitle.setText(result.getName());
        // Duration arrives in seconds. Scaled to milliseconds, it splits into whole minutes and
        // leftover seconds: 185 gives 185000 ms, which is 3 minutes and 185 - 180 = 5 seconds,
        // shown as 03:05.
        int millis = result.getDuration().intValue();
        millis=millis*1000;
        String minutesToShow = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
        holder.mTrackTime.setText(minutesToShow);
        // Release dates must be yyyy-MM-dd, and the English locale keeps parsing independent of
        // the device locale. The parsed instant becomes the time the relative view counts from. On
        // a ParseException the trace is printed and no reference time is set.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date d = dateFormat.parse(result.getReleasedate());
            holder.mDayAgo.setReferenceTime(d.getTime());
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        Picasso.with(context)
                .load(result.getImage())
                .into(holder.mTrackImage);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class SearchResultHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRelativeLayout;
        ImageView mAvatar;
        TextView mArtistName;
        RelativeTimeTextView mDayAgo;

        ImageView mTrackImage;
        TextView mTrackTitle;
        TextView mTrackTime;
        Result result;

        /**
         * Child views are looked up once per inflated row, so each later bind reuses them instead
         * of searching the view tree.
         */
        public SearchResultHolder(View itemView) {
            super(itemView);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.trackLayout);
            mAvatar=(ImageView)itemView.findViewById(R.id.avatar);
            mArtistName=(TextView)itemView.findViewById(R.id.artistName);
            mDayAgo=(RelativeTimeTextView) itemView.findViewById(R.id.dayAgo);
            mTrackImage=(ImageView)itemView.findViewById(R.id.trackImage);
            mTrackTitle=(TextView)itemView.findViewById(R.id.trackTitle);
            mTrackTime=(TextView)itemView.findViewById(R.id.trackTime);
        }
    }
}
