/*
 * Shows the FAQ screen: a themed toolbar with an up arrow, and a list of entries loaded through
 * FlavorHelper.getFaq. onCreate makes the toolbar transparent before the layout is set, binds
 * views, picks the status bar style from the current theme, and then fills the list. The adapter
 * is attached only when the FAQ-loaded callback fires, and every item opens the tutorial video
 * link.
 */
package com.dordadex.butterfly.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.activities.base.BaseThemedActivity;
import com.dordadex.butterfly.adapter.recycler.FaqRecyclerAdapter;
import com.dordadex.butterfly.helper.FlavorHelper;
import com.dordadex.butterfly.models.Faq;
import com.dordadex.butterfly.util.LogUtils;
import com.dordadex.butterfly.util.Utils;
import com.dordadex.butterfly.util.ViewUtils;

import java.lang.reflect.Method;

public class FaqActivity extends BaseThemedActivity {

    private static final String TAG = FaqActivity.class.getSimpleName();

    @BindView(R.id.root)
    RelativeLayout mRoot;
    @BindView(R.id.img_home_background)
    ImageView mImgBackground;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.faq_recycler)
    RecyclerView mRecyclerView;


    @Override
    public ImageView getImageViewBackground() {
        return mImgBackground;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.transparentToolbar(this);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(FaqActivity.this);
        setStatusBarLight();
        setupToolbar();
        setupRecycler();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Reads the current theme through reflection to pick the status bar style
    private void setStatusBarLight() {
        // Light status bar icons are applied only on Android M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int currentTheme = 0;
            try {
                // getThemeResId is reached through reflection to learn which theme resource the
                // activity uses.
                Method method = ContextThemeWrapper.class.getMethod("getThemeResId");
                method.setAccessible(true);
                currentTheme = (Integer) method.invoke(this);
            } catch (Exception e) {
                LogUtils.e(TAG, "Failed to get theme resource ID", e);
            }
            View decorView = getWindow().getDecorView();
            // Only the light viewer theme gets dark status bar icons, and every other theme has
            // the light flag cleared.
            if (currentTheme == R.style.AppTheme_Viewer_Light) {
                ViewUtils.setLightStatusBar(decorView);
            } else {
                ViewUtils.clearLightStatusBar(decorView);
            }
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow acts the same as the system Back key.
                onBackPressed();
            }
        });
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    private void setupRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list stays empty until the loaded callback delivers the FAQ and attaches the
        // adapter.
        FlavorHelper.getFaq(this, new FlavorHelper.FaqListener() {
            @Override
            public void onFaqLoaded(Faq faq) {
                final FaqRecyclerAdapter adapter = new FaqRecyclerAdapter(getApplicationContext(), faq,
                        new FaqRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(View v, int position) {
                                // The clicked position is ignored, so every item opens the same
                                // tutorial video link.
                                Utils.openLink(FaqActivity.this, getResources().getString(R.string.tutorial_video_link));
                            }
                        });
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
