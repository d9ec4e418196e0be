// Stand-in for html-textview (org.sufficientlysecure.htmltextview, not served): the tags
// Html.fromHtml leaves to a handler: <code> in a monospace face, <center> centred.
package org.sufficientlysecure.htmltextview;

import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.AlignmentSpan;
import android.text.style.TypefaceSpan;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    /** The paint is taken for the callers' sake; none of the handled tags needs measuring. */
    public HtmlTagHandler(TextPaint textPaint) {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        Object span;
        if (tag.equalsIgnoreCase("code")) {
            span = new TypefaceSpan("monospace");
        } else if (tag.equalsIgnoreCase("center")) {
            span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        } else {
            return;
        }
        if (opening) {
            output.setSpan(new Start(span), output.length(), output.length(), Spannable.SPAN_MARK_MARK);
            return;
        }
        Start[] starts = output.getSpans(0, output.length(), Start.class);
        for (int i = starts.length - 1; i >= 0; i--) {
            if (starts[i].span.getClass() == span.getClass()) {
                int start = output.getSpanStart(starts[i]);
                output.removeSpan(starts[i]);
                if (start != output.length()) {
                    output.setSpan(span, start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return;
            }
        }
    }

    /** Marks where an open tag began. */
    private static final class Start {
        final Object span;

        Start(Object span) {
            this.span = span;
        }
    }
}
