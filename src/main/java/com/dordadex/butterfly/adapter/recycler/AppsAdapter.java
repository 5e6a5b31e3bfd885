/*
 * Binds AppItem entries to item_app cells and reports taps to an OnAppListener. Each holder reads
 * its adapter position when tapped, so a tap maps to the entry now at that position in mApps, the
 * list passed in.
 */
package com.dordadex.butterfly.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adiaz.chiwi.kwgt.R;

import java.util.ArrayList;

/**
 * Grid of recommended apps: each cell shows the app's icon (a drawable named by its icon string)
 * and its name. A tap calls onAppClick with selectable false.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

    public interface OnAppListener {
        /**
         * The boolean result is not read by this adapter.
         */
        boolean onAppClick(View v, AppItem data, int position, boolean selectable);
    }

    public static class AppItem {
        private final String mIcon;
        private final String mName;
        /**
         * Not shown in the cell; callers reach it through getApplicationId, for example from
         * onAppClick.
         */
        private final String mApplicationId;

        public AppItem(String icon, String name, String applicationId) {
            mIcon = icon;
            mName = name;
            mApplicationId = applicationId;
        }

        public String getApplicationId() {
            return mApplicationId;
        }
    }

    private final Context mContext;
    private final ArrayList<AppItem> mApps;
    private final OnAppListener mListener;

    public AppsAdapter(Context context, ArrayList<AppItem> apps, OnAppListener listener) {
        mContext = context;
        mApps = apps;
        mListener = listener;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppItem app = mApps.get(position);
        // Gives 0 when no drawable in this app's package has that name.
        int icon = mContext.getResources().getIdentifier(app.mIcon, "drawable", mContext.getApplicationContext().getPackageName());
        holder.icon.setImageResource(icon);
        // The name doubles as the icon's content description for accessibility services.
        holder.icon.setContentDescription(app.mName);
        holder.text.setText(app.mName);
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView text;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes when the item was removed or a layout is pending; a null listener
            // simply ignores taps.
            if (position != RecyclerView.NO_POSITION && mListener != null) {
                mListener.onAppClick(v, mApps.get(position), position, false);
            }
        }
    }
}
