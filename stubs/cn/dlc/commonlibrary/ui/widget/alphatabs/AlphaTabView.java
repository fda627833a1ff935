package cn.dlc.commonlibrary.ui.widget.alphatabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.misavio.sharecar.R;

/**
 * Replacement for the common library's AlphaTabView, written from the app's calls (MainActivity,
 * activity_main): one tab of an AlphaTabsIndicator, its icon (app:tabIcon) above its label
 * (app:tabText). The tab of the current page is marked selected, so a state_selected selector
 * as the icon or text colour shows which one it is.
 */
public class AlphaTabView extends TextView {

    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlphaTabView);
        setCompoundDrawablesWithIntrinsicBounds(null, a.getDrawable(R.styleable.AlphaTabView_tabIcon), null, null);
        setText(a.getText(R.styleable.AlphaTabView_tabText));
        a.recycle();
    }
}
