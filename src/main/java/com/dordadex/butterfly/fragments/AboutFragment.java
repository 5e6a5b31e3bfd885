package com.dordadex.butterfly.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.fragments.base.BasePageFragment;
import com.dordadex.butterfly.util.Utils;
import com.dordadex.butterfly.widgets.AboutSplitButtonsLayout;

/**
 * The "dev" page: a short text about the developer and a row of buttons from the arrays
 * about_names and about_links. A button whose link is an e-mail address opens a mail composer;
 * any other opens its link.
 */
public class AboutFragment extends BasePageFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Resources res = getResources();
        String[] names = res.getStringArray(R.array.about_names);
        String[] links = res.getStringArray(R.array.about_links);

        AboutSplitButtonsLayout buttons = view.findViewById(R.id.about_buttons);
        buttons.setButtonCount(names.length);
        for (int i = 0; i < names.length; i++) {
            buttons.addButton(names[i], links[i]);
            buttons.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        String link = (String) view.getTag();
        if (Utils.validateEmail(link)) {
            Utils.sentEmail(getActivity(), link, null, null, null);
        } else {
            Utils.openLink(getActivity(), link);
        }
    }
}
