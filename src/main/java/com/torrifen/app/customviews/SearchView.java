package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.R;

/**
 * This class is used to display search component.
 *
 */
public class SearchView extends LinearLayout {
	@InjectView( R.id.buyvenues_search_text)
	EditText queryField;
	private SubmitListener submitListener;
	private TextChangeListener textChangeListener;
	/**
	 * Forwards every text change, including ones made by setText, to the listener; changes are
	 * dropped while no listener is set.
	 */
	private final TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			if (textChangeListener != null) {
				textChangeListener.onTextChanged(s.toString());
			}
		}

		@Override
		public void afterTextChanged(final Editable s) {
		}
	};

	public interface TextChangeListener {
		void onTextChanged(final String text);
	}

	public interface SubmitListener {
		void onSubmit(final String query);
	}

	public SearchView(final Context context) {
		this(context, null);
	}

	public SearchView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflate must come before injection so that queryField exists.
		inflate(context, R.layout.view_searchbar, this);

		ButterKnife.inject(this);

		// keyListener is a field initializer, and these run before the constructor body, so it is
		// already non-null here even though it is declared further down.
		queryField.setOnKeyListener(keyListener);
		queryField.addTextChangedListener(textWatcher);

		final TypedArray a =
				context.getTheme().obtainStyledAttributes(attrs, R.styleable.SearchField, 0, 0);

		try {
			// A missing attribute gives null, which leaves no hint.
			final String queryHint = a.getString(R.styleable.SearchField_queryHint);
			queryField.setHint(queryHint);
		} finally {
			// Recycled in finally so the TypedArray is returned even when reading fails.
			a.recycle();
		}
	}

	/**
	 * Sets the hint displayed in the search text field. The hint is used to indicate to the user what
	 * this field is meant for.
	 *
	 * @param hint the hint text
	 */
	public void setFieldHint(final String hint) {
		queryField.setHint(hint);
	}

	/**
	 * Set the search submit listener.
	 *
	 * @param submitListener a listener
	 */
	public void setSubmitListener(final SubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	/**
	 * Set the text change listener.
	 *
	 * @param textChangeListener a listener
	 */
	public void setTextChangeListener(final TextChangeListener textChangeListener) {
		this.textChangeListener = textChangeListener;
	}

	/**
	 * Shows an error message on the query text field.
	 *
	 * @param hint message to be displayed
	 */
	public void setQueryError(final String hint) {
		queryField.setError(hint);
	}

	private final View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
			// Submits only on the ENTER key-up, so one press submits once. The text is trimmed and
			// may be empty.
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					final EditText editText = (EditText) v;
					if (submitListener != null) {
						final Editable text = editText.getText();
						if (text != null) {
							final String searchTerms = text.toString().trim();
							submitListener.onSubmit(searchTerms);
						}
					}
				}
			}
			// Returning false leaves the event unconsumed, so the EditText still handles the key
			// itself.
			return false;
		}
	};
}
