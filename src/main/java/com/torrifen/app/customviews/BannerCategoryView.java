/*
 * Builds a banner row from an inflated layout that holds an icon, a coloured background strip, a
 * title and an address line. The constructor styles those children from BannerView attributes, and
 * the bind methods later overwrite them. Each bind method first applies a CategoryItem, parsing
 * its colour string for the strip and loading its gray icon through Picasso. It then sets the
 * title, and shows the address line only when an address is given. Subclasses swap the inflated
 * layout through getLayoutId and extend bindVenue and bindFoursquare.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;
import com.torrifen.app.backend.models.helpermodels.Location;
import com.torrifen.app.backend.models.helpermodels.PortfolioFoursquare;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.backend.models.helpermodels.Venue;
import com.torrifen.app.foo.bar.MoneyFormatter;

public class BannerCategoryView extends LinearLayout {

    @InjectView(R.id.banner_icon)
    ImageView bannerIcon;

    @InjectView(R.id.banner_background)
    View bannerBackground;

    @InjectView(R.id.banner_text)
    TextView bannerText;

    @InjectView(R.id.address)
    TextView address;

    public BannerCategoryView(Context context) {
        this(context, null);
    }

    public BannerCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // getLayoutId is called here, inside the constructor, so a subclass override runs before
        // that subclass's own constructor body and must not rely on its fields.
        inflate(context, getLayoutId(), this);

        // In the layout editor, injection and styling are skipped, so the child fields stay null
        // there.
        if (!isInEditMode()) {
            ButterKnife.inject(this);

            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BannerView, 0, 0);
            try {
                bannerIcon.setImageDrawable(a.getDrawable(R.styleable.BannerView_bannerIcon));
                // Unset attributes fall back to the accent colour for the strip and white for the
                // text, and the text size falls back to 16.
                bannerBackground.setBackgroundColor(a.getColor(R.styleable.BannerView_bannerBackgroundColor, getResources().getColor(R.color.accent_material_light)));
                bannerText.setTextColor(a.getColor(R.styleable.BannerView_bannerTextColor, getResources().getColor(R.color.text_white)));
                bannerText.setText(a.getString(R.styleable.BannerView_bannerText));
                bannerText.setTextSize(a.getDimension(R.styleable.BannerView_bannerTextSize, 16f));
            } finally {
                a.recycle();
            }
        }
    }

    protected int getLayoutId() {
        return R.layout.view_banner;
    }

    public void setText(String text) {
        applyText(text, null);
    }

    public void setText(@NonNull Venue venue) {
        setTextWithAddress(venue.getName(), venue.getLocation());
    }

    public void setTextWithAddress(String text, @NonNull Location location) {
        applyText(text, location.getDisplay());
    }

    // Hides the address line when there is no address to show
    private void applyText(String text, CharSequence addressText) {
        bannerText.setText(MoneyFormatter.formatText(text));
        // An address that MoneyFormatter.isEmpty rejects, including the null passed by
        // setText(String), hides the line with GONE so it takes no space.
        if (MoneyFormatter.isEmpty(addressText)) {
            address.setVisibility(GONE);
        } else {
            address.setText(addressText);
            address.setVisibility(VISIBLE);
        }
    }

    public void setIcon(String iconUrl) {
        AppController.getInstance().picasso()
                .load(iconUrl)
                .fit()
                .placeholder(R.drawable.ic_placeholder_gray)
                .into(bannerIcon);
    }

    /**
     * Redirected to the background strip child, so callers colour the strip rather than the whole
     * layout.
     */
    @Override
    public void setBackgroundColor(int color) {
        bannerBackground.setBackgroundColor(color);
    }

    protected void bindVenue(CategoryItem item, Venue venue) {
        applyCategory(item);
        setText(venue);
    }

    public void bindText(CategoryItem item, String text) {
        applyCategory(item);
        setText(text);
    }

    protected void bindFoursquare(CategoryItem item, PortfolioFoursquare foursquare) {
        applyCategory(item);
        setTextWithAddress(foursquare.getName(), foursquare.getLocation());
    }

    void applyCategory(CategoryItem item) {
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // and the icon and text are then never set.
        setBackgroundColor(Color.parseColor(item.getColour()));
        // The gray image name is appended to a fixed asset base address to form the icon URL.
        setIcon("http://assets.cdn.example/" + item.getGrayImage());
    }

    /**
     * Unlike the bind methods above, takes the icon directly from the upgrade item and shows no
     * address.
     */
    public void bindUpgrade(UpgradeItem item) {
        setIcon("http://assets.cdn.example/" + item.getIcon());
        setBackgroundColor(Color.parseColor(item.getColour()));
        setText(item.getName());
    }
}
