/*
 * A confirm-and-cancel message dialog with chained setters for the message and both button labels.
 * Views are looked up in the constructor, so the setters work before show. One listener object
 * receives both outcomes: each button dismisses first and then calls onClickSure or onClickCanle.
 * With no listener, a tap only closes the dialog.
 */
package com.misavio.sharecar.base.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.misavio.sharecar.R;

public class TwoButtonDialog extends Dialog {
	private Context mContext;
	private TextView tvDes;
	private Button btnSure, btnCanle;

	private SureOnClickLisenter mSureOnClickLisenter;

	public TwoButtonDialog(@NonNull Context context) {
		super(context, R.style.CommonDialogStyle);
		mContext = context;
		initView();
	}

	private void initView() {
		setContentView(R.layout.dialog_two_button);
		tvDes = findViewById(R.id.tv_des);
		btnSure = findViewById(R.id.btn_sure);
		btnCanle = findViewById(R.id.btn_canle);

		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mSureOnClickLisenter != null) {
					mSureOnClickLisenter.onClickSure();
				}
			}
		});

		btnCanle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mSureOnClickLisenter != null) {
					mSureOnClickLisenter.onClickCanle();
				}
			}
		});
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Stores the listener and then shows, replacing any listener set through
	 * setSureOnClickLisenter.
	 */
	public void show(final SureOnClickLisenter sureOnClickLisenter) {
		mSureOnClickLisenter = sureOnClickLisenter;
		super.show();
	}

	public TwoButtonDialog setSureOnClickLisenter(final SureOnClickLisenter mSureOnClickLisenter) {
		this.mSureOnClickLisenter = mSureOnClickLisenter;
		return this;
	}

	/**
	 * The int overloads resolve a string resource id through the context's resources.
	 */
	public TwoButtonDialog setTvDes(int rid) {
		tvDes.setText(mContext.getResources().getString(rid));
		return this;
	}

	public TwoButtonDialog setTvDes(String value) {
		tvDes.setText(value);
		return this;
	}

	public TwoButtonDialog setBtnSure(int rid) {
		btnSure.setText(mContext.getResources().getString(rid));
		return this;
	}

	public TwoButtonDialog setBtnSure(String value) {
		btnSure.setText(value);
		return this;
	}

	public TwoButtonDialog setBtnCanle(int rid) {
		btnCanle.setText(mContext.getResources().getString(rid));
		return this;
	}

	public TwoButtonDialog setBtnCanle(String value) {
		btnCanle.setText(value);
		return this;
	}


	/**
	 * Callers must implement both methods, even if only the confirm path matters to them.
	 */
	public interface SureOnClickLisenter {
		void onClickSure();

		void onClickCanle();
	}
}
