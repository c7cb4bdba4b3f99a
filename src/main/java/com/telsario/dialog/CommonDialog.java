package com.telsario.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A dialog made from a layout. The content view is set in the constructor, so subclasses can look
 * up views in their field initializers and constructors.
 */
public class CommonDialog extends Dialog {
    private View rootView;

    public CommonDialog(Context context, int themeResId, int layoutResId) {
        this(context, themeResId, layoutResId, false);
    }

    /**
     * @param isBottom true for a bottom sheet: full width, at the bottom of the screen
     */
    public CommonDialog(Context context, int themeResId, int layoutResId, boolean isBottom) {
        super(context, themeResId);
        rootView = LayoutInflater.from(context).inflate(layoutResId, null);
        setContentView(rootView);
        if (isBottom) {
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    public View findViewByRootView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * The view must be a TextView (or a subclass such as Button).
     */
    public void setText(int viewId, String text) {
        ((TextView) rootView.findViewById(viewId)).setText(text);
    }

    /**
     * A click on that view closes the dialog.
     */
    public void setCloseDialogListener(int viewId) {
        rootView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        rootView.findViewById(viewId).setOnClickListener(listener);
    }
}
