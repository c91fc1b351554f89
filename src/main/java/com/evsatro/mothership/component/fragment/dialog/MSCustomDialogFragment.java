package com.evsatro.mothership.component.fragment.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Title-less dialog showing the view that OnCallView gives; used with the framework
 * FragmentManager.
 */
public class MSCustomDialogFragment extends DialogFragment {

    public interface OnCallView {
        View getView(Context context);
    }

    private OnCallView mOnCallView;

    public static MSCustomDialogFragment newInstance(OnCallView callView, boolean cancelable) {
        MSCustomDialogFragment fragment = new MSCustomDialogFragment();
        fragment.mOnCallView = callView;
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mOnCallView == null) {
            dismissAllowingStateLoss();
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = mOnCallView.getView(getActivity());
        // The same view may come back on a second show; it can have only one parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
