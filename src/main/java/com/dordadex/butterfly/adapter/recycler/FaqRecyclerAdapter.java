/*
 * Shows a Faq as rows of two kinds, chosen per position by whether the description at that index
 * is null. The title count sets the item count, so the descriptions list must be at least as long
 * as the titles list. Header rows use item_faq_header and get no click handling.
 */
package com.dordadex.butterfly.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.models.Faq;

/**
 * One row per FAQ entry: a section header where the description is null, else the question and
 * its answer. A tap on a question calls the listener.
 */
public class FaqRecyclerAdapter extends RecyclerView.Adapter<FaqRecyclerAdapter.FaqViewHolder> {

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_QUESTION = 1;

    private final Faq mFaq;
    private final OnItemClickListener mListener;

    public FaqRecyclerAdapter(Context context, Faq faq, OnItemClickListener listener) {
        mFaq = faq;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null description at this index makes the row a header, else a question.
        return mFaq.getDescriptions().get(position) == null ? VIEW_TYPE_HEADER : VIEW_TYPE_QUESTION;
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_HEADER ? R.layout.item_faq_header : R.layout.item_faq;
        return new FaqViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        holder.title.setText(mFaq.getTitles().get(position));
        // Guards a layout with no description view, where findViewById gave null.
        if (holder.description != null) {
            holder.description.setText(mFaq.getDescriptions().get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mFaq.getTitles().size();
    }

    class FaqViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView description;

        FaqViewHolder(View itemView, int viewType) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            // Only question rows take taps; header rows stay inert.
            if (viewType == VIEW_TYPE_QUESTION) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mListener != null) {
                // The position given is the adapter position, an index into both Faq lists.
                mListener.onClick(v, position);
            }
        }
    }
}
