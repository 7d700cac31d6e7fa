/*
 * Renders one announcement row: a formatted creation date and a message parsed as HTML, styled as
 * small black text and made tappable. Each URLSpan in the message is replaced by a UrlSpanColored.
 * The replacement draws the link in blue_dark with an underline and keeps the original URL, range
 * and flags.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.MoneyFormatter;

public class AnnouncementItemView extends BaseItemView {

    @InjectView(R.id.date) TextView dateView;
    @InjectView(R.id.message_text_view) TextView messageTextView;

    @Override
    public void setData(int position, Object data) {
        // The adapter passes an untyped item, so anything other than an Announcement fails the
        // cast with ClassCastException.
        bindAnnouncement(position, (Announcement) data);
    }


    public AnnouncementItemView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.item_view_announcement;
    }

    public void bindAnnouncement(int position, Announcement item) {
        dateView.setText(MoneyFormatter.formatDate(getContext(), item.getCreated()));
        String message = item.getMessage();
        // An empty message empties the message view, so a reused row shows no earlier message.
        if (!MoneyFormatter.isEmpty(message)) {
            Spanned spanned = Html.fromHtml(message);
            // The Spanned interface has no setSpan, so the HTML result is copied into a Spannable
            // before any spans are changed.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(spanned);
            int color = color(R.color.blue_dark);
            URLSpan[] spans = spannable.getSpans(0, spanned.length(), URLSpan.class);
            spannable.setSpan(new TextAppearanceSpan(getContext(), R.style.text_black_small), 0, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each replacement is set over the same start, end and flags before the original is
            // removed. For example, a link over characters 10 to 25 stays over 10 to 25 and only
            // its drawing changes.
            for (URLSpan span : spans) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                int flag = spannable.getSpanFlags(span);
                spannable.setSpan(new UrlSpanColored(span.getURL(), color), start, end, flag);
                spannable.removeSpan(span);
            }
            messageTextView.setText(spannable);
            // LinkMovementMethod routes taps to the link spans' onClick. Without it the links are
            // drawn but cannot be tapped.
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            messageTextView.setLinksClickable(true);
            // No auto-linking: it would strip the coloured link spans on the next setText.
            messageTextView.setAutoLinkMask(0);
        } else {
            messageTextView.setText("");
        }
    }

    public static class UrlSpanColored extends URLSpan {

        private final int color;

        public UrlSpanColored(String url, int color) {
            super(url);
            this.color = color;
        }

        /**
         * Replaces the default link look with this fixed colour plus an underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            // Opening the link is left to URLSpan's own handling.
            super.onClick(widget);
        }
    }
}
