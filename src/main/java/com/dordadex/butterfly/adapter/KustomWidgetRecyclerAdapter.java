/*
 * Feeds a RecyclerView with Kustom widget cards for one folder, preceded by a full-width install
 * card when the package mapped from that folder is not installed. setPreviews turns a
 * WidgetDataList into Widget items by pairing each preview with a title, description and label,
 * sorts them and triggers a rebind. onBindViewHolder then loads each preview image through
 * Picasso, tints its frame from the extracted palette and draws a wallpaper behind it. That
 * wallpaper is either the bundled default or a system bitmap delivered through a WallpaperUtils
 * callback and cached in wallpaperSystem, chosen by a flag that the toggle methods flip.
 * NormalViewHolder forwards clicks to the OnWidgetListener together with the folder and the bound
 * file name.
 */
package com.dordadex.butterfly.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.dordadex.butterfly.helper.Constants;
import com.dordadex.butterfly.helper.Preferences;
import com.dordadex.butterfly.models.KustomPreview;
import com.dordadex.butterfly.models.Widget;
import com.dordadex.butterfly.models.WidgetDataList;
import com.dordadex.butterfly.util.ColorUtils;
import com.dordadex.butterfly.util.KustomUtil;
import com.dordadex.butterfly.util.LogUtils;
import com.dordadex.butterfly.util.ResolveUtils;
import com.dordadex.butterfly.util.Utils;
import com.dordadex.butterfly.util.WallpaperUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class KustomWidgetRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = KustomWidgetRecyclerAdapter.class.getSimpleName();

    /**
     * Fixed at construction; it decides whether position 0 is the install header, so getItemCount
     * and getItemViewType agree for the adapter's whole lifetime.
     */
    private final boolean mKustomInstalled;
    private final int VIEW_TYPE_NORMAL = 0;
    private final int VIEW_TYPE_HEADER = 1;

    /**
     * Holds only Widget objects, since onBindViewHolder casts each element; an index here is the
     * adapter position minus one whenever the header is shown.
     */
    private ArrayList mDataList;
    private Context mContext;
    private OnWidgetListener mListener;
    private Preferences mPreferences;
    /**
     * Whether the system wallpaper is drawn behind previews; seeded from preferences and changed
     * afterwards only by setChangeWallpaperPreview.
     */
    private boolean isWallpaperSystem;
    /**
     * Drawable resource used whenever the system bitmap is switched off, not yet delivered, or
     * fails to decode into the view.
     */
    private int wallpaperDefault;
    private String mFolder;

    public static class NormalViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        /**
         * The adapter's folder, handed back unchanged with every click.
         */
        private String folder;
        private OnWidgetListener mListener;
        private boolean mListenerForHeader;
        final KustomWidgetRecyclerAdapter adapter;

        @BindView(R.id.card_header)
        @Nullable
        CardView card_install_zooper;

        @BindView(R.id.card_widget)
        @Nullable
        CardView card;

        @BindView(R.id.title)
        @Nullable
        TextView title;

        @BindView(R.id.description)
        @Nullable
        TextView description;

        @BindView(R.id.label)
        @Nullable
        TextView label;

        @BindView(R.id.background)
        @Nullable
        ImageView background;

        @BindView(R.id.progress)
        @Nullable
        ProgressBar progress;

        @BindView(R.id.preview)
        @Nullable
        ImageView preview;

        @BindView(R.id.colorFrame)
        @Nullable
        FrameLayout colorFrame;

        /**
         * Preview file name of the widget last bound to this holder; rewritten on each bind so a
         * recycled holder reports its current item.
         */
        String file;

        public NormalViewHolder(KustomWidgetRecyclerAdapter adapter, View itemView, @NonNull String folder, boolean isHeader,
                                OnWidgetListener listener) {
            super(itemView);
            this.adapter = adapter;

            // Every bound field is @Nullable so one holder class can bind either layout; the
            // branch below touches only the card that matches isHeader.
            ButterKnife.bind(this, itemView);

            this.mListener = listener;
            this.folder = folder;
            this.mListenerForHeader = isHeader;

            if (mListenerForHeader) {
                this.card_install_zooper.setOnClickListener(this);
            } else {
                this.card.setOnClickListener(this);
                this.card.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION clicks are dropped. The position passed on includes the header offset,
            // so with the header shown the first widget reports position 1.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mListener != null) {
                if (mListenerForHeader) {
                    mListener.onHeaderClick(view, position, this.folder);
                } else {
                    this.mListener.onItemClick(view, position, false, this.file, this.folder);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            // Returns the listener's own answer so it decides whether the long press is consumed;
            // short-circuiting keeps a stale position or missing listener from reaching it.
            return position != RecyclerView.NO_POSITION && mListener != null
                    && this.mListener.onItemClick(view, position, true, this.file, this.folder);
        }
    }

    // Callback for clicks on the install header and on widget items.
    public interface OnWidgetListener {
        void onHeaderClick(View view, int position, String folder);
        boolean onItemClick(View view, int position, boolean isLongClick, @NonNull String widget, @NonNull String folder);
    }

    public KustomWidgetRecyclerAdapter(Context context, String folder, OnWidgetListener listener) {
        super();
        this.mContext = context;
        this.mFolder = folder;
        this.mListener = listener;

        mDataList = new ArrayList();
        mPreferences = new Preferences(this.mContext);

        // Package resolved from the folder via KustomUtil; when it is absent, getItemCount adds
        // one slot for the install header.
        mKustomInstalled = Utils.isPkgInstalled(mContext, KustomUtil.getPkgByFolder(folder));

        wallpaperDefault = R.drawable.wallpaper_default;
        isWallpaperSystem = mPreferences.getBoolean(Constants.PREF_WALLPAPER_SYSTEM_WIDGETS, Constants.PREF_DEFAULT_WALLPAPER_SYSTEM_WIDGETS);

        // wallpaperSystem still holds its default null here, so the fetch starts for every new
        // adapter whatever the preference says; the callback rebinds only if the flag is on.
        if (null == this.wallpaperSystem) {
            processWallpaperPreview();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NormalViewHolder holder;
        View v;

        // Header and widget holders share one class; only the layout and the isHeader flag differ.
        if (viewType == VIEW_TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_header, parent, false);
            holder = new NormalViewHolder(this, v, mFolder, true, this.mListener);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widgets, parent, false);
            holder = new NormalViewHolder(this, v, mFolder, false, this.mListener);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NormalViewHolder holderView = (NormalViewHolder) holder;

        // Only widget holders bind a preview view, so its presence separates them from the header
        // holder without reading the view type.
        if (null != holderView.preview) {
            // Turns the adapter position into a list index: with the header at 0, position 3 reads
            // mDataList index 2.
            if (getItemViewType(0) == VIEW_TYPE_HEADER) {
                position -= 1;
            }

            Widget data = (Widget) mDataList.get(position);

            // The spinner is shown on every bind and hidden only by the Picasso success callback,
            // so it stays visible if the preview fails to load.
            holderView.progress.setVisibility(View.VISIBLE);

            // wallpaperSystem is filled asynchronously and only when the callback reports a system
            // wallpaper; until then the bundled default wallpaper is shown. If decoding the bitmap
            // into the view runs out of memory, the default is shown instead too.
            if (this.isWallpaperSystem && null != this.wallpaperSystem) {
                try {
                    holderView.background.setImageBitmap(this.wallpaperSystem);
                } catch (OutOfMemoryError oome) {
                    Picasso.with(mContext)
                            .load(this.wallpaperDefault)
                            .into(holderView.background);
                }
            } else {
                Picasso.with(mContext)
                        .load(this.wallpaperDefault)
                        .fit()
                        .centerCrop()
                        .into(holderView.background);
            }

            // The preview comes from its local file path; the transformation yields a palette,
            // which onPalette hands to themeWithPalette for this holder's views.
            Picasso.with(mContext)
                    .load(new File(data.getPreview().getPreviewPath()))
                    .transform(new PaletteGeneratorTransformation(16))
                    .into(holderView.preview, new PaletteGeneratorTransformation.Callback(holderView.preview) {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            if (null != holderView.progress) {
                                holderView.progress.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                            super.onError();
                        }

                        @Override
                        public void onPalette(Palette palette) {
                            themeWithPalette(holderView.colorFrame, holderView.title, holderView.description, palette);
                        }
                    });

            holderView.title.setText(data.getTitle());
            holderView.title.setVisibility(View.VISIBLE);

            // Visibility is set in both branches because recycled holders keep whatever state the
            // item they showed before left on them.
            if (!TextUtils.isEmpty(data.getDescription())) {
                holderView.description.setVisibility(View.VISIBLE);
                holderView.description.setText(data.getDescription());
            } else {
                holderView.description.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.getLabel())) {
                holderView.label.setVisibility(View.VISIBLE);
                holderView.label.setText(data.getLabel());
            } else {
                holderView.label.setVisibility(View.GONE);
            }

            // Needs setting on every bind, since onClick reads it to name the clicked widget.
            holderView.file = data.getPreview().getFileName();

            int decorInset = mContext.getResources().getDimensionPixelSize(R.dimen.content_inset);
            int innerInset = mContext.getResources().getDimensionPixelSize(R.dimen.content_inset_quarter);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            // The grid preference is read on every bind: grid mode puts the quarter inset around
            // the preview, list mode the full content inset, and the new LayoutParams replaces any
            // earlier one.
            if (mPreferences.getBoolean(Constants.PREF_VIEW_GRID_WIDGETS, Constants.PREF_DEFAULT_VIEW_GRID_WIDGETS)) {
                params.setMargins(innerInset, innerInset, innerInset, innerInset);
                holderView.preview.setLayoutParams(params);
            } else {
                params.setMargins(decorInset, decorInset, decorInset, decorInset);
                holderView.preview.setLayoutParams(params);
            }

            // position was already shifted for the header above, so the log shows the list index
            // rather than the adapter position.
            LogUtils.d(TAG, String.format(Locale.getDefault(),
                    "Kustom %s %d (%s) is complete!", KustomUtil.getKustomNameByFolder(mFolder), position, data.getTitle()));

        } else {
            // Requires a StaggeredGridLayoutManager on the RecyclerView, or this cast throws; full
            // span stretches the install card across all columns.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holderView.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            holderView.itemView.setLayoutParams(layoutParams);

            if (null != holderView.title) {
                holderView.title.setText(KustomUtil.getInstallMsgByPkg(KustomUtil.getPkgByFolder(mFolder)));
            }
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are just adapter positions, so a widget's id changes when setPreviews adds items and
        // re-sorts the list.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero items, which hides the install header too until
        // previews arrive; otherwise, for example, 4 widgets without the Kustom app gives 5 items.
        if (null != mDataList && mDataList.size() > 0) {
            return mDataList.size() + (mKustomInstalled ? 0 : 1);
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && !mKustomInstalled) {
            return VIEW_TYPE_HEADER; // item is header
        } else {
            return VIEW_TYPE_NORMAL; // regular item
        }
    }

    private Bitmap wallpaperSystem;

    /**
     * Keeps a result only when it is flagged as the system wallpaper, so any other result leaves
     * the default in use; it rebinds only while the flag is on at callback time.
     */
    private void processWallpaperPreview() {
        WallpaperUtils.getWallpaperCurrent(mContext, new WallpaperUtils.OnGetWallpaperCallback() {
            @Override
            public void onPostExecute(Bitmap wallpaper, boolean isSystemWallpaper) {
                if (isSystemWallpaper) {
                    wallpaperSystem = wallpaper;
                    if (isWallpaperSystem) notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Flips the current mode without writing the preference back, so the choice lasts only for
     * this adapter instance.
     */
    public void toggleChangeWallpaperPreview() {
        setChangeWallpaperPreview(!isWallpaperSystem);
    }

    /**
     * The fetch stores the bitmap when it finishes, and rebinds then while the switch is on. The
     * rebind below uses whatever bitmap is stored at that moment.
     */
    public void setChangeWallpaperPreview(boolean system) {
        isWallpaperSystem = system;
        if (isWallpaperSystem) {
            processWallpaperPreview();
        }

        notifyDataSetChanged();
    }

    /**
     * Appends to mDataList instead of replacing it, so a second call keeps the earlier widgets
     * next to the new ones; a null list or null previews leave the adapter untouched.
     */
    public void setPreviews(WidgetDataList widgetDataList) {
        if (null != widgetDataList) {
            LogUtils.e(TAG + " " + mFolder, widgetDataList.toString());
            ArrayList<KustomPreview> preview = widgetDataList.getPreviews();

            if (null != preview) {
                String[] title = widgetDataList.getTitle();
                String[] description = widgetDataList.getDescription();
                String[] label = widgetDataList.getLabel();

                // Result arrays are sized to the preview count, and entry c always describes
                // preview c.
                String[] titleR = new String[preview.size()];
                String[] descriptionR = new String[preview.size()];
                String[] labelR = new String[preview.size()];

                int c;

                if (null != title && 0 != title.length) {

                    // With no more titles than previews, the first title.length previews take the
                    // given titles in order; 5 previews and 3 titles give title[0..2], then the
                    // own titles of previews 3 and 4.
                    if (title.length <= preview.size()) {
                        c = 0;

                        while (c < title.length) {
                            titleR[c] = title[c];

                            c += 1;
                        }

                        // inicio works out to title.length, so inicio + contador always equals c
                        // and each remaining slot reads its own preview's title.
                        int resta = preview.size() - title.length;
                        int inicio = preview.size() - resta;
                        int contador = 0;

                        // Widgets without a given title fall back to the preview's own title
                        while (c < preview.size()) {
                            titleR[c] = preview.get(inicio + contador).getTitle();

                            c += 1;
                            contador += 1;
                        }

                    } else {
                        // More titles than previews: titles past the preview count are dropped.
                        if (title.length >= preview.size()) {

                            c = 0;

                            while (c < preview.size()) {
                                titleR[c] = title[c];

                                c += 1;
                            }
                        } else {
                            titleR = title;
                        }

                    }
                } else {
                    // No titles at all: every widget uses its preview's own title.
                    c = 0;

                    while (c < preview.size()) {
                        titleR[c] = preview.get(c).getTitle();

                        c += 1;
                    }
                }

                // A supplied description array is fitted to the preview count (previews past its end
                // get none), while a missing or empty one becomes "" for every preview.
                if (null != description && 0 != description.length) {
                    descriptionR = Arrays.copyOf(description, preview.size());
                } else {
                    descriptionR = new String[preview.size()];

                    c = 0;

                    while (c < preview.size()) {
                        descriptionR[c] = "";

                        c += 1;
                    }
                }

                if (null != label && 0 != label.length) {

                    // Labels are assigned from the last preview backwards
                    c = preview.size() - 1;

                    int n = 0;

                    // label[0] goes to the last preview. With 5 previews and 2 labels, labelR[4]
                    // gets label[0], labelR[3] gets label[1], and indices 0 to 2 get "" from the
                    // next loop; the c >= 0 guard ignores surplus labels.
                    while (n < label.length && c >= 0) {
                        labelR[c] = label[n];

                        n += 1;
                        c -= 1;
                    }

                    while (c >= 0) {
                        labelR[c] = "";

                        c -= 1;
                    }

                } else {
                    c = 0;

                    while (c < preview.size()) {
                        labelR[c] = "";

                        c += 1;
                    }
                }

                c = 0;

                while (c < preview.size()) {
                    // Title, description and label are attached before sorting, so they move
                    // together with their preview when the list is reordered.
                    mDataList.add(
                            new Widget(titleR[c], descriptionR[c], labelR[c], preview.get(c))
                    );

                    c += 1;
                }

                // Sorts ascending by lower-cased preview title, then reverses for descending
                // order: "alpha", "Beta", "gamma" end as gamma, Beta, alpha. Widgets appended by
                // earlier calls are sorted along with the new ones.
                Collections.sort(mDataList, new OrderedComparator());
                Collections.reverse(mDataList);

                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Compares the preview's own title, not the Widget title that may come from the title array;
     * toLowerCase follows the default locale.
     */
    static class OrderedComparator implements Comparator<Widget> {
        @Override
        public int compare(Widget preview, Widget previewTwo) {
            return preview.getPreview().getTitle().toLowerCase().compareTo(previewTwo.getPreview().getTitle().toLowerCase());
        }
    }


    /**
     * Takes the first swatch present in the order vibrant, muted, light vibrant, dark vibrant,
     * light muted, dark muted, else the theme's colorPrimary; a null palette leaves the views
     * unchanged.
     */
    final void themeWithPalette(FrameLayout frameLayout, TextView title, TextView description, Palette palette) {
        if (null != palette) {
            Palette.Swatch vibrant = palette.getVibrantSwatch();
            Palette.Swatch vibrantLight = palette.getLightVibrantSwatch();
            Palette.Swatch vibrantDark = palette.getDarkVibrantSwatch();

            Palette.Swatch muted = palette.getMutedSwatch();
            Palette.Swatch mutedLight = palette.getLightMutedSwatch();
            Palette.Swatch mutedDark = palette.getDarkMutedSwatch();

            int color;

            if (null != vibrant) {
                color = vibrant.getRgb();
            } else if (null != muted) {
                color = muted.getRgb();
            } else if (null != vibrantLight) {
                color = vibrantLight.getRgb();
            } else if (null != vibrantDark) {
                color = vibrantDark.getRgb();
            } else if (null != mutedLight) {
                color = mutedLight.getRgb();
            } else if (null != mutedDark) {
                color = mutedDark.getRgb();
            } else {
                color = ContextCompat.getColor(mContext, R.color.colorPrimary);
            }

            // The chosen color goes through ColorUtils.adjustAlpha with 0.3f for the frame behind
            // the preview; the text colors come from theme attributes, not from the swatch.
            frameLayout.setBackgroundColor(ColorUtils.adjustAlpha(color, 0.3f));

            title.setTextColor(ResolveUtils.resolveColor(mContext, R.attr.textColorPrimary));
            description.setTextColor(ResolveUtils.resolveColor(mContext, R.attr.textColorSecondary));
        }

    }

}
