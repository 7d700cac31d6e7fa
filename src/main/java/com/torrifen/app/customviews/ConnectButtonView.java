/*
 * A clickable card button with a company label, an icon and a connect label. When attributes are
 * given, the card colour, label text and icon come from ConnectButtonView attributes. Both labels
 * then get the fixed AppController fonts MontserraBold and MontserraRegular, whether or not
 * attributes were present.
 */
package com.torrifen.app.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.BasePresenter;

public class ConnectButtonView extends BaseView {
    @InjectView(R.id.companyText)
    TextView company;
    @InjectView(R.id.image)
    ImageView image;
    @InjectView(R.id.connectText)
    TextView connect;

    @InjectView(R.id.card)
    CardView card;

    public ConnectButtonView(Activity context) {
        // Passes null attributes, so a button built in code keeps the layout's colour, text and
        // icon until they are changed.
        this(context, null);
    }

    public ConnectButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Made clickable so it takes touches itself rather than passing them to its parent.
        setClickable(true);
        if(attrs!=null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ConnectButtonView, 0, 0);

            try {
                // An unset cardColor falls back to Color.GREEN.
                final int cardColor = a.getColor(R.styleable.ConnectButtonView_cardColor, Color.GREEN);
                final String text = a.getString(R.styleable.ConnectButtonView_connectText);
                Drawable img = a.getDrawable(R.styleable.ConnectButtonView_connectIcon);
                card.setCardBackgroundColor(cardColor);
                // Without connectIcon, the image from the layout stays.
                if (img != null) {
                    image.setImageDrawable(img);
                }
                company.setText(text);

            } finally {
                a.recycle();
            }

        }
        AppController.Font.MontserraBold.applyTo(company, Typeface.NORMAL);
        AppController.Font.MontserraRegular.applyTo(connect, Typeface.NORMAL);
        // Redraw and relayout follow the colour, text and font changes made above.
        invalidate();
        requestLayout();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.connect_button;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();

    }
}
