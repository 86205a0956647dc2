/*
 * Accessibility delegate that marks the host view as labeled by the text input layout's EditText,
 * so accessibility services can relate the two.
 */
package app.player;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class LabelingDelegate extends View.AccessibilityDelegate {
    public final IndicatorViewController host;

    public LabelingDelegate(IndicatorViewController indicatorViewController) {
        this.host = indicatorViewController;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        EditText editText = this.host.inputLayout.getEditText();
        // With no EditText attached, the node keeps whatever the superclass set.
        if (editText != null) {
            accessibilityNodeInfo.setLabeledBy(editText);
        }
    }
}
