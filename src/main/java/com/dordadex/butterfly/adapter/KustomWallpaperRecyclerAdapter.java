/*
 * Supplies a RecyclerView with one card per widget preview, plus an install header at position 0
 * when the package that KustomUtil maps the folder to was not installed at construction.
 * setPreviews turns a WidgetDataList into Widget entries by aligning its title, description and
 * label arrays with the preview list, then sorts them by preview title in reverse order and
 * refreshes the list. onBindViewHolder maps adapter positions back to list indexes past the
 * header, loads each preview file with Picasso and tints the card from the image palette once it
 * loads. NormalViewHolder serves both row kinds and forwards clicks, long clicks and header clicks
 * to the OnWidgetListener along with the folder and the preview file name.
 */
package com.dordadex.butterfly.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.extras.PaletteGeneratorTransformation;
import com.dordadex.butterfly.models.KustomPreview;
import com.dordadex.butterfly.models.Widget;
import com.dordadex.butterfly.models.WidgetDataList;
import com.dordadex.butterfly.util.ColorUtils;
import com.dordadex.butterfly.util.KustomUtil;
import com.dordadex.butterfly.util.LogUtils;
import com.dordadex.butterfly.util.ResolveUtils;
import com.dordadex.butterfly.util.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class KustomWallpaperRecyclerAdapter extends RecyclerView.Adapter {

    private static final String TAG = KustomWallpaperRecyclerAdapter.class.getSimpleName();

    /**
     * Checked once in the constructor. getItemCount and getItemViewType both read it, so the
     * header row stays in place even if the package is installed while this adapter lives.
     */
    private final boolean mKustomInstalled;
    private final int VIEW_TYPE_HEADER = 1, VIEW_TYPE_NORMAL = 0;
    private Context mContext;
    /**
     * Raw list of Widget objects. setPreviews appends to it without clearing, so each call adds
     * its entries to those already present.
     */
    private ArrayList mDataList;
    private String mFolder;
    private OnWidgetListener mListener;

    public KustomWallpaperRecyclerAdapter(Context context, String folder, OnWidgetListener listener) {
        mContext = context;
        mFolder = folder;
        mListener = listener;
        mDataList = new ArrayList();

        mKustomInstalled = Utils.isPkgInstalled(context, KustomUtil.getPkgByFolder(mFolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View viewHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_header, parent, false);
                // The header flag makes the holder wire its click to card_install_zooper instead
                // of the item card.
                return new NormalViewHolder(this, viewHeader, mFolder, true, mListener);

            case VIEW_TYPE_NORMAL:
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpapers, parent, false);
                return new NormalViewHolder(this, view, mFolder, false, mListener);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final NormalViewHolder holder = (NormalViewHolder) viewHolder;

        // Rows whose layout has no preview view take the else branch and are laid out as a
        // full-width header.
        if (holder.preview != null) {
            int pos = position;
            // With a header present the list is shifted by one. For example, adapter position 1
            // reads mDataList index 0.
            if (getItemViewType(0) == VIEW_TYPE_HEADER) pos--;

            final Widget widget = (Widget) mDataList.get(pos);

            holder.progress.setVisibility(View.VISIBLE);


            // The progress bar stays visible until the image loads; onError leaves it showing.
            // onPalette recolours the frame and texts once the palette is ready.
            Picasso.with(mContext)
                    .load(new File(widget.getPreview().getPreviewPath()))
                    .transform(new PaletteGeneratorTransformation(16))
                    .into(holder.preview, new PaletteGeneratorTransformation.Callback(holder.preview) {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            if (holder.progress != null) holder.progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            super.onError();
                        }

                        @Override
                        public void onPalette(Palette palette) {
                            themeWithPalette(holder.colorFrame, holder.title, holder.description, palette);
                        }
                    });

            holder.title.setText(widget.getTitle());
            holder.title.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(widget.getDescription())) {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(widget.getDescription());
            } else {
                holder.description.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(widget.getLabel())) {
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setText(widget.getLabel());
            } else {
                holder.label.setVisibility(View.GONE);
            }

            // Stored so that click callbacks can report which preview file the card shows.
            holder.file = widget.getPreview().getFileName();

            LogUtils.d(TAG, String.format(Locale.getDefault(), "Kustom %s %d (%s) is complete!",
                    KustomUtil.getKustomNameByFolder(mFolder), pos, widget.getTitle()));
        }
        else {
            // The cast assumes a StaggeredGridLayoutManager; full span lets the header stretch
            // across every column.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
            if (holder.title != null) {
                holder.title.setText(KustomUtil.getInstallMsgByPkg(KustomUtil.getPkgByFolder(mFolder)));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // An empty or null list yields 0 even without the package, so the header never shows on
        // its own. With 5 widgets and the package missing the count is 6.
        int additional = 0;

        if (mDataList != null && mDataList.size() > 0) {
            if (!mKustomInstalled)
                additional = 1;

            return mDataList.size() + additional;
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while the package is missing.
        if (position == 0 && !mKustomInstalled)
            return VIEW_TYPE_HEADER;
        else
            return VIEW_TYPE_NORMAL;
    }

    public void setPreviews(WidgetDataList dataList) {
        if (dataList != null) {
            LogUtils.e(TAG + " " + mFolder, dataList.toString());

            ArrayList<KustomPreview> array = dataList.getPreviews();
            if (array != null) {
                String[] dataTitle = dataList.getTitle();
                String[] dataDescription = dataList.getDescription();
                String[] dataLabel = dataList.getLabel();

                String[] finalTitle = new String[array.size()];
                String[] finalDescription;
                String[] finalLabel = new String[array.size()];

                // Process null
                if (dataTitle == null || dataTitle.length == 0) {
                    for (int i = 0; i < array.size(); i++) {
                        finalTitle[i] = array.get(i).getTitle();
                    }
                } else if (dataTitle.length <= array.size()) {
                    for (int i = 0; i < dataTitle.length; i++) {
                        finalTitle[i] = dataTitle[i];
                    }

                    int dif = array.size() - dataTitle.length;
                    int index = array.size() - dif;
                    for (int i = index, j = 0; i < array.size(); i++, j++) {
                        finalTitle[i] = array.get(index + j).getTitle();
                    }
                } else if (dataTitle.length >= array.size()) {
                    for (int i = 0; i < array.size(); i++) {
                        finalTitle[i] = dataTitle[i];
                    }
                } else {
                    finalTitle = dataTitle;
                }

                // Without descriptions every entry gets an empty string. Otherwise the given array
                // is fitted to the preview count, and previews past its end get no description.
                if (dataDescription == null || dataDescription.length == 0) {
                    finalDescription = new String[array.size()];
                    for (int i = 0; i < array.size(); i++) {
                        finalDescription[i] = "";
                    }
                } else {
                    // copyOf truncates surplus descriptions or pads with null; TextUtils.isEmpty
                    // treats null as empty, so bind hides the description view for those entries.
                    finalDescription = Arrays.copyOf(dataDescription, array.size());
                }

                if (dataLabel == null || dataLabel.length == 0) {
                    for (int i = 0; i < array.size(); i++) {
                        finalLabel[i] = "";
                    }
                } else {
                    // Labels are assigned from the last preview backwards
                    int index = array.size() - 1;
                    for (int i = 0; i < dataLabel.length && index >= 0; i++, index--) {
                        finalLabel[index] = dataLabel[i];
                    }
                    for (int i = index; i >= 0; i--) {
                        finalLabel[i] = "";
                    }
                }

                // Each Widget pairs the i-th preview with the i-th aligned strings, so the arrays
                // must match preview order before any sorting.
                for (int i = 0; i < array.size(); i++) {
                    mDataList.add(new Widget(finalTitle[i], finalDescription[i], finalLabel[i], array.get(i)));
                }

                // Sort
                Collections.sort(mDataList, new OrderedComparator());
                Collections.reverse(mDataList);

                notifyDataSetChanged();
            }
        }
    }

    /**
     * Picks one colour from the palette in a fixed order: vibrant, muted, light vibrant, dark
     * vibrant, light muted, dark muted, then colorPrimary as a fallback. A null palette leaves all
     * three views untouched. The text colours come from theme attributes whatever swatch was
     * chosen.
     */
    final void themeWithPalette(FrameLayout colorFrame, TextView title, TextView body, Palette palette) {
        if (palette != null) {
            int color;
            Palette.Swatch vibrant = palette.getVibrantSwatch();
            Palette.Swatch vibrantLight = palette.getLightVibrantSwatch();
            Palette.Swatch vibrantDark = palette.getDarkVibrantSwatch();
            Palette.Swatch muted = palette.getMutedSwatch();
            Palette.Swatch mutedLight = palette.getLightMutedSwatch();
            Palette.Swatch mutedDark = palette.getDarkMutedSwatch();

            if (vibrant != null) {
                color = vibrant.getRgb();
            } else if (muted != null) {
                color = muted.getRgb();
            } else if (vibrantLight != null) {
                color = vibrantLight.getRgb();
            } else if (vibrantDark != null) {
                color = vibrantDark.getRgb();
            } else if (mutedLight != null) {
                color = mutedLight.getRgb();
            } else if (mutedDark != null) {
                color = mutedDark.getRgb();
            } else {
                color = ContextCompat.getColor(mContext, R.color.colorPrimary);
            }

            // The chosen colour is passed through adjustAlpha with a factor of 0.3 before filling
            // the frame.
            colorFrame.setBackgroundColor(ColorUtils.adjustAlpha(color, 0.3f));

            title.setTextColor(ResolveUtils.resolveColor(mContext, R.attr.textColorPrimary));
            body.setTextColor(ResolveUtils.resolveColor(mContext, R.attr.textColorSecondary));
        }
    }

    /**
     * The position passed to both callbacks is the adapter position, which counts the header row
     * when it is shown. The value onItemClick returns decides whether a long click is consumed.
     */
    public interface OnWidgetListener {
        void onHeaderClick(View v, int pos, String folder);

        boolean onItemClick(View v, int pos, boolean longClick, String file, String folder);
    }

    /**
     * One holder class for both layouts; every bound field is nullable because each layout
     * provides only some of the ids.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @Nullable
        @BindView(R.id.card_widget)
        CardView card;

        @Nullable
        @BindView(R.id.card_header)
        CardView card_install_zooper;

        @Nullable
        @BindView(R.id.title)
        TextView title;

        @Nullable
        @BindView(R.id.description)
        TextView description;

        @Nullable
        @BindView(R.id.label)
        TextView label;

        @Nullable
        @BindView(R.id.preview)
        ImageView preview;

        @Nullable
        @BindView(R.id.background)
        ImageView background;

        @Nullable
        @BindView(R.id.progress)
        ProgressBar progress;

        @Nullable
        @BindView(R.id.colorFrame)
        FrameLayout colorFrame;

        final KustomWallpaperRecyclerAdapter adapter;

        /**
         * Set during bind; it stays null for the header row.
         */
        String file;
        private OnWidgetListener mListener;
        private String folder;
        private boolean mListenerForHeader;

        public NormalViewHolder(KustomWallpaperRecyclerAdapter adapter, View view, @NonNull String folder, boolean header, OnWidgetListener listener) {
            super(view);
            this.adapter = adapter;

            // Binding has to come first, because the click wiring below reads card and
            // card_install_zooper, which it fills.
            ButterKnife.bind(this, view);

            mListener = listener;
            this.folder = folder;
            this.mListenerForHeader = header;
            // A header layout must contain card_header and an item layout must contain
            // card_widget, or the listener assignment throws.
            if (mListenerForHeader) {
                card_install_zooper.setOnClickListener(this);
            } else {
                card.setOnClickListener(this);
                card.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is returned while the row is being removed or the data is being
            // refreshed, and such clicks are ignored. With a header present, the list index is pos
            // minus one.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && mListener != null) {
                if (mListenerForHeader)
                    mListener.onHeaderClick(view, pos, folder);
                else
                    mListener.onItemClick(view, pos, false, file, folder);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int pos = getAdapterPosition();
            // The long click is consumed only when a listener exists and its onItemClick returns
            // true.
            return pos != RecyclerView.NO_POSITION && mListener != null
                    && mListener.onItemClick(view, pos, true, file, folder);
        }
    }

    /**
     * Inner, non-static comparator. toLowerCase follows the default locale, so the order can vary
     * with the device language.
     */
    class OrderedComparator implements Comparator<Widget> {

        @Override
        public int compare(Widget widget, Widget other) {
            return widget.getPreview().getTitle().toLowerCase().compareTo(other.getPreview().getTitle().toLowerCase());
        }
    }
}
