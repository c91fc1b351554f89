/*
 * Shows an app update prompt whose version name, message and cancelable flag come from the
 * arguments set by newInstance. onCreateView inflates the layout, binds the views and only then
 * fills them from those arguments, so the bound fields exist before they are used. The cancel,
 * ignore and confirm clicks only report to the listener given through setOnDialogListener and
 * never dismiss the dialog themselves. Ignoring stores the shown version name, so a later prompt
 * hides the ignore button for that version or an older one.
 */
package com.braritor.xxt.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evsatro.mothership.assit.AppHelper;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.home.constant.UpdateIgnoreManager;

/**
 * <p>
 * Description:update dialog
 * </p>
 */
public class UpdateDialogFragment extends DialogFragment {

	public static final String TAG = "upload_fragment";
	private static final String KEY_VERSION_NAME = "version_name";
	private static final String KEY_VERSION_MSG = "version_msg";
	private static final String KEY_CANCELABLE = "CANCELABLE";
	@Bind(R.id.update_iv_cancel)
	ImageView mIvCancel;
	@Bind(R.id.update_tv_version_name)
	TextView mTvVersionName;
	@Bind(R.id.update_tv_version_message)
	TextView mTvVersionMsg;
	@Bind(R.id.update_tv_ignore)
	TextView mTvIgnore;
	/**
	 * Set only from outside and not kept in the arguments; while it is null, every click callback
	 * does nothing.
	 */
	private OnDialogClickListener mOnDialogClickListener;
	private String mVersion;

	/**
	 * The values go into the arguments bundle so they survive the system recreating the fragment.
	 */
	public static UpdateDialogFragment newInstance(String name, String msg, boolean isCancelable) {
		UpdateDialogFragment fragment = new UpdateDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_VERSION_NAME, name);
		bundle.putString(KEY_VERSION_MSG, msg);
		bundle.putBoolean(KEY_CANCELABLE, isCancelable);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature must be requested before content is added to the window; the
		// transparent background lets the layout's own shape show.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getDialog().getWindow() != null) {
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		View view = inflater.inflate(R.layout.fragment_update, container, false);
		ButterKnife.bind(this, view);
		initDialogView();
		return view;
	}

	private void initDialogView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mVersion = bundle.getString(KEY_VERSION_NAME);
			String versionMsg = bundle.getString(KEY_VERSION_MSG);
			if (!Check.isEmpty(mVersion)) {
				mTvVersionName.setText(mVersion);
			}
			if (!Check.isEmpty(versionMsg)) {
				mTvVersionMsg.setText(versionMsg);
			}
			// A missing key defaults to true, so only an explicit false locks the dialog.
			boolean isCancelable = bundle.getBoolean(KEY_CANCELABLE, true);
			if (!isCancelable) {
				mIvCancel.setVisibility(View.GONE);
				mTvIgnore.setVisibility(View.GONE);
				// This also blocks dismissing the dialog with the back key or an outside touch.
				setCancelable(false);
			}

			String ignore = UpdateIgnoreManager.getInstance(getContext()).getKeyIgnore();
			// Dot-separated parts compare as numbers: with "2.0" ignored, "2.1" shows the ignore
			// button and "2.0" hides it.
			if (isCancelable && !Check.isEmpty(ignore) && !Check.isEmpty(mVersion)) {
				// A version equal to or older than the ignored one compares to zero or less and
				// hides the button. With no ignored version stored, the button keeps its layout
				// visibility.
				mTvIgnore.setVisibility(AppHelper.compareVersion(mVersion, ignore) > 0 ? View.VISIBLE : View.GONE);
			}
		}
	}

	public void setOnDialogListener(OnDialogClickListener onDialogClickListener) {
		mOnDialogClickListener = onDialogClickListener;
	}

	@OnClick(R.id.update_tv_confirm)
	public void onClickConfirm() {
		if (mOnDialogClickListener != null)
			mOnDialogClickListener.onConfirm();
	}

	@OnClick(R.id.update_tv_ignore)
	public void onIgnore() {
		// mVersion is null when the arguments lack a name, and the listener sees the ignore as a
		// plain onCancel.
		UpdateIgnoreManager.getInstance(getContext()).setKeyIgnore(mVersion);
		onClickCancel();
	}

	@OnClick(R.id.update_iv_cancel)
	public void onClickCancel() {
		if (mOnDialogClickListener != null)
			mOnDialogClickListener.onCancel();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields, which point at dead views once the view is gone.
		ButterKnife.unbind(this);
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		try {
			// super.show throws IllegalStateException after the activity has saved its state. The
			// fallback commits anyway, so the dialog can be lost if that state is later restored.
			super.show(fragmentManager, tag);
		} catch (IllegalStateException e) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(UpdateDialogFragment.this, tag).commitAllowingStateLoss();
		}
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		int value;
		try {
			value = super.show(transaction, tag);
		} catch (IllegalStateException e) {
			// The caller's transaction is dropped here, and a fresh one from the fragment manager
			// is committed; the returned value is that commit's id.
			value = getFragmentManager().beginTransaction().add(this, tag).commitAllowingStateLoss();
		}
		return value;
	}

	/**
	 * 确定和取消按钮点击事件
	 */

	public interface OnDialogClickListener {
		void onConfirm();

		/**
		 * Called on cancel taps and also after an ignore tap.
		 */
		void onCancel();
	}
}
