/*
 * Shows a list of widget previews for one folder, whose name is stored in the fragment arguments
 * and read back by getFolder. load puts the screen in a loading state, asks KustomUtil for preview
 * names without blocking, and its callback switches between error, empty and filled states.
 * setListShown and setErrorShown share the progress view, so the order in which they are called
 * decides what stays visible. mAdapter must be set by setupRecycler before load's callback or
 * setListShown runs. Tapping an item opens it in the matching editor app if that app is installed.
 */
package com.dordadex.butterfly.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.activities.FaqActivity;
import com.dordadex.butterfly.adapter.KustomWallpaperRecyclerAdapter;
import com.dordadex.butterfly.dialogs.ChangelogDialog;
import com.dordadex.butterfly.fragments.base.BaseKustomFragment;
import com.dordadex.butterfly.helper.Constants;
import com.dordadex.butterfly.models.WidgetDataList;
import com.dordadex.butterfly.util.KustomUtil;
import com.dordadex.butterfly.util.Utils;
import com.dordadex.butterfly.widgets.CustomTextView;

import java.util.ArrayList;

public class KustomWallpaperFragment extends BaseKustomFragment {

    private static final String TAG = KustomWallpaperFragment.class.getSimpleName();
    @BindView(R.id.root)
    RelativeLayout mRoot;
    @BindView(R.id.kustom_recycler)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.progress)
    LinearLayout mProgress;
    @BindView(android.R.id.empty)
    CustomTextView mEmpty;

    @BindView(R.id.text_error)
    CustomTextView mTextError;


    KustomWallpaperRecyclerAdapter mAdapter;

    /**
     * Puts the folder under ARG_FOLDER so that getFolder can read it later, including after
     * Android recreates the fragment from its arguments.
     */
    public static KustomWallpaperFragment newInstance(String folder) {
        KustomWallpaperFragment fragment = new KustomWallpaperFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER, folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu, so this fragment shows only the items from
        // menu_main.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_faq:
                Intent intent = new Intent(getActivity(), FaqActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;


            case R.id.menu_changelog:
                ChangelogDialog.show((AppCompatActivity) getActivity(),
                        Constants.TAG_DIALOG_CHANGELOG,
                        new ChangelogDialog.OnSingleButtonListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialog) {

                            }
                        });
                // Both handled items return true, so the selection is not passed on to super.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getRootLayoutRes() {
        return R.layout.fragment_kustom;
    }

    @Override
    protected void setupRecycler() {
        mRecyclerView.setLayoutManager(getDefaultLayoutManager());
        // The adapter gets the folder once, here. Each click passes a folder back, and that folder
        // is mapped to the package of a Kustom app.
        mAdapter = new KustomWallpaperRecyclerAdapter(getActivity(), getFolder(), new KustomWallpaperRecyclerAdapter.OnWidgetListener() {

            @Override
            public void onHeaderClick(View clickedView, int pos, String folder) {
                Context c = clickedView.getContext();
                String pkg = KustomUtil.getPkgByFolder(folder);

                // If the app is installed, only a toast is shown. If not, the market link is tried
                // first, and the Play Store fallback is used for the same package if that throws.
                if (Utils.isPkgInstalled(c, pkg))
                    Utils.showToast(c, KustomUtil.getKustomPackageAlreadyInstalledMsgByPkg(pkg));
                else {
                    try {
                        Utils.openMarket(clickedView.getContext(), pkg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.openPlayStore(clickedView.getContext(), pkg);
                    }
                }

            }

            @Override
            public boolean onItemClick(View clickedView, int pos, boolean longClick, String widgetName, String folder) {
                // Long clicks do nothing here and return true. Every other path returns false.
                if (longClick) return true;
                Context c = clickedView.getContext();
                String pkg = KustomUtil.getPkgByFolder(folder);
                if (Utils.isPkgInstalled(c, pkg)) {
                    // Open the widget file in the matching Kustom editor
                    Intent intent = new Intent();
                    ComponentName component = new ComponentName(
                            pkg,
                            KustomUtil.getEditorActivityByFolder(folder));
                    intent.setComponent(component);
                    intent.setData(new Uri.Builder().scheme("kfile").authority("com.adiaz.chiwi.kwgt.kustomprovider").appendPath(getFolder()).appendPath(widgetName).build());
                    c.startActivity(intent);
                } else {
                    Utils.showToast(c, KustomUtil.getKustomPackageNotInstalledMsgByPkg(pkg));
                }
                return false;
            }

        });
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initEvents() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void setListShown(boolean isListShown) {

        // The bound views are only usable while the fragment has a view. The callbacks in load can
        // arrive after the view is gone, so this returns early.
        if (getView() == null) {
            return;
        }
        mRecyclerView.setVisibility(isListShown ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(isListShown ? View.GONE : View.VISIBLE);
        // The empty text shows only when the list is shown and the adapter reports zero items. For
        // example, setListShown(true) with 0 items shows the list and the empty text and hides the
        // progress. This line needs mAdapter to be non-null.
        mEmpty.setVisibility(isListShown && mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void setErrorShown(boolean isErrorShown, String error) {
        if (getView() == null) {
            return;
        }
        // A null or empty error keeps the previous text, so setErrorShown(false, null) only hides
        // the view.
        if (!TextUtils.isEmpty(error))
            mTextError.setText(error);

        mTextError.setVisibility(isErrorShown ? View.VISIBLE : View.GONE);
        // Hiding the error leaves the progress view as it was.
        if (isErrorShown)
            mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void load() {
        // Starts in the loading state: progress visible, and the list, empty text and error
        // hidden.
        setListShown(false);
        setErrorShown(false, null);
        KustomUtil.getPreviews(getActivity(), getFolder(), new KustomUtil.PreviewCallback() {
            @Override
            public void onPreviewsLoaded(ArrayList<String> previews, Exception exception) {
                // The results may arrive after the fragment is detached or while the activity is
                // finishing. Touching views or getContext() then would fail, so the results are
                // dropped.
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }
                if (exception != null) {
                    exception.printStackTrace();

                    mAdapter.setPreviews(null);
                    // setListShown(false) shows the progress, and setErrorShown(true) then hides
                    // it again, so only the error text stays visible.
                    setListShown(false);
                    // A null or blank message falls back to toString(), which starts with the
                    // exception's class name, so the error text is never empty.
                    if (exception.getMessage() == null || exception.getMessage().trim().isEmpty())
                        setErrorShown(true, exception.toString());
                    else
                        setErrorShown(true, exception.getMessage());
                } else if (previews == null) {
                    // No previews and no error: the adapter is cleared, and the empty text appears
                    // if its item count is zero.
                    mAdapter.setPreviews(null);
                    setListShown(true);
                    setErrorShown(false, null);
                } else {
                    // Builds the folder's widget list and attaches the loaded preview names before
                    // handing it to the adapter.
                    WidgetDataList list = KustomUtil.getKustomStringArrayByFolder(getContext(), getFolder());
                    list.setPreviews(previews);

                    mAdapter.setPreviews(list);
                    setListShown(true);
                    setErrorShown(false, null);
                }
            }
        });
    }

    @Override
    protected String getFolder() {
        // getArguments() is null unless arguments were set, for example by newInstance. A fragment
        // built with the bare constructor would throw here.
        return getArguments().getString(ARG_FOLDER);
    }
}
