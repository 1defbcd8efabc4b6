// Stand-in for material-about-library's MaterialAboutFragment: shows the cards of
// getMaterialAboutList() as a scrolling column of titled groups with tappable rows.
package com.danielstone.materialaboutlibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.danielstone.materialaboutlibrary.items.MaterialAboutActionItem;
import com.danielstone.materialaboutlibrary.items.MaterialAboutItem;
import com.danielstone.materialaboutlibrary.items.MaterialAboutTitleItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

public abstract class MaterialAboutFragment extends Fragment {

    protected abstract MaterialAboutList getMaterialAboutList(Context activityContext);

    /**
     * Lays the cards out as plain rows of text views in one ScrollView, with no card backgrounds,
     * unlike the library, which shows them as material cards in a RecyclerView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (MaterialAboutCard card : getMaterialAboutList(context).getCards()) {
            if (card.getTitleRes() != 0) {
                TextView title = new TextView(context);
                title.setText(card.getTitleRes());
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(dp(16), dp(16), dp(16), dp(4));
                column.addView(title);
            }
            for (MaterialAboutItem item : card.getItems()) {
                column.addView(createRow(context, item));
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        return scroll;
    }

    private View createRow(Context context, MaterialAboutItem item) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(8), dp(16), dp(8));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        texts.addView(text);
        int iconRes;
        if (item instanceof MaterialAboutTitleItem) {
            MaterialAboutTitleItem titleItem = (MaterialAboutTitleItem) item;
            iconRes = titleItem.getIconRes();
            text.setText(titleItem.getTextRes());
            text.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            MaterialAboutActionItem actionItem = (MaterialAboutActionItem) item;
            iconRes = actionItem.getIconRes();
            text.setText(actionItem.getTextRes());
            if (!TextUtils.isEmpty(actionItem.getSubText())) {
                TextView subText = new TextView(context);
                subText.setText(actionItem.getSubText());
                texts.addView(subText);
            }
            if (actionItem.getOnClickAction() != null) {
                row.setOnClickListener(v -> actionItem.getOnClickAction().onClick());
            }
        }
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            row.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            texts.setPadding(dp(16), 0, 0, 0);
        }
        row.addView(texts);
        return row;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
