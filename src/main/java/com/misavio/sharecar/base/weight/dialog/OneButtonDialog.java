/*
 * A single-button message dialog with an optional title, built with chained setters that each
 * return the dialog. The layout and views are set up in the constructor, so the setters can be
 * called before show. Pressing the button dismisses the dialog and then notifies the stored
 * listener, if there is one, passing the dialog itself.
 */
package com.misavio.sharecar.base.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.misavio.sharecar.R;

public class OneButtonDialog extends Dialog {

	private Context mContext;
	private TextView tvDes, tvTitle;
	private Button btnSure;

	private SureOnClickLisenter mSureOnClickLisenter;

	public interface SureOnClickLisenter {
		void onClickSure(OneButtonDialog dlg);
	}

	public OneButtonDialog(@NonNull Context context) {
		super(context, R.style.CommonDialogStyle);
		mContext = context;
		initView();
	}

	public OneButtonDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		mContext = context;
		initView();
	}

	private void initView() {
		setContentView(R.layout.dialog_one_button);
		tvDes = findViewById(R.id.tv_des);
		tvTitle = findViewById(R.id.tv_title);
		btnSure = findViewById(R.id.btn_sure);
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback, so the listener can show it again
				// or open another one.
				dismiss();

				if (mSureOnClickLisenter != null) {
					mSureOnClickLisenter.onClickSure(OneButtonDialog.this);
				}
			}
		});
	}

	public OneButtonDialog setSureOnClickLisenter(final SureOnClickLisenter mSureOnClickLisenter) {
		this.mSureOnClickLisenter = mSureOnClickLisenter;
		return this;
	}

	public OneButtonDialog setTvDes(int rid) {
		tvDes.setText(mContext.getResources().getString(rid));
		return this;
	}

	public OneButtonDialog setTvDes(String value) {
		tvDes.setText(value);
		return this;
	}


	public OneButtonDialog setTvTitle(int rid) {
		return setTvTitle(mContext.getString(rid));
	}

	/**
	 * An empty or null title hides the title view, so no blank gap is left.
	 */
	public OneButtonDialog setTvTitle(String value) {
		tvTitle.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
		tvTitle.setText(value);
		return this;
	}

	public OneButtonDialog setButton(int rid) {
		setButton(mContext.getString(rid));

		return this;
	}

	public OneButtonDialog setButton(String value) {
		btnSure.setText(value);
		return this;
	}

	/**
	 * Replaces any listener set through setSureOnClickLisenter, then shows the dialog.
	 */
	public void show(final SureOnClickLisenter sureOnClickLisenter) {
		this.mSureOnClickLisenter = sureOnClickLisenter;
		super.show();
	}
}
