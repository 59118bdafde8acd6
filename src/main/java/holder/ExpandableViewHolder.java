package holder;

import jp.tortetor.app.mvp.ui.widget.ExpandableTextView;

/** The view whose toggle ActionClickListener case 6 taps. Nothing in the app builds that case. */
public class ExpandableViewHolder {
    public ExpandableTextView expandableText;
}
