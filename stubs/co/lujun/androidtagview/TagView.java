// Stand-in for AndroidTagView's TagView (not served by any registry): only the members Pozit calls.
package co.lujun.androidtagview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One tag: its text followed by a cross. Built in code by TagContainerLayout. */
public class TagView extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    final TextView textView;
    final TextView crossView;

    TagView(Context context, String text) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);

        textView = new TextView(context);
        textView.setText(text);
        addView(textView);

        crossView = new TextView(context);
        crossView.setText("\u00D7");
        crossView.setPadding(padding, 0, 0, 0);
        addView(crossView);
    }

    String getText() {
        return textView.getText().toString();
    }
}
